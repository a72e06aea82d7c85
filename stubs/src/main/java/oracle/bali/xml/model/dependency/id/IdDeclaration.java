// Stand-in for the IDE host: its generic declaration of an XML id attribute.
package oracle.bali.xml.model.dependency.id;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Node;

public class IdDeclaration extends Declaration implements TraversalHandler {
    public static final String XML_ID_REF = "XML_ID_REF";
    public static final String XML_ID_DECLS = "XML_ID_DECLS";

    public IdDeclaration(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end);
    }

    public String getReferenceKey() {
        return XML_ID_REF;
    }

    public String getReferenceValue(DependencyContext context) {
        return getValue(context);
    }

    protected String getDisplayNameImpl(DependencyContext context) {
        return "Id: '" + getValue(context) + "'";
    }

    @SuppressWarnings("unchecked")
    public void handleStartNode(XmlModel model, Node node, MutableTraversalData data) {
        Map<String, IdDeclaration> map = (Map<String, IdDeclaration>)data.get(XML_ID_DECLS);
        if (map == null) data.put(XML_ID_DECLS, map = new HashMap<String, IdDeclaration>());
        map.put(node.getNodeValue(), this);
    }

    public void handleEndNode(XmlModel model, Node node, MutableTraversalData data) {
    }
}
