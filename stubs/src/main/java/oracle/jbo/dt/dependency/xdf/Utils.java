// Stand-in for the IDE host: lookups of business-components objects by full name
// (<Package>.<Name>, the file <Package path>/<Name>.xml under a source root).
package oracle.jbo.dt.dependency.xdf;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.id.IdDeclaration;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.jdevx.JdvXmlNode;
import oracle.jbo.dt.objects.JboAppModule;
import oracle.jbo.dt.objects.JboVariableHelper;
import oracle.jbo.dt.objects.JboView;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class Utils {
    private static JdvXmlNode findNode(Project project, String fullName) {
        if (project == null) project = Ide.getActiveProject();
        if (project == null || fullName == null) return null;
        Pair<JdvXmlNode, Project> pair = NodeManager.getInstance().findBusinessComponentNodeAndProject(project, fullName);
        return pair == null ? null : pair.getFirst();
    }

    /** The XML context of the object with that full name, searched from the context's project. */
    public static XmlContext findBusinessComponentContext(XmlContext context, String fullName) {
        JdvXmlNode node = findNode(context == null ? null : ((JDevXmlContext)context).getProject(), fullName);
        return node == null ? null : node.getXmlContext();
    }

    /** The application module or view object with that full name, searched from the active project. */
    public static Object findBusinessComponentObject(Class<?> type, String fullName) {
        JdvXmlNode node = findNode(null, fullName);
        if (node == null) return null;
        String root = node.getModel().getDocument().getDocumentElement().getLocalName();
        if (type == JboAppModule.class && root.equals("AppModule")) return new JboAppModule(node);
        if (type == JboView.class && root.equals("ViewObject")) return new JboView(node);
        return null;
    }

    public static JboVariableHelper getVariable(JboView view, String name) {
        return view == null ? null : view.findVariable(name);
    }

    public static String getShortName(String fullName) {
        return fullName.substring(fullName.lastIndexOf('.') + 1);
    }

    /** The start of the short name in a full name. */
    public static int getStartIndex(String fullName) {
        return fullName.lastIndexOf('.') + 1;
    }

    /** The first declaration, other than the host's id declaration, on an attribute of an element. */
    public static Pair<Declaration, Integer> getDeclaration(DependencyContext context, XmlContext xmlContext, XmlModel model,
                                                           Element element, String attrName) {
        Attr attr = element.getAttributeNode(attrName);
        if (attr == null) return null;
        for (Declaration d : DependencyUtils.getDeclarations(xmlContext, attr))
            if (d instanceof XmlIndexDeclaration) return new Pair<Declaration, Integer>(d, d.getStartIndex());
        return null;
    }
}
