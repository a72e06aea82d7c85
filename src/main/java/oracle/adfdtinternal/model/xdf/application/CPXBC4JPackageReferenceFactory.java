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
 * Refers to the name of the project package
 */
public class CPXBC4JPackageReferenceFactory extends ReferenceFactory implements IndexingFactory
{

  /**
   * Returns a collection of references for the package name attribute
   * 
   * @param context XML context
   * @param node The attribute node
   * @param value Name of the package
   * @return A list of references
   */
  public Collection<Reference> getReferences(XmlContext context, Node node, String value)
  {
    // One reference covering the whole package name.
    return Collections.<Reference> singletonList(new CPXBC4JPackageReference(context, node, 0,
                                                                                     value.length()));
  }

  

  @Override
  public List <IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>();
    // The whole package value is indexed under the package key.
    entries.add(new IndexEntry("ADF_BC_PKG_REF", value, 0, value.length()));
    return entries;
  }
}
