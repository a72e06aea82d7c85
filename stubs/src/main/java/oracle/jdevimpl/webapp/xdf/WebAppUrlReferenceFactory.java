// Stand-in for the IDE host: its factory of references to web pages under a project's web root.
package oracle.jdevimpl.webapp.xdf;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.model.XmlContext;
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
        return Collections.<Reference>singletonList(new UrlReference(context, node, 0, value.length(), page.getURL()));
    }
}
