package oracle.adfdtinternal.model.xdf.application;

import java.util.HashMap;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;
import oracle.ide.dependency.Scope;
import oracle.ide.model.Project;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Declaration of a data control usage. During traversal it registers itself
 * in the traversal data by its value. Rename is not supported for
 * BC4JDataControl elements.
 */
public class DataControlUsageDeclaration extends XmlIndexDeclaration implements TraversalHandler
{
  /** Reference key for searching purposes. **/
  public static final String ADFM_DCUSAGE_REF_KEY = "ADFM_DCUSAGE_REF_KEY";
  /** Key for located declarations. **/
  public static final String ADFM_DCUSAGE_DECLS = "ADFM_DCUSAGE_DECLS";
  
  /**
   * Constructor
   * @param xmlContext Current XML context
   * @param node Current node
   * @param start start of the usage
   * @param end end of the usage
   */
  public DataControlUsageDeclaration(XmlContext xmlContext, Node node, int start, int end)
  {
    super(xmlContext, node, start, end);
    mProject =((JDevXmlContext)xmlContext).getProject();
    mNode = node;
  }

  public String getReferenceKey()
  {
    return ADFM_DCUSAGE_REF_KEY;
  }


  public String getReferenceValue(DependencyContext context)
  {
    return getValue(context);
  }
  
  protected String getDisplayNameImpl(DependencyContext context)
  {
    return "DC Usage:" + getValue(context);
  }
  
  protected final String getValue(Node node)
  {
    String textValue = DomUtils.getTextNodeValue(node);
    // Returns only the span of this declaration within the node's text.
    return textValue.substring(getStartIndex(), getEndIndex());
  }
  
  public void handleStartNode(XmlModel model, Node node, 
                              MutableTraversalData data)
  {
    // The map is shared across declarations in one traversal; a later declaration with the same
    // value replaces an earlier one.
    @SuppressWarnings("unchecked")
    HashMap<String, DataControlUsageDeclaration> map = 
      (HashMap<String, DataControlUsageDeclaration>)data.get(ADFM_DCUSAGE_DECLS);
    if(map == null)
      map = new HashMap<String, DataControlUsageDeclaration>();
    map.put(getValue(node), this);
    data.put(ADFM_DCUSAGE_DECLS, map);  
  }
  
  public void handleEndNode(XmlModel model, Node node, 
                            MutableTraversalData data)
  {
    
  }
  @Override
  protected boolean supportsRename()
  {
    // The node is always an attribute here; its owner element decides whether rename is allowed.
    String elemName = ((Attr)mNode).getOwnerElement().getNodeName();
    if (elemName.equals("BC4JDataControl")) 
      return false;
    return super.supportsRename();
  }
  
  public Scope getScope()
  {
    // Usage is scoped to the project of the XML context captured at construction.
    return new Scope(mProject);
  }
  
  private Project mProject;
  private Node mNode;
}
