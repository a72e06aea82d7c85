// Stand-in for the IDE host: a xerces document whose attribute nodes are XMLAttr, with the host's
// parsing and writing of XML files.
package oracle.xml.parser.v2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLDocument extends DocumentImpl {
    public XMLDocument() {
    }

    @Override
    public Attr createAttribute(String name) throws DOMException {
        return new XMLAttr(this, null, name);
    }

    @Override
    public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
        return new XMLAttr(this, namespaceURI, qualifiedName);
    }

    @Override
    public Attr createAttributeNS(String namespaceURI, String qualifiedName, String localpart)
        throws DOMException {
        return new XMLAttr(this, namespaceURI, qualifiedName, localpart);
    }

    /** Parses a file into an XMLDocument, namespace aware. */
    public static Document parse(File file) throws IOException, SAXException {
        DOMParser parser = new DOMParser();
        parser.setFeature("http://xml.org/sax/features/namespaces", true);
        parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
                           XMLDocument.class.getName());
        InputSource source = new InputSource(file.toURI().toString());
        parser.parse(source);
        return parser.getDocument();
    }

    /** Writes a document back, keeping its text, comments and the order of its attributes. */
    public static void write(Document document, File file) throws IOException {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        for (Node n = document.getFirstChild(); n != null; n = n.getNextSibling()) {
            write(n, out);
            if (n.getNodeType() != Node.TEXT_NODE) out.append('\n');
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void write(Node node, StringBuilder out) {
        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE:
            out.append('<').append(node.getNodeName());
            NamedNodeMap map = node.getAttributes();
            List<Attr> attrs = new ArrayList<Attr>();
            for (int i = 0; i < map.getLength(); i++) attrs.add((Attr)map.item(i));
            attrs.sort(Comparator.comparingInt(a -> a instanceof XMLAttr ? ((XMLAttr)a).order : Integer.MAX_VALUE));
            for (Attr a : attrs) out.append(' ').append(a.getName()).append("=\"").append(escape(a.getValue(), true)).append('"');
            if (node.getFirstChild() == null) {
                out.append("/>");
                return;
            }
            out.append('>');
            for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) write(c, out);
            out.append("</").append(node.getNodeName()).append('>');
            return;
        case Node.TEXT_NODE:
            out.append(escape(node.getNodeValue(), false));
            return;
        case Node.CDATA_SECTION_NODE:
            out.append("<![CDATA[").append(node.getNodeValue()).append("]]>");
            return;
        case Node.COMMENT_NODE:
            out.append("<!--").append(node.getNodeValue()).append("-->");
            return;
        case Node.PROCESSING_INSTRUCTION_NODE:
            out.append("<?").append(node.getNodeName()).append(' ').append(node.getNodeValue()).append("?>");
            return;
        default:
        }
    }

    private static String escape(String s, boolean attribute) {
        String r = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return attribute ? r.replace("\"", "&quot;") : r;
    }
}
