// Stand-in for the IDE host: DOM walking for the binding objects.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Dom {
    private static String name(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    /** The child elements, all of them when name is null. */
    public static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        if (parent == null) return list;
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && (name == null || name.equals(name(c)))) list.add((Element)c);
        return list;
    }

    /** The first descendant with that name whose attribute has that value, or null. */
    public static Element find(Element root, String name, String attr, String value) {
        if (root == null || value == null) return null;
        for (Element c : children(root, null)) {
            if ((name == null || name.equals(name(c))) && value.equals(attr(c, attr))) return c;
            Element found = find(c, name, attr, value);
            if (found != null) return found;
        }
        return null;
    }

    /** The attribute's value, or null when it is absent. */
    public static String attr(Element e, String name) {
        return e != null && e.hasAttributeNS(null, name) ? e.getAttributeNS(null, name) : null;
    }

    public static String localName(Node n) {
        return name(n);
    }
}
