package oracle.adfdtinternal.model.xdf.application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

/**
 * Factory for references to a Business Components configuration
 */
public class CPXBC4JConfigurationReferenceFactory extends ReferenceFactory implements IndexingFactory
{

  /**
   * Returns a collection of references for the configuration attribute
   * 
   * @param context XML context
   * @param node The attribute node
   * @param value Name of the configuration
   * @return A list of references
   */
  public Collection<Reference> getReferences(XmlContext context, Node node, String value)
  {
    // One reference covering the whole configuration name.
    return Collections.<Reference> singletonList(new CPXBC4JConfigurationReference(context, node, 0,
                                                                                     value.length()));
  }

  

  @Override
  public List <IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>();
    // The whole value is indexed under the configuration key so configuration renames can locate
    // this attribute.
    entries.add(new IndexEntry("ADF_BC_CONFIG_REF", value, 0, value.length()));
    return entries;
  }
}
