// Stand-in for the IDE host: a reference over a span of a node's text.
package oracle.bali.xml.model.dependency;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class Reference extends Span {
    protected Reference(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end);
    }

    public abstract Declaration findDeclaration(DependencyContext context);

    public abstract boolean isReferenceFor(DependencyContext context, Declaration declaration);

    /** Follows a rename of the declaration: the host calls this on each usage. */
    public final CommandResult updateReference(DependencyContext context, ValueInfo value) {
        return updateReferenceImpl(context, value);
    }

    protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo value) {
        replaceText(value.getNewValue());
        return CommandResult.OK;
    }
}
