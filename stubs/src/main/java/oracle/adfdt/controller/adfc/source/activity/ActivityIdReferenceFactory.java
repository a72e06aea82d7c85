// Stand-in for the IDE host: its factory of references to task flow activities, "<flow file>#<id>"
// or "PageFlow#<id>" for the project's unbounded flow (public_html/WEB-INF/adfc-config.xml). The
// activities are the children of the root, or of its task-flow-definition in a bounded flow.
package oracle.adfdt.controller.adfc.source.activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.dependency.id.IdDeclaration;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActivityIdReferenceFactory extends ReferenceFactory implements IndexingFactory {
    public static final String ACTIVITY_KEY = "ADFC_ACTIVITY_ID_REF";

    public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value) {
        int hash = value.indexOf('#');
        return Collections.singletonList(new IndexEntry(ACTIVITY_KEY, value.substring(hash + 1), hash + 1, value.length()));
    }

    public Collection<Reference> getReferences(XmlContext context, org.w3c.dom.Node node, String value) {
        int hash = value.indexOf('#');
        return Collections.<Reference>singletonList(new ActivityIdReference(context, node, hash + 1, value.length()));
    }

    static class ActivityIdReference extends XmlIndexReference {
        ActivityIdReference(XmlContext context, org.w3c.dom.Node node, int start, int end) {
            super(context, node, start, end);
        }

        public Declaration findDeclaration(DependencyContext context) {
            String text = getNode(context).getNodeValue();
            String file = text.substring(0, text.indexOf('#'));
            if (file.equals("PageFlow")) file = "WEB-INF/adfc-config.xml";
            Project project = ((JDevXmlContext)getXmlContext(context)).getProject();
            Node flow = project.findNode(project.getWebRoot(), file.startsWith("/") ? file.substring(1) : file);
            if (flow == null || flow.getModel() == null) return null;
            Element root = flow.getModel().getDocument().getDocumentElement();
            NodeList bounded = root.getElementsByTagNameNS("*", "task-flow-definition");
            org.w3c.dom.Node activities = bounded.getLength() > 0 ? bounded.item(0) : root;
            NodeList all = flow.getModel().getDocument().getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element e = (Element)all.item(i);
                if (e.getParentNode() != activities) continue;
                if (getValue(context).equals(e.getAttribute("id")))
                    for (Declaration d : DependencyUtils.getDeclarations(flow.getXmlContext(), e.getAttributeNode("id")))
                        if (d instanceof IdDeclaration) return d;
            }
            return null;
        }

        public boolean isReferenceFor(DependencyContext context, Declaration declaration) {
            Declaration target = findDeclaration(context);
            return target != null && declaration instanceof IdDeclaration &&
                target.getNode(context) == declaration.getNode(context);
        }

        protected String getDisplayNameImpl(DependencyContext context) {
            return "ActivityIdReference: '" + getValue(context) + "'";
        }
    }
}
