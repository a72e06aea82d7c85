// Stand-in for the IDE host: a declaration found through the XML index.
package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;

import org.w3c.dom.Node;

public abstract class XmlIndexDeclaration extends Declaration {
    public XmlIndexDeclaration(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end);
    }
}
