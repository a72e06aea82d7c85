// Stand-in for the IDE host: the data control configuration of a dcx file.
package oracle.adfdt.model.objects;

import oracle.adfdtinternal.model.ide.navigator.nodes.DataControlConfigurationNode;

import org.w3c.dom.Element;

public class Configuration {
    private final DataControlConfigurationNode node;

    public Configuration(DataControlConfigurationNode node) {
        this.node = node;
    }

    private Element root() {
        return node.getModel().getDocument().getDocumentElement();
    }

    public String getPackageName() {
        return Dom.attr(root(), "Package");
    }

    public Element findDataControl(String name) {
        for (Element dc : Dom.children(root(), "dataControl"))
            if (name.equals(Dom.attr(dc, "name"))) return dc;
        return null;
    }
}
