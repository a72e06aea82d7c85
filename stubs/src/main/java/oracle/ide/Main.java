// Stand-in for the IDE host: the host's part of the example. It opens a workspace folder, with the
// plug-in and its hooks file on the class path, and prints what the plug-in computed:
//   index WS                                   each registered attribute's index entries
//   refs WS                                    each reference and the declaration it resolves to
//   usages WS FILE element@attr[=value]        the declarations on that attribute and their usages
//   rename WS FILE element@attr[=value] NEW    renames the declarations there, writes the files back
//   move WS FROM TO                            moves a file, updates the URL references to it
package oracle.ide;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyIndex;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;
import oracle.javatools.status.Severity;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Unlike the IDE's own Main, which starts the whole IDE, this one opens a workspace folder, runs
 * the single command named on its command line, and returns an exit code: 0 on success, 1 when a
 * rename is refused, and 2 for a short or unknown command.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        System.exit(run(args, System.out));
    }

    public static int run(String[] args, PrintStream out) throws Exception {
        if (args.length < 2) {
            out.println("usage: index|refs WS | usages WS FILE element@attr[=value] | rename WS FILE element@attr[=value] NEW | move WS FROM TO");
            return 2;
        }
        Workspace ws = Ide.openWorkspace(new File(args[1]));
        switch (args[0]) {
        case "index": index(ws, out); return 0;
        case "refs": refs(ws, out); return 0;
        case "usages": if (args.length == 4) return usages(ws, args[2], args[3], out); break;
        case "rename": if (args.length == 5) return rename(ws, args[2], args[3], args[4], out); break;
        case "move": if (args.length == 4) return move(ws, args[2], args[3], out); break;
        default:
        }
        out.println("bad command: " + String.join(" ", args));
        return 2;
    }

    private static String where(Node node, Attr attr) {
        return node + " " + attr.getOwnerElement().getNodeName() + "@" + attr.getName() + "=\"" + attr.getValue() + "\"";
    }

    private static String span(Reference r) {
        return "[" + r.getStartIndex() + "," + r.getEndIndex() + ")";
    }

    private static String describe(DependencyContext dc, Declaration d) {
        Node node = NodeFactory.find(d.getFileURL());
        org.w3c.dom.Node n = d.getNode(dc);
        String at = n instanceof Attr ? ((Attr)n).getOwnerElement().getNodeName() + "@" + n.getNodeName() : n == null ? "" : n.getNodeName();
        return d.getDisplayName(dc) + " " + (node == null ? d.getFileURL() : node) + " " + at;
    }

    private static void index(Workspace ws, PrintStream out) {
        for (DependencyIndex.Site site : DependencyIndex.sites(ws))
            for (ReferenceFactory f : site.factories)
                if (f instanceof IndexingFactory)
                    for (IndexingFactory.IndexEntry e : site.entries((IndexingFactory)f))
                        out.println(where(site.context.getIdeDocument(), site.attr) + " " + e);
    }

    private static void refs(Workspace ws, PrintStream out) {
        for (DependencyIndex.Site site : DependencyIndex.sites(ws)) {
            Ide.setActiveProject(site.context.getProject());
            for (ReferenceFactory f : site.factories) {
                for (Reference r : f.getReferences(site.context, site.attr, site.attr.getValue())) {
                    DependencyContext dc = new JDevDependencyContext();
                    Declaration d = r.findDeclaration(dc);
                    out.println(where(site.context.getIdeDocument(), site.attr) + " " + span(r) + " " + r.getDisplayName(dc) +
                                " -> " + (d == null ? "unresolved" : describe(dc, d)));
                }
            }
        }
    }

    /** The node of an XML file named by its path in the workspace; its project becomes the active one. */
    private static Node xmlNode(Workspace ws, String file) throws IOException {
        Node node = NodeFactory.find(new File(ws.getDirectory(), file).getCanonicalFile().toURI().toURL());
        if (node == null || node.getModel() == null) throw new IOException("no XML file " + file + " in the workspace");
        Ide.setActiveProject(node.getProject());
        return node;
    }

    /** The attributes of a file that match element@attr[=value]. */
    private static List<Attr> find(Node node, String spec) throws IOException {
        String element = spec.substring(0, spec.indexOf('@'));
        String rest = spec.substring(spec.indexOf('@') + 1);
        String attr = rest.contains("=") ? rest.substring(0, rest.indexOf('=')) : rest;
        String value = rest.contains("=") ? rest.substring(rest.indexOf('=') + 1) : null;
        List<Attr> found = new ArrayList<Attr>();
        org.w3c.dom.NodeList all = node.getModel().getDocument().getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element)all.item(i);
            Attr a = e.getAttributeNode(attr);
            if (e.getLocalName().equals(element) && a != null && (value == null || value.equals(a.getValue()))) found.add(a);
        }
        if (found.isEmpty()) throw new IOException("no " + spec + " in " + node);
        return found;
    }

    private static int usages(Workspace ws, String file, String spec, PrintStream out) throws IOException {
        Node node = xmlNode(ws, file);
        for (Attr attr : find(node, spec)) {
            JDevXmlContext context = node.getXmlContext();
            for (Declaration d : DependencyUtils.getDeclarations(context, attr)) {
                DependencyContext dc = new JDevDependencyContext();
                out.println("declaration " + describe(dc, d));
                d.findUsages(dc, r -> out.println("  usage " + where(NodeFactory.find(r.getFileURL()), (Attr)r.getNode(dc)) + " " +
                                                  span(r) + " " + r.getDisplayName(dc)));
            }
        }
        return 0;
    }

    /** Every attribute of each XML file of the workspace with its value, to tell what a command changed. */
    private static Map<Node, Map<Attr, String>> snapshot(Workspace ws) {
        Map<Node, Map<Attr, String>> values = new LinkedHashMap<Node, Map<Attr, String>>();
        for (Node n : ws.getNodes()) {
            if (n.getModel() == null) continue;
            Map<Attr, String> attrValues = new LinkedHashMap<Attr, String>();
            org.w3c.dom.NodeList all = n.getModel().getDocument().getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                NamedNodeMap attrs = all.item(i).getAttributes();
                for (int j = 0; j < attrs.getLength(); j++) attrValues.put((Attr)attrs.item(j), attrs.item(j).getNodeValue());
            }
            values.put(n, attrValues);
        }
        return values;
    }

    /** Prints the changed attributes and writes their files back. */
    private static void writeChanges(Map<Node, Map<Attr, String>> before, PrintStream out) throws IOException {
        for (Map.Entry<Node, Map<Attr, String>> file : before.entrySet()) {
            Node n = file.getKey();
            boolean changed = false;
            for (Map.Entry<Attr, String> e : file.getValue().entrySet()) {
                Attr a = e.getKey();
                if (!a.getValue().equals(e.getValue())) {
                    out.println("changed " + n + " " + a.getOwnerElement().getNodeName() + "@" + a.getName() + ": \"" +
                                e.getValue() + "\" -> \"" + a.getValue() + "\"");
                    changed = true;
                }
            }
            if (changed) XMLDocument.write(n.getModel().getDocument(), n.getFile());
        }
    }

    private static int rename(Workspace ws, String file, String spec, String newName, PrintStream out) throws IOException {
        Node node = xmlNode(ws, file);
        Attr attr = find(node, spec).get(0);
        JDevXmlContext context = node.getXmlContext();
        DependencyContext dc = new JDevDependencyContext();
        Collection<Declaration> decls = DependencyUtils.getDeclarations(context, attr);
        for (Declaration d : decls) {
            if (!d.isRenameSupported()) {
                out.println("rename refused: " + d.getDisplayName(dc) + " does not support rename");
                return 1;
            }
        }
        Map<Node, Map<Attr, String>> before = snapshot(ws);
        List<String> oldValues = new ArrayList<String>();
        for (Declaration d : decls) oldValues.add(d.getValue(dc));
        int i = 0;
        for (Declaration d : decls) {
            CommandResult r = d.performCommand(dc, Declaration.RENAME_COMMAND, new ValueInfo(oldValues.get(i++), newName));
            if (r.getResult() != Severity.OK) out.println("rename: " + r.getMessage());
        }
        writeChanges(before, out);
        return 0;
    }

    private static int move(Workspace ws, String from, String to, PrintStream out) throws IOException {
        File source = new File(ws.getDirectory(), from).getCanonicalFile();
        File target = new File(ws.getDirectory(), to).getCanonicalFile();
        Node node = NodeFactory.find(source.toURI().toURL());
        if (node == null) throw new IOException("no file " + from + " in the workspace");
        String path = oracle.adfdtinternal.model.ide.managers.NodeManager.getInstance().getRelativePath(node.getProject(), node.getURL());
        String id = "/" + (path == null ? source.getName() : path).replaceFirst("\\.[^./]*$", "");
        Context ideContext = Context.newIdeContext(node);
        DependencyContext dc = new JDevDependencyContext();
        List<Reference> refs = new ArrayList<Reference>();
        for (DependencyIndex.Site site : DependencyIndex.sites(ws))
            for (ReferenceFactory f : site.factories) {
                if (!(f instanceof UrlReferenceFactory)) continue;
                UrlReferenceFactory uf = (UrlReferenceFactory)f;
                if (site.indexes(uf, uf.getIndexKey(), uf.getIndexValue(ideContext, id)))
                    for (Reference r : f.getReferences(site.context, site.attr, site.attr.getValue()))
                        if (r instanceof UrlReference && ((UrlReference)r).getURL().toString().equals(node.getURL().toString()))
                            refs.add(r);
            }
        Map<Node, Map<Attr, String>> before = snapshot(ws);
        target.getParentFile().mkdirs();
        Files.move(source.toPath(), target.toPath());
        URL newUrl = target.toURI().toURL();
        node.setURL(newUrl);
        out.println("moved " + from + " -> " + to);
        for (Reference r : refs) r.updateReference(dc, new ValueInfo(r.getValue(dc), newUrl.toString()));
        writeChanges(before, out);
        return 0;
    }
}
