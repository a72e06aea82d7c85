// Stand-in for the IDE host: the attribute node class of the host's XML parser.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.AttrNSImpl;
import org.apache.xerces.dom.CoreDocumentImpl;

public class XMLAttr extends AttrNSImpl {
    private static int counter;
    /** Order of creation, so that a document is written back with its attributes in their order. */
    final int order = counter++;

    XMLAttr(CoreDocumentImpl owner, String namespaceURI, String qualifiedName) {
        super(owner, namespaceURI, qualifiedName);
    }

    XMLAttr(CoreDocumentImpl owner, String namespaceURI, String qualifiedName, String localName) {
        super(owner, namespaceURI, qualifiedName, localName);
    }
}
