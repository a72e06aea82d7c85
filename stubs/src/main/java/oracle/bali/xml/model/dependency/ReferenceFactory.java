// Stand-in for the IDE host: gives the references that an attribute value holds.
package oracle.bali.xml.model.dependency;

import java.util.Collection;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class ReferenceFactory {
    public ReferenceFactory() {
    }

    public abstract Collection<Reference> getReferences(XmlContext context, Node node, String value);
}
