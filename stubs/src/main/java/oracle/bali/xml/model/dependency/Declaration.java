// Stand-in for the IDE host: a declaration over a span of a node's text, with find-usages and
// rename.
package oracle.bali.xml.model.dependency;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.dependency.Scope;
import oracle.javatools.status.Severity;

import org.w3c.dom.Node;

public abstract class Declaration extends Span {
    public static final String RENAME_COMMAND = "renameCommand";

    protected Declaration(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end);
    }

    public abstract String getReferenceKey();

    public abstract String getReferenceValue(DependencyContext context);

    /** The usages: the references of indexed attributes whose entry has this key and value. */
    public void findUsages(DependencyContext context, FindUsagesCallback callback) {
        DependencyIndex.findUsages(context, getReferenceKey(), getReferenceValue(context), this, callback);
    }

    public CommandResult performCommand(DependencyContext context, String command, Object argument) {
        if (RENAME_COMMAND.equals(command)) return renameImpl(context, (ValueInfo)argument);
        return new CommandResult(Severity.ERROR, "unknown command " + command);
    }

    /**
     * Updates the usages and sets the declaration's own text, unless another declaration on its
     * node changed that text first. The usages are those of the text as it was when this
     * declaration was made, as another declaration's rename of the same node may have gone first.
     */
    protected CommandResult renameImpl(DependencyContext context, ValueInfo newName) {
        List<Reference> usages = new ArrayList<Reference>();
        Node node = getNode(context);
        String current = DomUtils.getTextNodeValue(node);
        node.setNodeValue(originalText);
        try {
            findUsages(context, usages::add);
        } finally {
            node.setNodeValue(current);
        }
        if (current.equals(originalText)) replaceText(newName.getNewValue());
        for (Reference usage : usages) {
            CommandResult r = usage.updateReferenceImpl(context, newName);
            if (r.getResult() != Severity.OK) return r;
        }
        return CommandResult.OK;
    }

    protected boolean supportsRename() {
        return true;
    }

    /** The host's rename command asks this first. */
    public final boolean isRenameSupported() {
        return supportsRename();
    }

    public Scope getScope() {
        return null;
    }
}
