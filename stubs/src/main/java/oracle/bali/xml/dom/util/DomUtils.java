// Stand-in for the IDE host: DOM helpers.
package oracle.bali.xml.dom.util;

import org.w3c.dom.Node;

public class DomUtils {
    /** The text of an attribute or text node, or the text content of an element. */
    public static String getTextNodeValue(Node node) {
        if (node.getNodeType() == Node.ELEMENT_NODE) return node.getTextContent();
        return node.getNodeValue();
    }
}
