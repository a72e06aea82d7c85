// Stand-in for the IDE host: finds the page definition of a node: a page definition file's own, or
// the one that a cpx page map gives a page (by its path under public_html) or a task flow activity
// (a page map path ending with "#<activity id>").
package oracle.adfdtinternal.model.ide.managers;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.jdev.ContextFactory;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Element;

public class PageDefinitionManager {
    public static PageDefinition findPageDefinition(Context context) {
        Node node = context.getNode();
        if (node instanceof BindingContainerXmlNode) return ((BindingContainerXmlNode)node).getContainer();
        Project project = context.getProject();
        String path = "/" + project.getWebRoot().toPath().relativize(node.getFile().toPath()).toString().replace('\\', '/');
        for (Application app : ContextFactory.create(project).getApplicationService().findAllApplications()) {
            PageDefinition pd = forName(project, app.findPageDefinitionName(path));
            if (pd != null) return pd;
        }
        return null;
    }

    public static PageDefinition findPageDefinition(Context context, org.w3c.dom.Node node) {
        String id = node instanceof Element ? ((Element)node).getAttribute("id") : "";
        if (id.isEmpty()) return null;
        Project project = context.getProject();
        for (Application app : ContextFactory.create(project).getApplicationService().findAllApplications())
            for (String path : app.getPageMapPaths())
                if (path != null && path.endsWith("#" + id)) return forName(project, app.findPageDefinitionName(path));
        return null;
    }

    private static PageDefinition forName(Project project, String fullName) {
        BindingContainerXmlNode n = NodeManager.getInstance().findPageDefinitionNode(project, fullName);
        return n == null ? null : n.getContainer();
    }
}
