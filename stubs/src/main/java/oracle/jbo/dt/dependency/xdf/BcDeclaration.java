// Stand-in for the IDE host: a business-components declaration on an attribute of a bc or xcfg
// file. It registers itself by value in the traversal data, under a key of its kind; its full name
// is the full name of the file's object (<Package>.<Name> of the root), a dot and its value.
package oracle.jbo.dt.dependency.xdf;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class BcDeclaration extends XmlIndexDeclaration implements TraversalHandler {
    private final String key;
    private final String declsKey;

    BcDeclaration(XmlContext xmlContext, Node node, int start, int end, String key, String declsKey) {
        super(xmlContext, node, start, end);
        this.key = key;
        this.declsKey = declsKey;
    }

    public String getReferenceKey() {
        return key;
    }

    public String getReferenceValue(DependencyContext context) {
        return getValue(context);
    }

    /** The full name of the file's object: <Package>.<Name> of its root element. */
    static String objectName(Node node) {
        Element root = node.getOwnerDocument().getDocumentElement();
        return root.getAttribute("Package") + "." + root.getAttribute("Name");
    }

    public String getFullName(DependencyContext context) {
        return objectName(getNode(context)) + "." + getValue(context);
    }

    protected String getDisplayNameImpl(DependencyContext context) {
        return getClass().getSimpleName() + ": '" + getFullName(context) + "'";
    }

    @SuppressWarnings("unchecked")
    public void handleStartNode(XmlModel model, Node node, MutableTraversalData data) {
        Map<String, BcDeclaration> map = (Map<String, BcDeclaration>)data.get(declsKey);
        if (map == null) data.put(declsKey, map = new HashMap<String, BcDeclaration>());
        map.put(getValue((DependencyContext)null), this);
    }

    public void handleEndNode(XmlModel model, Node node, MutableTraversalData data) {
    }
}
