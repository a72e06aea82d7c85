// Stand-in for the IDE host: the namespace and local name of an element or attribute.
package oracle.bali.xml.grammar;

public class QualifiedName {
    private final String namespace;
    private final String name;

    public QualifiedName(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public static QualifiedName of(org.w3c.dom.Node node) {
        String local = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        return new QualifiedName(node.getNamespaceURI(), local);
    }
}
