// Stand-in for the IDE host: a data control of an application, from its element in the cpx. The
// root structure of a "dc" data control is the BeanClass of the dataControl that its path names in
// a dcx of the workspace.
package oracle.adfdt.model.objects;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.DataControlConfigurationNode;
import oracle.binding.meta.DataControlDefinition;
import oracle.binding.meta.MetaDefinition;
import oracle.ide.model.Project;

import org.w3c.dom.Element;

public class DataControl {
    private final Element element;
    private final Project project;

    public DataControl(Element element, Project project) {
        this.element = element;
        this.project = project;
    }

    public DataControlDefinition getDataControlDefinition() {
        String path = Dom.attr(element, "path");
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0) return new DataControlDefinition(null);
        String dcx = path.substring(0, path.indexOf('.')) + ".DataControls";
        for (Project p : project.getWorkspace().getProjects()) {
            DataControlConfigurationNode node = NodeManager.getInstance().findConfigurationNode(p, dcx);
            Element dc = node == null ? null : node.getConfiguration().findDataControl(path.substring(dot + 1));
            String beanClass = Dom.attr(dc, "BeanClass");
            if (beanClass != null) return new DataControlDefinition(new MetaDefinition(beanClass, null, true));
        }
        return new DataControlDefinition(null);
    }
}
