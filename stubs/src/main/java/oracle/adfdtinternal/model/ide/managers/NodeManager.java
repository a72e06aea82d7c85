// Stand-in for the IDE host: finds the nodes of binding and business-components files by path or
// by full name (a path under the source root without extension, with dots).
package oracle.adfdtinternal.model.ide.managers;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.adfdtinternal.model.ide.navigator.nodes.BeanModelXmlNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.DataControlConfigurationNode;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.jdevx.JdvXmlNode;
import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;

public class NodeManager {
    private static final NodeManager INSTANCE = new NodeManager();

    public static NodeManager getInstance() {
        return INSTANCE;
    }

    /** The node of a path ("view/DataBindings.cpx", "/view/DataBindings.cpx") or full name ("view.DataBindings"). */
    private static <T extends Node> T find(Project project, String value, String extension, Class<T> type) {
        if (project == null || value == null || value.isEmpty()) return null;
        String path = value.startsWith("/") ? value.substring(1) : value;
        if (!path.endsWith(extension)) path = path.replace('.', '/') + extension;
        Node node = project.findNode(project.getSourceRoot(), path);
        return type.isInstance(node) ? type.cast(node) : null;
    }

    public CpxNode findApplicationNode(Project project, String value) {
        return find(project, value, ".cpx", CpxNode.class);
    }

    public DataControlConfigurationNode findConfigurationNode(Project project, String value) {
        return find(project, value, ".dcx", DataControlConfigurationNode.class);
    }

    public BindingContainerXmlNode findPageDefinitionNode(Project project, String fullName) {
        return find(project, fullName, ".xml", BindingContainerXmlNode.class);
    }

    /** Searched in the project, then in the other projects of its workspace. */
    public BeanModelXmlNode findStructureDefNode(Project project, String fullName) {
        for (Project p : project == null ? new ArrayList<Project>() : searchOrder(project)) {
            BeanModelXmlNode node = find(p, fullName, ".xml", BeanModelXmlNode.class);
            if (node != null) return node;
        }
        return null;
    }

    /** The path of a URL under the project's source root (else that of another project of its workspace), with '/'. */
    public String getRelativePath(Project project, URL url) {
        Path file = Path.of(url.getPath());
        for (Project p : searchOrder(project)) {
            Path root = p.getSourceRoot().toPath();
            if (file.startsWith(root)) return root.relativize(file).toString().replace('\\', '/');
        }
        return null;
    }

    /** The project first, then the other projects of its workspace. */
    private static List<Project> searchOrder(Project project) {
        List<Project> order = new ArrayList<Project>();
        order.add(project);
        for (Project p : project.getWorkspace().getProjects())
            if (p != project) order.add(p);
        return order;
    }

    public Pair<JdvXmlNode, Project> findBusinessComponentNodeAndProject(Project project, String fullName) {
        for (Project p : searchOrder(project)) {
            JdvXmlNode node = find(p, fullName, ".xml", JdvXmlNode.class);
            if (node != null) return new Pair<JdvXmlNode, Project>(node, p);
        }
        return null;
    }

    public Pair<JdxXcfgNode, Project> findBusinessComponentConfigNode(Project project, String xcfgName) {
        for (Project p : searchOrder(project)) {
            JdxXcfgNode node = find(p, xcfgName, ".xcfg", JdxXcfgNode.class);
            if (node != null) return new Pair<JdxXcfgNode, Project>(node, p);
        }
        return null;
    }
}
