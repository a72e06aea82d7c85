package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.HashMap;

import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.adfdtinternal.model.xdf.AdfmXdfUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.ide.model.Project;
import oracle.jbo.dt.dependency.Constants;
import oracle.xml.parser.v2.XMLAttr;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents a reference to the MethodAction id declaration
 * <br>
 * eg:
 * <pre>
 * Reference
 * {@code
 *<handler class="oracle.jbo.uicli.binding.JUDynamicMethodController"
 *                 methodName="GetBadRows" region="dataProvider" type="any"/>
 * }
 * </pre>
 * @see MethodActionIdDeclaration
 */
public class MethodActionIdReference extends PageDefinitionBindingReference implements Constants
{
    private String pageDefFullName = null;
    
    public MethodActionIdReference(XmlContext xmlContext,
                             Node node,
                             int start,
                             int end)
    {
        super(xmlContext, node, start, end);
        // get the pagedefinition where this MethodActionId is referenced.
        JDevXmlContext jdevContext = (JDevXmlContext)xmlContext;
        // Same assumptions as MethodActionIdDeclaration: the casts throw outside a binding
        // container document.
        BindingContainerXmlNode bcNode = (BindingContainerXmlNode) jdevContext.getIdeDocument();
        pageDefFullName = bcNode.getContainer().getFullName();
    }

    /**
     * Override to write a simple search logic
     */
    @Override
    public boolean isReferenceFor(DependencyContext context,
                                  Declaration declaration)
    {
        //If the declaration is of type MethodActionIdDeclaration
        if(declaration instanceof MethodActionIdDeclaration)
        {
            MethodActionIdDeclaration nameDecl = (MethodActionIdDeclaration)declaration;

            String bindingId = getValue(context);
            JDevXmlContext xmlContext = (JDevXmlContext)getXmlContext(context);
            PageDefinition pageDefinition = AdfmXdfUtils.getPageDefinition(xmlContext);
            Project project = AdfmXdfUtils.getProject(xmlContext);
      
            // Check Value of MethodAction and of the reference 
            if(getValue(context).equals(nameDecl.getReferenceValue(context)))
            {
                // check if the page definition of the reference, present inside the pagedefinition
                // where the method action is defined.
                String decPageDefFullName = nameDecl.getPageDefinitionName();
                
                BaseElementObject binding = null;
                XMLAttr node = (XMLAttr)getNode(context);
                String nodeName = node.getNodeName();
                
                // if the reference is defined in region attribute fetch its binding from the pageDef.  
                if (nodeName.equals("region"))
                {
                    String nodeValue = node.getNodeValue();
                    // A region value is "id.rest"; without a dot indexOf is -1 and substring
                    // throws.
                    String id = nodeValue.substring(0,nodeValue.indexOf('.'));
                    binding = AdfmXdfUtils.getBinding(project, pageDefinition, id, bindingId, decPageDefFullName );
                }
                else if (nodeName.equals("Binds"))
                {
                    // check for pageDef match
                    if(pageDefFullName.equals(decPageDefFullName))
                    {
                        return true;
                    }
                    return false;
                }
                else if (nodeName.equals("handler")) 
                { 
                    Element elem = node.getOwnerElement();
                    // if the reference is defined in handler tag, get the region attribute and fetch its binding from the pageDef.
                    String id = elem.getAttribute("region");
                    binding = AdfmXdfUtils.getBinding(project, pageDefinition, id, bindingId, decPageDefFullName);
                }
                else
                {
                    // Any other attribute name never matches.
                    return false;
                }
                // For region and handler, a match requires that the binding resolves in the
                // declaring page definition.
                if(binding != null)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Override to search for the MethodActionIdDeclaration.
     */
    @Override
    public Declaration findDeclaration(DependencyContext context)
    {
        String bindingId = getValue(context);
        JDevXmlContext xmlContext = (JDevXmlContext)getXmlContext(context);
        PageDefinition pageDefinition = AdfmXdfUtils.getPageDefinition(xmlContext);
        Project project = AdfmXdfUtils.getProject(xmlContext);
        
        XMLAttr node = (XMLAttr)getNode(context);
        String nodeName = node.getNodeName();
        XmlModel model = null;
        // if the reference is defined in region attribute fetch its binding from the pageDef.  
        if (nodeName.equals("region"))
        {
            String nodeValue = node.getNodeValue();
            String id = nodeValue.substring(0,nodeValue.indexOf('.'));
            // Looks up the model of the page definition named by the region id so the declaration
            // is searched there.
            model = AdfmXdfUtils.getModel(pageDefinition,project,id);
        }
        // if the reference is defined in handler tag, get the region attribute and fetch its binding from the pageDef.
        else if (nodeName.equals("handler"))
        {
            Element elem = node.getOwnerElement();
            String id = elem.getAttribute("region");
            model = AdfmXdfUtils.getModel(pageDefinition,project,id);
        }
        else
        {
            // No region attribute. Use the model of this file.
            model = xmlContext.getModel();
        }

        if ( model == null)
        {
            // An unresolved region yields no declaration rather than an error.
            return null;
        }
        
        model.acquireReadLock();
        try
        {
            TraversalData data = context.getTraversalData(model.getContext());
            //Top of the file
            //Does the file contain action declarations ?
            if(!data.containsKey(MethodActionIdDeclaration.ADFM_METHOD_ACTION_ID_DECLS))
            {
                return null;
            }
            @SuppressWarnings("unchecked")
                HashMap<String, MethodActionIdDeclaration> map =
                        (HashMap<String, MethodActionIdDeclaration>)data.get(MethodActionIdDeclaration.ADFM_METHOD_ACTION_ID_DECLS);
            // The lookup uses the attribute's value, which for region is the whole string, not the
            // prefix before the dot.
            if(!map.containsKey(bindingId))
            {
                return null;
            }
            return map.get(bindingId);
        }
        finally
        {
            model.releaseReadLock();
        }
    }

    /**
     * Provides a human-readable name
     */
    @Override
    protected String getDisplayNameImpl(DependencyContext context)
    {
        return "MethoActionIdReference: '" + getValue(context)+"'" ;
    }
}
