// Stand-in for the IDE host: the application of a cpx file.
package oracle.adfdt.model.objects;

import oracle.adfdtinternal.model.ide.datacontrols.JUDTBC4JDataControl;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;

import org.w3c.dom.Element;

public class Application {
    private final CpxNode node;

    public Application(CpxNode node) {
        this.node = node;
    }

    public CpxNode getNode() {
        return node;
    }

    private Element root() {
        return node.getModel().getDocument().getDocumentElement();
    }

    /** The element under dataControlUsages with that id, or null. */
    public Element findDataControlElement(String id) {
        for (Element usages : Dom.children(root(), "dataControlUsages"))
            for (Element dc : Dom.children(usages, null))
                if (id != null && id.equals(Dom.attr(dc, "id"))) return dc;
        return null;
    }

    /** The business-components data control with that id, or null. */
    public Object findBC4JDataControl(String id) {
        Element dc = findDataControlElement(id);
        return dc != null && "BC4JDataControl".equals(Dom.localName(dc)) ? new JUDTBC4JDataControl(dc, node.getProject()) : null;
    }

    /** The full name of the page definition that the page map gives a page path, or null. */
    public String findPageDefinitionName(String pagePath) {
        for (Element map : Dom.children(root(), "pageMap"))
            for (Element page : Dom.children(map, "page"))
                if (pagePath.equals(Dom.attr(page, "path"))) {
                    for (Element usages : Dom.children(root(), "pageDefinitionUsages"))
                        for (Element usage : Dom.children(usages, "page"))
                            if (Dom.attr(page, "usageId") != null && Dom.attr(page, "usageId").equals(Dom.attr(usage, "id")))
                                return Dom.attr(usage, "path");
                }
        return null;
    }

    /** The paths of the page map. */
    public java.util.List<String> getPageMapPaths() {
        java.util.List<String> paths = new java.util.ArrayList<String>();
        for (Element map : Dom.children(root(), "pageMap"))
            for (Element page : Dom.children(map, "page")) paths.add(Dom.attr(page, "path"));
        return paths;
    }
}
