// Stand-in for the IDE host: the registry of factories read from every META-INF/xdf-hooks.txt on
// the class path, the indexed attributes of the workspace, and find-usages through the index.
package oracle.bali.xml.model.dependency;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.el.ElReferenceFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.ide.Ide;
import oracle.ide.model.Workspace;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class DependencyIndex {
    public static final String HOOKS = "META-INF/xdf-hooks.txt";

    private static List<String[]> hooks;
    private static final Map<String, Object> instances = new HashMap<String, Object>();
    private static final ElReferenceFactory EL_FACTORY = new ElReferenceFactory();

    /** An attribute of the workspace with the reference factories registered for it. */
    public static final class Site {
        public final JDevXmlContext context;
        public final Attr attr;
        public final List<ReferenceFactory> factories;

        Site(JDevXmlContext context, Attr attr, List<ReferenceFactory> factories) {
            this.context = context;
            this.attr = attr;
            this.factories = factories;
        }

        public List<IndexingFactory.IndexEntry> entries(IndexingFactory factory) {
            return factory.getIndexEntries(QualifiedName.of(attr.getOwnerElement()), QualifiedName.of(attr), attr.getValue());
        }

        /** True when the factory indexes this attribute under that key and value. */
        public boolean indexes(IndexingFactory factory, String key, String value) {
            for (IndexingFactory.IndexEntry e : entries(factory))
                if (e.getKey().equals(key) && e.getValue().equals(value)) return true;
            return false;
        }
    }

    private static synchronized List<String[]> hooks() {
        if (hooks == null) {
            hooks = new ArrayList<String[]>();
            try {
                Enumeration<URL> files = Thread.currentThread().getContextClassLoader().getResources(HOOKS);
                while (files.hasMoreElements()) {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(files.nextElement().openStream(),
                                                                                      StandardCharsets.UTF_8))) {
                        for (String line; (line = in.readLine()) != null; ) {
                            line = line.trim();
                            if (line.isEmpty() || line.startsWith("#")) continue;
                            String[] parts = line.split("\\s+");
                            if (parts.length != 3 || !parts[1].contains("@")) throw new IOException("bad hook: " + line);
                            hooks.add(parts);
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return hooks;
    }

    private static synchronized Object instance(String className) {
        return instances.computeIfAbsent(className, n -> {
            try {
                return Class.forName(n, true, Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("hook factory " + n, e);
            }
        });
    }

    static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /** True when the element's local name, and those of its ancestors, end with the path. */
    private static boolean matches(Element element, String path) {
        String[] names = path.split("/");
        Node n = element;
        for (int i = names.length - 1; i >= 0; i--, n = n.getParentNode())
            if (!(n instanceof Element) || !names[i].equals(localName(n))) return false;
        return true;
    }

    /** The factories registered for an attribute of a node, the host's EL factory for pages. */
    public static List<Object> factories(oracle.ide.model.Node node, Attr attr) {
        List<Object> result = new ArrayList<Object>();
        for (String[] hook : hooks()) {
            int at = hook[1].lastIndexOf('@');
            if (hook[0].equals(node.getKind()) && hook[1].substring(at + 1).equals(localName(attr)) &&
                matches(attr.getOwnerElement(), hook[1].substring(0, at)))
                result.add(instance(hook[2]));
        }
        if ("page".equals(node.getKind()) && attr.getValue().contains("#{")) result.add(EL_FACTORY);
        return result;
    }

    /** Every attribute of the workspace that a reference factory serves, in document order. */
    public static List<Site> sites(Workspace workspace) {
        List<Site> sites = new ArrayList<Site>();
        for (oracle.ide.model.Node node : workspace.getNodes())
            if (node.getModel() != null) collect(node, node.getModel().getDocument().getDocumentElement(), sites);
        return sites;
    }

    private static void collect(oracle.ide.model.Node node, Element element, List<Site> sites) {
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr)attrs.item(i);
            List<ReferenceFactory> factories = new ArrayList<ReferenceFactory>();
            for (Object f : factories(node, attr))
                if (f instanceof ReferenceFactory) factories.add((ReferenceFactory)f);
            if (!factories.isEmpty()) sites.add(new Site(node.getXmlContext(), attr, factories));
        }
        for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element) collect(node, (Element)c, sites);
    }

    public static void findUsages(DependencyContext context, String key, String value, Declaration declaration,
                           FindUsagesCallback callback) {
        for (Site site : sites(Ide.getActiveWorkspace())) {
            for (ReferenceFactory f : site.factories) {
                if (!(f instanceof IndexingFactory) || !site.indexes((IndexingFactory)f, key, value)) continue;
                for (Reference r : f.getReferences(site.context, site.attr, site.attr.getValue()))
                    if (r.isReferenceFor(context, declaration)) callback.referenceFound(r);
            }
        }
    }
}
