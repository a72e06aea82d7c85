// Stand-in for the IDE host: the declarations on a node.
package oracle.bali.xml.model.dependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.id.IdDeclaration;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class DependencyUtils {
    /** What the registered declaration factories declare on an attribute, then the host's id declaration. */
    public static Collection<Declaration> getDeclarations(XmlContext xmlContext, Node node) {
        List<Declaration> decls = new ArrayList<Declaration>();
        if (!(node instanceof Attr)) return decls;
        String value = node.getNodeValue();
        oracle.ide.model.Node ideNode = ((JDevXmlContext)xmlContext).getIdeDocument();
        for (Object f : DependencyIndex.factories(ideNode, (Attr)node))
            if (f instanceof DeclarationFactory) decls.addAll(((DeclarationFactory)f).getDeclarations(xmlContext, node, value));
        if ("id".equals(DependencyIndex.localName(node)) && !value.isEmpty())
            decls.add(new IdDeclaration(xmlContext, node, 0, value.length()));
        return decls;
    }
}
