// Stand-in for the IDE host: a reference found through the XML index.
package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

public abstract class XmlIndexReference extends Reference {
    public XmlIndexReference(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end);
    }
}
