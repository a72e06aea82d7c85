// Stand-in for the IDE host: a page definition read from its file.
package oracle.adfdt.model.objects;

import java.util.ArrayList;

import oracle.adfdt.jdev.transaction.JDevTransactionManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.ide.model.Project;

import org.w3c.dom.Element;

public class PageDefinition {
    private final BindingContainerXmlNode node;

    public PageDefinition(BindingContainerXmlNode node) {
        this.node = node;
    }

    private Element root() {
        return node.getModel().getDocument().getDocumentElement();
    }

    public Project getProject() {
        return node.getProject();
    }

    public String getFullName() {
        return Dom.attr(root(), "Package") + "." + Dom.attr(root(), "id");
    }

    private BaseElementObject wrap(Element e, boolean executable) {
        switch (Dom.localName(e)) {
        case "iterator":
        case "methodIterator":
        case "accessorIterator": return new IteratorBinding(e, this);
        case "page": return new PageDefinitionUsage(e);
        case "searchRegion": return new SearchRegion(e);
        default: return executable ? new Executable(e) : new BaseElementObject(e);
        }
    }

    public ArrayList<Executable> getExecutables() {
        ArrayList<Executable> list = new ArrayList<Executable>();
        for (Element section : Dom.children(root(), "executables"))
            for (Element e : Dom.children(section, null)) list.add((Executable)wrap(e, true));
        return list;
    }

    public Executable findExecutable(String id) {
        for (Executable e : getExecutables())
            if (id != null && id.equals(e.getId())) return e;
        return null;
    }

    public IteratorBinding findIteratorBinding(String id) {
        Executable e = findExecutable(id);
        return e instanceof IteratorBinding ? (IteratorBinding)e : null;
    }

    /** The executable or binding with that id, or null. */
    public Object get(String id) {
        Executable e = findExecutable(id);
        if (e != null) return e;
        for (Element section : Dom.children(root(), "bindings"))
            for (Element b : Dom.children(section, null))
                if (id != null && id.equals(Dom.attr(b, "id"))) return wrap(b, false);
        return null;
    }

    public JDevTransactionManager getTransactionManager() {
        return new JDevTransactionManager(node.getModel());
    }
}
