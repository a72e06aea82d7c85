package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.HashMap;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Node;

/**
 * Definition of a PageDefinitionId in a PageDef( configuration) file  
 * (e.g. "@ id="pageDef17_MyView1Iterator"").
 */
public class PageDefinitionIdDeclaration extends XmlIndexDeclaration 
                                         implements TraversalHandler 
{
  /**
   * Page Definition id key.
   */

  public static final String ADFM_PAGE_DEF_ID_REF_KEY ="ADFM_PAGE_DEF_ID_REF_KEY";
  /**
   * The global key that stores all the deleclarations of each file.
   */
  public static final String ADFM_PAGE_DEF_ID_DECLS ="ADFM_PAGE_DEF_ID_DECLS";
  /**
   * This holds the full attribute value captured at construction, while getReferenceValue reads
   * the current value from the model.
   */
  private String pageDefId = null;


  public PageDefinitionIdDeclaration(XmlContext        xmlContext, 
                                    Node              node, 
                                    int               startIndex, 
                                    int               endIndex) 
  {
    super(xmlContext, node, startIndex, endIndex);
    pageDefId = node.getNodeValue();        
  }
  /**
   * Returns the reference key of this declaration.
   */
  public String getReferenceKey() 
  {
    return ADFM_PAGE_DEF_ID_REF_KEY;
  }
  
  /**
   * Returns the current value of this declaration, which
   * may be different than the value in the original document.
   */
  public String getReferenceValue(DependencyContext context) 
  {
    return getValue(context);
  }
  
  public String getPageDefId() {
      return pageDefId;  
  }
  
  /**
   * Returns the string to display for this attribute
   */
  protected String getDisplayNameImpl(DependencyContext context) 
  {
    return "ADF PageDefinition:"+getValue(context);
  }
  
  /**
   * Returns NODE's value (from the model)
   * substring from START to END.
   *
   * @param node the node to get the value of
   */
  protected final String getValue(Node node) {
    String textValue = DomUtils.getTextNodeValue(node);
    // The start and end indexes must lie within the node's text, or substring throws
    // StringIndexOutOfBoundsException.
    return textValue.substring(getStartIndex(),getEndIndex());
  }
  
  /**
   * Traversal handler that saves the declared Id when traversal the XML
   * nodes.
   *
   * @param model the model
   * @param node the composite node representing the transient content of the
   *        node.
   * @param data context data that can be modified during traversal
   */
  public void handleStartNode(XmlModel           model, 
                              Node               node, 
                              MutableTraversalData   data)
  {
     // One map is shared across the traversal under ADFM_PAGE_DEF_ID_DECLS and is created lazily
     // by the first declaration reached.
     HashMap<String,PageDefinitionIdDeclaration> map =
      (HashMap<String,PageDefinitionIdDeclaration>)data.get(ADFM_PAGE_DEF_ID_DECLS);

    if (map == null)
    {
      map = new HashMap<String,PageDefinitionIdDeclaration>();
    }
    // Ids are the keys, so a duplicate id replaces the earlier declaration and the last one
    // traversed wins.
    map.put(getValue(node), this);
    data.put(ADFM_PAGE_DEF_ID_DECLS, map);
  }

  /**
   * Traversal handler, does nothing.
   *
   * @param model the model
   * @param node this should not be null
   * @param data context data that can be modified during traversal
   */
  public void handleEndNode(XmlModel           model, 
                            Node               node, 
                            MutableTraversalData   data)
  {
  }

   
}
