// Stand-in for the IDE host: a reference to the file that its URL names.
package oracle.bali.xml.gui.jdev.dependency.url;

import java.io.File;
import java.net.URL;
import java.nio.file.Path;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;

public class UrlReference extends XmlIndexReference {
    private final URL url;
    private final Project project;

    public UrlReference(XmlContext xmlContext, org.w3c.dom.Node node, int start, int end, URL url) {
        super(xmlContext, node, start, end);
        this.url = url;
        this.project = ((JDevXmlContext)xmlContext).getProject();
    }

    public URL getURL() {
        return url;
    }

    public Project getProject() {
        return project;
    }

    public Declaration findDeclaration(DependencyContext context) {
        Node node = NodeFactory.find(url);
        return node == null ? null : new UrlDeclaration(node);
    }

    public boolean isReferenceFor(DependencyContext context, Declaration declaration) {
        return declaration instanceof UrlDeclaration &&
            ((UrlDeclaration)declaration).getURL().toString().equals(url.toString());
    }

    /** The value that names the file of a URL declaration id (the URL's text). */
    protected String getValueFromId(DependencyContext context, String id) {
        return id;
    }

    /** The path, with '/', under a root folder of the file that a URL declaration id names. */
    protected static String pathUnder(File root, String id) {
        return root.toPath().relativize(Path.of(URLDeclarationProvider.getURL(id).getPath())).toString().replace('\\', '/');
    }

    /** Follows a move of the file: the new value is the URL text of its new place. */
    protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo newValue) {
        updateValue(context, new ValueInfo(getValue(context), getValueFromId(context, newValue.getNewValue())));
        return CommandResult.OK;
    }

    protected void updateValue(DependencyContext context, ValueInfo newValue) {
        super.updateReferenceImpl(context, newValue);
    }
}
