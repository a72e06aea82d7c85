// Stand-in for the IDE host: finds the node of a URL, and makes the node of each file by its kind.
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import oracle.adfdt.controller.adfc.source.navigator.AdfcConfigNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.BeanModelXmlNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.DataControlConfigurationNode;
import oracle.ide.Ide;
import oracle.jbo.dt.jdevx.JdvXmlNode;
import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Unlike the IDE, which picks a node type through its registered recognizers, this stub picks it
 * from a fixed table of file names, the web root and the document's root element. A file that
 * fails to parse is reported on standard error and gets no node, except a page, which still gets a
 * node without a model.
 */
public class NodeFactory {
    public static Node find(URL url) {
        Workspace workspace = Ide.getActiveWorkspace();
        return workspace == null ? null : workspace.findNode(url);
    }

    static Node create(Project project, File file) throws IOException {
        String name = file.getName();
        URL url = file.toURI().toURL();
        boolean web = file.toPath().startsWith(project.getWebRoot().toPath());
        if (name.endsWith(".java")) return new Node(project, url, "java", null);
        if (web && (name.endsWith(".jsf") || name.endsWith(".jspx"))) return new Node(project, url, "page", parseOrNull(file));
        if (!name.endsWith(".xml") && !name.endsWith(".cpx") && !name.endsWith(".dcx") && !name.equals("bc4j.xcfg")) return null;
        Document doc = parseOrNull(file);
        if (doc == null) return null;
        if (name.endsWith(".cpx")) return new CpxNode(project, url, doc);
        if (name.endsWith(".dcx")) return new DataControlConfigurationNode(project, url, doc);
        if (name.equals("bc4j.xcfg")) return new JdxXcfgNode(project, url, doc);
        if (file.equals(new File(project.getSourceRoot(), "META-INF/adfm.xml"))) return new Node(project, url, "adfm", doc);
        switch (doc.getDocumentElement().getLocalName()) {
        case "pageDefinition": return new BindingContainerXmlNode(project, url, doc);
        case "JavaBean": return new BeanModelXmlNode(project, url, doc);
        case "AppModule":
        case "ViewObject": return new JdvXmlNode(project, url, doc);
        case "adfc-config": return new AdfcConfigNode(project, url, doc);
        default: return null;
        }
    }

    private static Document parseOrNull(File file) {
        try {
            return XMLDocument.parse(file);
        } catch (IOException | SAXException e) {
            System.err.println("not parsed: " + file + ": " + e.getMessage());
            return null;
        }
    }
}
