package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.HashMap;

import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;
import oracle.jbo.dt.dependency.Constants;

import org.w3c.dom.Node;

/**
 * Represents an declaration unit for the MethodAction id declaration in pageDef
 * <pre>
 * Declaration
 * {@code
 *   <methodAction id="RemoveBrokenRowsAction" InstanceName="example.model.service.ServiceAMDataControl.dataProvider" DataControl="dataProvider" MethodName="RemoveBrokenRows" RequiresUpdateModel="true" Action="invokeMethod" IsViewObjectMethod="false" IsLocalObjectMethod="false" ReturnName="dataProvider.methodResults.GetBadRows_dataProvider_GetBadRows_result" />
 *   <methodAction id="ConsolidateConditionsAction" InstanceName="example.model.service.ServiceAMDataControl.dataProvider" DataControl="dataProvider" MethodName="ConsolidateConditions" RequiresUpdateModel="true" Action="invokeMethod" IsViewObjectMethod="false" IsLocalObjectMethod="false" />
 *   }
 * </pre>
 */
public class MethodActionIdDeclaration extends XmlIndexDeclaration implements Constants, TraversalHandler
{
    /** Reference key for MethodAction id declarations **/
    public static final String ADFM_METHOD_ACTION_ID_REF_KEY = "ADFM_METHOD_ACTION_ID_REF_KEY";
    /** Traversal-specified data key for action declarations **/
    public static final String ADFM_METHOD_ACTION_ID_DECLS = "ADFM_METHOD_ACTION_ID_DECLS";
    /**
     * Captured once at construction so references can check which page definition declared this
     * id.
     */
    private String pageDefFullName = null;
    
    public MethodActionIdDeclaration(XmlContext xmlContext,
                               Node node,
                               int start,
                               int end)
    {
        super(xmlContext, node, start, end);
        // get the pagedefinition where this MethodActionId has been defined.
        JDevXmlContext jdevContext = (JDevXmlContext)xmlContext;
        // Assumes the context is a JDev context whose document is a binding container; otherwise
        // the casts throw.
        BindingContainerXmlNode bcNode = (BindingContainerXmlNode) jdevContext.getIdeDocument();
        pageDefFullName = bcNode.getContainer().getFullName();
    }

    public String getReferenceKey()
    {
        return ADFM_METHOD_ACTION_ID_REF_KEY;
    }

    public String getReferenceValue(DependencyContext context)
    {
        return getValue(context);
    }

    /**
     * Return a human-readable name for the declaration.
     */
    protected String getDisplayNameImpl(DependencyContext context)
    {
        return "ADF MethodAction:"+getValue(context);
    }

    protected final String getValue(Node node)
    {
        String textValue = DomUtils.getTextNodeValue(node);
        return textValue.substring(getStartIndex(), getEndIndex());
    }

    /**
     * Returns the pageDefinition name on which this MethodActionId was defined on.
     * @return the pageDefFullName
     */
    public final String getPageDefinitionName()
    {
        return pageDefFullName;
    }
    
    //----------------------------------------------------------------------
    // Implementation of TraversalHandler
    //----------------------------------------------------------------------

    /**
     * Handler implementation to traverse to a node.
     */
    public void handleStartNode(XmlModel model,
                                Node node,
                                MutableTraversalData data)
    {
        @SuppressWarnings("unchecked")
            HashMap<String, MethodActionIdDeclaration> map =
                    (HashMap<String, MethodActionIdDeclaration>)data.get(ADFM_METHOD_ACTION_ID_DECLS);
        if (map == null)
        {
            map = new HashMap<String, MethodActionIdDeclaration>();
        }
        // Same-named ids overwrite earlier entries in the per-traversal map.
        map.put(getValue(node), this);
        data.put(ADFM_METHOD_ACTION_ID_DECLS, map);
    }

    /**
     * Handler implementation to traverse out of a node.
     */
    public void handleEndNode(XmlModel model,
                              Node node,
                              MutableTraversalData data)
    {
    }
}
