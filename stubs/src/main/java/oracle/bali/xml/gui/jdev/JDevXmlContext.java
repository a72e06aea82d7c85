// Stand-in for the IDE host: an XML context that knows its IDE document, project and workspace.
package oracle.bali.xml.gui.jdev;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class JDevXmlContext extends XmlContext {
    private final Node node;
    private final XmlModel model;

    public JDevXmlContext(Node node, XmlModel model) {
        this.node = node;
        this.model = model;
    }

    public XmlModel getModel() {
        return model;
    }

    public Node getIdeDocument() {
        return node;
    }

    public Project getProject() {
        return node.getProject();
    }

    public Workspace getWorkspace() {
        return node.getProject().getWorkspace();
    }

    public Context createContext() {
        return Context.newIdeContext(node);
    }
}
