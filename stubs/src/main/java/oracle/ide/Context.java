// Stand-in for the IDE host: an IDE context, a node and its project.
package oracle.ide;

import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class Context {
    private final Node node;
    private Project project;

    public Context(Node node, Project project) {
        this.node = node;
        this.project = project;
    }

    public static Context newIdeContext(Node node) {
        return new Context(node, node == null ? null : node.getProject());
    }

    public Node getNode() {
        return node;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
