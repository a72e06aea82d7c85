// Stand-in for the IDE host: gives the declarations that an attribute value makes.
package oracle.bali.xml.model.dependency;

import java.util.Collection;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class DeclarationFactory {
    public DeclarationFactory() {
    }

    public abstract Collection<Declaration> getDeclarations(XmlContext context, Node node, String value);
}
