// Stand-in for the IDE host: a reference to a variable of a view object.
package oracle.jbo.dt.dependency.xdf;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class VariableReference extends NameReference {
    public VariableReference(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end);
    }
}
