package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.jbo.dt.dependency.Constants;

import org.w3c.dom.Node;

/**
 * This factory will construct method action id references from
 * attribute values in an ADF binding file. It creates MethodActionIdReference
 * and, for region values, PageDefinitionIdReference.
 *
 */
public class MethodActionIdReferenceFactory
  extends ReferenceFactory
  implements IndexingFactory, Constants
{

  /**
   * Creates references from the value of the given attribute node.
   */
  public Collection<Reference> getReferences(XmlContext    context, 
                                             Node          node, 
                                             String        value) 
  {
    ArrayList<Reference> refs = new ArrayList<Reference>();
    
    // Only "handler" and "region" attributes produce references; any other attribute name yields
    // an empty list.
    if (node.getNodeName().equals("handler"))
    {
      // The whole value is one method action id, so the range covers characters 0 to
      // value.length().
      refs.add(new MethodActionIdReference(context, node, 0,
                                            value.length()));
    } else if (node.getNodeName().equals("region") && (value.indexOf('.') > 0)) {
       // Handele ADF Region Attribute that have a value of AdfPageDeffinition.methodActoinid
       int index = value.indexOf('.');
       // A region value is split at its first dot and requires at least one character before it;
       // for "pageDef1.doIt" the page definition id covers 0 to 8 and the method action id covers
       // 9 to 13.
       refs.add(new PageDefinitionIdReference(context, node, 0, index));
       refs.add(new MethodActionIdReference(context, node, index+1, value.length()));
       // A value starting with a dot, or one with no dot at all, falls through and produces no
       // references.
       return refs;   
    }
    return refs;
  }
  
  
   
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN,
                                          QualifiedName attrQN,
                                          String value)
  {
    // Index entries use the same first-dot split as the region reference, but they are built for
    // every attribute name, not only "region".
    List<IndexEntry> entries = new ArrayList<IndexEntry>();
    // When the value has no dot, or starts with one, the whole value is indexed as a method action
    // id.
    if (value.indexOf('.') > 0) {
      String pageDefId = value.substring(0, value.indexOf('.'));
      String methodActionId = value.substring(value.indexOf('.') + 1);
      entries.add(new IndexEntry("ADFM_PAGE_DEF_ID_REF_KEY", pageDefId, 0, value.indexOf('.')));
      entries.add(new IndexEntry("ADFM_METHOD_ACTION_ID_REF_KEY", methodActionId, value.indexOf('.')+1, value.length()));
    } else {
     //handele attribue value pointing to a method action id
     entries.add(new IndexEntry("ADFM_METHOD_ACTION_ID_REF_KEY", value, 0, value.length()));  
    }
  return entries;
  }


}
