// Stand-in for the IDE host: the XML model of a node.
package oracle.bali.xml.model;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Node;

import org.w3c.dom.Document;

public class XmlModel extends AbstractModel {
    private final XmlContext context;

    public XmlModel(Document document, Node node) {
        super(document);
        this.context = new JDevXmlContext(node, this);
    }

    public XmlContext getContext() {
        return context;
    }
}
