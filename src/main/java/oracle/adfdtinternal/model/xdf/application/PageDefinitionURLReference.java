package oracle.adfdtinternal.model.xdf.application;

import java.net.URL;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.dependency.URLDeclarationProvider;

import org.w3c.dom.Node;

/**
 * Like UrlReference, but returns the package-qualified name of the
 * document rather than the URI as the value of the reference.
 *
 */
public class PageDefinitionURLReference extends UrlReference 
{
    /**
     * Constructs a resource URL reference.
     * @param xmlContext XML context.
     * @param node Node object containing reference.
     * @param charOffset Character offset where reference begins in
     * the node.
     * @param charLength Length of node's content indicated by the reference.
     * @param resourceId ID of declaration for reference.
     */
    public PageDefinitionURLReference(XmlContext xmlContext, 
                                      Node node, 
                                      int charOffset, 
                                      int charLength, 
                                      URL resourceId) {
        super(xmlContext, node, charOffset, charLength, resourceId);
    }

    protected String getValueFromId(DependencyContext context, 
                                    String sUri) 
    {
        URL url = URLDeclarationProvider.getURL(sUri);
        String sRelative = 
            NodeManager.getInstance().getRelativePath(getProject(), 
                                                      url);
        // Drops the extension and turns the path into a dotted name, for example
        // "view/pageDefs/mainPageDef.xml" becomes "view.pageDefs.mainPageDef". A path with no dot
        // makes lastIndexOf return -1 and substring throw.
        sRelative = sRelative.substring(0, sRelative.lastIndexOf('.'));
        sRelative = sRelative.replace('/', '.');
        return sRelative;
    }

}
