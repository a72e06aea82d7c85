// Stand-in for the IDE host: its factory of references to web pages under a project's web root; a
// move of the page writes its new path under the web root, with a leading '/' where the value had one.
package oracle.jdevimpl.webapp.xdf;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class WebAppUrlReferenceFactory extends UrlReferenceFactory {
    public boolean isWebAppUrlPath(String value) {
        return value != null && value.matches(".*\\.(jsf|jspx|jsp|html)");
    }

    public Collection<Reference> getReferences(XmlContext context, org.w3c.dom.Node node, String value) {
        Project project = ((JDevXmlContext)context).getProject();
        Node page = project.findNode(project.getWebRoot(), value.startsWith("/") ? value.substring(1) : value);
        if (page == null) return Collections.emptyList();
        return Collections.<Reference>singletonList(new WebAppUrlReference(context, node, value.length(), page.getURL()));
    }

    static class WebAppUrlReference extends UrlReference {
        WebAppUrlReference(XmlContext context, org.w3c.dom.Node node, int end, URL url) {
            super(context, node, 0, end, url);
        }

        protected String getValueFromId(DependencyContext context, String id) {
            String path = pathUnder(getProject().getWebRoot(), id);
            return getValue(context).startsWith("/") ? "/" + path : path;
        }
    }
}
