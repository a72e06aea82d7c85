/*
 * Describes a link from a span of an XML attribute value to the .dcx file at a given URL; when a
 * value is needed for an id, it maps the id to a URL and returns that URL's path relative to the
 * owning project.
 */
package oracle.adfdtinternal.model.xdf.adfmxml;

import java.net.URL;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.dependency.URLDeclarationProvider;

import org.w3c.dom.Node;

public class DCXURLReference extends UrlReference {

    public DCXURLReference(XmlContext xmlContext, Node node, int start,
                           int end, java.net.URL url) {
        super(xmlContext, node, start, end, url);
    }

    /*
     * Resolves the id to a URL and returns its path relative to the project.
     */
    protected String getValueFromId(DependencyContext context, String id) {
        URL url = URLDeclarationProvider.getURL(id);

        NodeManager nodeMgr = NodeManager.getInstance();
        String sRelative = nodeMgr.getRelativePath(getProject(), url);

        return sRelative;
    }
}
