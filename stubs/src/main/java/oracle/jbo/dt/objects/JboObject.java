// Stand-in for the IDE host: a business-components object read from its file.
package oracle.jbo.dt.objects;

import oracle.adfdt.model.objects.Dom;
import oracle.jbo.dt.jdevx.JdvXmlNode;

import org.w3c.dom.Element;

public abstract class JboObject {
    private final JdvXmlNode node;

    JboObject(JdvXmlNode node) {
        this.node = node;
    }

    public JdvXmlNode getNode() {
        return node;
    }

    Element root() {
        return node.getModel().getDocument().getDocumentElement();
    }

    public String getPackageName() {
        return Dom.attr(root(), "Package");
    }

    public String getFullName() {
        return getPackageName() + "." + Dom.attr(root(), "Name");
    }
}
