package oracle.adfdtinternal.model.xdf;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.Executable;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdtinternal.model.ide.datacontrols.JUDTBC4JDataControl;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.dependency.xdf.ReadOnlyTask;
import oracle.jbo.dt.dependency.xdf.Utils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers that resolve page definitions, bindings and application module contexts from
 * JDeveloper XML contexts. Every lookup returns null rather than throwing when a link in the chain
 * cannot be found.
 */
public class AdfmXdfUtils {
    public AdfmXdfUtils() {
    }

    /**
     *
     * @param xmlContext
     * @return PageDefinition
     */
    public static PageDefinition getPageDefinition(JDevXmlContext xmlContext) {
        Context ideContext = xmlContext.createContext();
        PageDefinition pageDefinition = PageDefinitionManager.findPageDefinition(ideContext);
        return pageDefinition;
    }

    /**
     *
     * @param pageDefUsage
     * @param project
     * @return BindingContainerXmlNode
     */
    public static BindingContainerXmlNode getBindingContainerXmlNode(PageDefinitionUsage pageDefUsage, Project project) {
        String id = pageDefUsage.getPath();

        // Defensive code for when the other end of the pageDefUsage
        // refs. is not present.
        if(id == null)
            return null;     

        return NodeManager.getInstance().findPageDefinitionNode(project, id);
    }

    /**
     *
     * @param pageDefUsage
     * @param project
     * @return XmlModel
     */
    public static XmlModel getModel(PageDefinitionUsage pageDefUsage, Project project) {
        BindingContainerXmlNode node = getBindingContainerXmlNode(pageDefUsage, project);
        if (node == null) return null;

        return node.getModel(project);
    }

    /**
     *
     * @param pageDef
     * @param project
     * @param pageId
     * @return XmlModel
     */
    public static XmlModel getModel(PageDefinition pageDef, Project project,
                                    String pageId) {
        Executable exe = pageDef.findExecutable(pageId);
        if (exe == null) return null;
        if (exe instanceof PageDefinitionUsage) {
            BindingContainerXmlNode node =
                getBindingContainerXmlNode((PageDefinitionUsage)exe,
                                           project);
            if (node == null)
                return null;
            return node.getModel(project);
        }
        return null;
    }
    
    public static Project getProject(JDevXmlContext xmlContext) {
        Context ideContext = xmlContext.createContext();
        return ideContext.getProject();
    }

    /**
     *
     * @param project
     * @param pageDefinition
     * @param id
     * @param bindingId
     * @return BaseElementObject
     */
    public static BaseElementObject getBinding(Project project,
                                               PageDefinition pageDefinition,
                                               String id,
                                               String bindingId) {
        Executable exe = pageDefinition.findExecutable(id);
        if (exe instanceof PageDefinitionUsage) {
            XmlModel model =
                getModel((PageDefinitionUsage)exe, project);
            if (model == null)
                return null;
            // The returned binding is looked up in the page definition the usage points to, not in
            // the one passed in, which is overwritten here.
            pageDefinition = getPageDefinition((JDevXmlContext)model.getContext());
            return ModelUtil.as(pageDefinition.get(bindingId),
                                BaseElementObject.class);
        }
        return null;
    }

    /**
     *
     * @param project
     * @param pageDefinition
     * @param id
     * @param bindingId
     * @param pageDefFullName
     * @return BaseElementObject
     */
    public static BaseElementObject getBinding(Project project, PageDefinition pageDefinition, String id, String bindingId, String pageDefFullName) {
        Executable exe = pageDefinition.findExecutable(id);
        // An unknown id returns null here; note that the four-argument overload has no such check
        // and relies on instanceof rejecting null.
        if (exe == null)
            return null;
        if (exe instanceof PageDefinitionUsage) {
            XmlModel model = getModel((PageDefinitionUsage)exe, project);
            if (model == null)
                return null;
            PageDefinition newpageDefinition = getPageDefinition((JDevXmlContext)model.getContext());
            // A binding is returned only when the usage resolves to the page definition named by
            // pageDefFullName; any other target yields null even if it has a binding with that id.
            if (newpageDefinition.getFullName().equals(pageDefFullName))
                return ModelUtil.as(newpageDefinition.get(bindingId), BaseElementObject.class);
        }
        return null;
    }

    /**
     *
     * @param project
     * @param bindingId
     * @param pageDefFullName
     * @return BaseElementObject
     */
    public static BaseElementObject getBinding(Project project, String bindingId, String pageDefFullName) {
        PageDefinition pageDefinition = getPageDefinition(project, pageDefFullName);
        if (pageDefinition == null)
            return null;
        return ModelUtil.as(pageDefinition.get(bindingId), BaseElementObject.class);
    }

    /**
     *
     * @param project
     * @param pageDefinition
     * @param id
     * @return PageDefinition
     */
    public static PageDefinition getPageDefinition(Project project,
                                                   PageDefinition pageDefinition,
                                                   String id) {
        Executable exe = pageDefinition.findExecutable(id);
        if (exe instanceof PageDefinitionUsage) {
            XmlModel model =
                getModel((PageDefinitionUsage)exe, project);
            if (model == null)
                return null;
            return
                getPageDefinition((JDevXmlContext)model.getContext());
        }
        return null;
    }

    /**
     *
     * @param project
     * @param pageDefFullName
     * @return PageDefinition
     */
    public static PageDefinition getPageDefinition(Project project,
                                                   String pageDefFullName) {
        NodeManager nMng = NodeManager.getInstance();
        BindingContainerXmlNode node =
            nMng.findPageDefinitionNode(project, pageDefFullName);
        if (node == null)
            return null;
        // This uses the node's model without a project argument, unlike
        // getModel(PageDefinitionUsage, Project), which passes the project.
        XmlModel model = node.getModel();
        if (model == null)
            return null;
        return getPageDefinition((JDevXmlContext)model.getContext());
    }

    /**
     *
     * @param context
     * @param node DataControl attribute in databindings.cpx
     * @param startIndex startIndex of the value in the attribute node
     * @param endIndex endIndex of the value in the attribute node
     * @return XmlContext if one exists
     */
    public static XmlContext findAmDeclarationContext(JDevXmlContext context,
                                                      org.w3c.dom.Node node,
                                                      int startIndex,
                                                      int endIndex) {
        //check if DataControl is AM
        String amName = getAppModuleName(context, node);
        final XmlContext xmlContext = amName != null ? 
                                      Utils.findBusinessComponentContext(context, amName) : null;
        //check if it's point to a View level attribute or AM level view instance
        String bindsName = node.getNodeValue();
        // Skips "Root" plus the separator that follows it, so for "Root.DeptView.Name" nextIndex
        // is 5 and the substring starts at "DeptView".
        final int nextIndex = ROOT_LENGTH + 1;
        // Descends further only when the value is rooted at "Root" and startIndex lies past that
        // prefix; otherwise the application module context itself is the answer.
        if (xmlContext != null && bindsName.startsWith(ROOT) &&
            startIndex > nextIndex) {
            //if the value is browsing down to VO level, continue...
            return findAmDeclarationContext(xmlContext,
                                            bindsName.substring(nextIndex, endIndex));
        }
        return xmlContext;
    }

    //retrieve context in the form of <AM>.<rest>
    //recursively find the context the end is nested vo
    /**
     *
     * @param parentAmContext 2nd lookup after the first AM lookup
     * @param bindsName <AM_USAGE_NAME>.rest or Root.rest
     * @return the XmlContext defined by the vo
     */
    public static XmlContext findAmDeclarationContext(XmlContext parentAmContext, final String bindsName) {
         // Expects at least one dot in bindsName; without one idx is -1 and substring(0, -1)
         // throws.
         int idx = bindsName.indexOf(DOT);
         final String amUsageName = bindsName.substring(0, idx);
         
         //need to find the AM Name from the currently amUsage chain        
         XmlContext context = parentAmContext;         
         // Reads the usage's FullName inside a read-only task on the parent model and keeps that
         // model's context, so the nested lookup resolves relative to the module that declares the
         // usage.
         Pair<String, XmlContext> pair = new ReadOnlyTask<Pair<String,XmlContext>>(){
             protected Pair<String, XmlContext> runImpl(XmlModel xmlModel)
             {
                 String fullName = getAmFullName(xmlModel, amUsageName);
                 if(fullName !=null)
                 {
                     Pair<String, XmlContext> p = new Pair<String,XmlContext>();
                     p.setFirst(fullName);
                     p.setSecond(xmlModel.getContext());
                     return p;
                  }
                 return null;
             }
         }.run(context);        
         String amFullName = null;         
         if(pair != null) {
             amFullName = pair.getFirst();
             parentAmContext = pair.getSecond();
         }
         XmlContext xmlContext = amFullName !=null ? 
                                     Utils.findBusinessComponentContext(parentAmContext, amFullName) : 
                             null;
         // Recurses while a further dot remains after the first segment, so "AM1.AM2.View"
         // resolves AM1 and then AM2; the last segment is never resolved as a module.
         if(xmlContext != null && bindsName.lastIndexOf(DOT) > idx)
         {
             return findAmDeclarationContext(xmlContext, bindsName.substring(idx+1));
         }
        return xmlContext;
    }


    private static final String DOT = ".";
    /**
     * Returns the FullName of the first AppModuleUsage whose Name matches, or null when there is
     * none.
     */
    private static String getAmFullName(XmlModel model, String amUsageName)
    {
        Document doc = model.getDocument();
        NodeList nl = doc.getElementsByTagName("AppModuleUsage");
        int length = nl != null ? nl.getLength() : 0;
        for(int i=0; i<length; i++)
        {
            Element amUsage = (Element)nl.item(i);
            if(amUsageName.equals(amUsage.getAttributeNS(null, "Name")))
            {
                return amUsage.getAttributeNS(null, "FullName");
            }
        }
        return null;
    }
    
    //Check if DataControl node refers to the AppModule data control
    /**
     *
     * @param xmlContext
     * @param node in format of <*_DataControl_* DataControl="<DC_NAME>"/> 
     * @return the application module name, or null if the data control is not an AM
     */
    public static String getAppModuleName(JDevXmlContext xmlContext,
                                          org.w3c.dom.Node node) {
        String dataControlName =
        ((org.w3c.dom.Attr)node).getOwnerElement().getAttributeNS(null,"DataControl");
        Application app = ApplicationManager.findApplication(xmlContext.getProject());
        // The cast assumes any BC4J data control found is a JUDTBC4JDataControl.
        JUDTBC4JDataControl dc = app !=null ? (JUDTBC4JDataControl)app.findBC4JDataControl(dataControlName) : null;
        String amName = null;
        if (dc != null) {
            // Any failure while reading the module name is treated as "not an application module",
            // so null is returned.
            try {
                amName = dc.getApplicationModuleName();
            } catch (Exception ex) {
                //don't do anything
            }
        }
        return amName;
    }
    /**
     *
     * @param xmlContext
     * @param viewUsageName
     * @return the view object full name of the matching view usage, or null
     */
    public static String getViewObjectFullName(XmlContext xmlContext, String viewUsageName) {
        if (xmlContext != null && viewUsageName != null) {
            XmlModel model = xmlContext.getModel();
            if (model == null)
                return null;
            // The document is read inside a read-only task; the first ViewUsage with a matching
            // Name wins.
            return new oracle.bali.xml.model.task.ReadOnlyTask<String>() {
                protected String runImpl(AbstractModel xmlModel) {
                    NodeList nl = xmlModel.getDocument().getElementsByTagName("ViewUsage");
                    int length = nl != null ? nl.getLength() : 0;
                    for (int i = 0; i < length; i++) {
                        Element viewUsage = (Element) nl.item(i);
                        if (viewUsageName.equals(viewUsage.getAttributeNS(null, "Name"))) {
                            return viewUsage.getAttributeNS(null, A_VIEW_OBJECT_NAME);
                        }
                    }
                    return null;
                }
            }.run(model);
        } else {
            return null;
        }
    }

    public static final String ROOT = "Root";
    public static final int ROOT_LENGTH = ROOT.length();
    private static final String A_VIEW_OBJECT_NAME = "ViewObjectName";
}
