// Stand-in for the IDE host: a file of a project, with its parsed XML model when it has one.
package oracle.ide.model;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Document;

public class Node implements Element {
    private URL url;
    private final Project project;
    private final String kind;
    private final XmlModel model;

    public Node(Project project, URL url, String kind, Document document) {
        this.project = project;
        this.url = url;
        this.kind = kind;
        this.model = document == null ? null : new XmlModel(document, this);
    }

    public URL getURL() {
        return url;
    }

    /** The host moves a file by giving its node a new URL. */
    public void setURL(URL url) {
        this.url = url;
    }

    public Project getProject() {
        return project;
    }

    /** The file kind: adfm, cpx, dcx, pagedef, structure, bc, xcfg, taskflow, page or java. */
    public String getKind() {
        return kind;
    }

    public XmlModel getModel() {
        return model;
    }

    public XmlModel getModel(Project project) {
        return model;
    }

    public JDevXmlContext getXmlContext() {
        return model == null ? null : (JDevXmlContext)model.getContext();
    }

    public File getFile() {
        try {
            return new File(url.toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toString() {
        return project.getWorkspace().getDirectory().toPath().relativize(getFile().toPath()).toString().replace('\\', '/');
    }
}
