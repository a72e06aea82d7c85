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
 * Factory for creating a BC4JDataControlNameReference
 */
public class BC4JDataControlNameReferenceFactory extends ReferenceFactory implements IndexingFactory
{
  public BC4JDataControlNameReferenceFactory()
  {
    super();
  }

  /**
   * Returns a reference to the application module name, which is the part of
   * the value before "DataControl".
   *              
   * @param context
   * @param node the attribute node
   * @param value
   * @return A single reference, or an empty list if the value has no application module name
   */
  public Collection<Reference> getReferences (XmlContext context, Node node, String value)
  {
    // The application module name is everything before the first "DataControl"; a value starting
    // with it (idx 0) or lacking it yields no reference.
    int idx = value.indexOf(DATACONTROL);
    if (idx > 0)
    {
      String amName = value.substring(0, idx);
      return Collections.singletonList(this.getReference(context, node, amName));
    }
    return Collections.emptyList();
  }
 
  /**
   * Creates a BC4JDataControlNameReference covering the value.
   * @param context
   * @param node the attribute node
   * @param value
   * @return A data control name reference
   */
  private Reference getReference (XmlContext context, Node node, String value)
  {
    // The reference spans the module name only, e.g. "AppModule" from "AppModuleDataControl"
    // covers 0..9 of the attribute value.
    return new BC4JDataControlNameReference(context, node, 0, value.length());
  }
  
  /**
   * Creates the application module short name entry for indexing.
   */
  @Override
  public List <IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value)
  {
    // Uses the same split as getReferences so index entries and references agree on the short
    // name.
    int idx = value.indexOf(DATACONTROL);
    if (idx > 0)
    {
      List <IndexEntry> entries = new ArrayList<IndexEntry>();
      String amName = value.substring(0, idx);
      entries.add(new IndexEntry("ADF_BC_OBJECT_SHORT_REF", amName, 0, amName.length()));
      return entries;
    }
    return Collections.emptyList();
  }

  private static final String DATACONTROL = "DataControl";
}
