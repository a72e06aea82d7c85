// Stand-in for the IDE host: the declaration that a file is, the target of URL references.
package oracle.bali.xml.gui.jdev.dependency.url;

import java.net.URL;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;

public class UrlDeclaration extends Declaration {
    public static final String URL_KEY = "XDF_URL_REF";
    private final URL url;

    public UrlDeclaration(Node node) {
        super(node.getXmlContext(), node.getModel() == null ? null : node.getModel().getDocument().getDocumentElement(), 0, 0);
        this.url = node.getURL();
    }

    public URL getURL() {
        return url;
    }

    public URL getFileURL() {
        return url;
    }

    public String getReferenceKey() {
        return URL_KEY;
    }

    public String getReferenceValue(DependencyContext context) {
        return URLFileSystem.getFileName(url);
    }

    protected String getDisplayNameImpl(DependencyContext context) {
        return "File: '" + URLFileSystem.getFileName(url) + "'";
    }
}
