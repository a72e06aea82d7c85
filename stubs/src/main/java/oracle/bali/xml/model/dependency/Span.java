// Stand-in for the IDE host: the span [start, end) of a reference or declaration in its node's text.
package oracle.bali.xml.model.dependency;

import java.net.URL;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

abstract class Span {
    private final XmlContext xmlContext;
    private final Node node;
    private final int start;
    private int end;
    /** The node's text when this was made. */
    final String originalText;

    Span(XmlContext xmlContext, Node node, int start, int end) {
        this.xmlContext = xmlContext;
        this.node = node;
        this.originalText = node == null ? null : DomUtils.getTextNodeValue(node);
        this.start = start;
        this.end = end;
    }

    public XmlContext getXmlContext(DependencyContext context) {
        return xmlContext;
    }

    public Node getNode(DependencyContext context) {
        return node;
    }

    public int getStartIndex() {
        return start;
    }

    public int getEndIndex() {
        return end;
    }

    public String getValue(DependencyContext context) {
        String text = node == null ? "" : DomUtils.getTextNodeValue(node);
        return text.substring(Math.min(start, text.length()), Math.min(end, text.length()));
    }

    /** Replaces the span in the node's text. */
    void replaceText(String newValue) {
        String text = DomUtils.getTextNodeValue(node);
        node.setNodeValue(text.substring(0, start) + newValue + text.substring(Math.min(end, text.length())));
        end = start + newValue.length();
    }

    /** The file that holds the node. */
    public URL getFileURL() {
        return xmlContext == null ? null : ((JDevXmlContext)xmlContext).getIdeDocument().getURL();
    }

    public final String getDisplayName(DependencyContext context) {
        return getDisplayNameImpl(context);
    }

    protected String getDisplayNameImpl(DependencyContext context) {
        return getClass().getSimpleName() + ": '" + getValue(context) + "'";
    }
}
