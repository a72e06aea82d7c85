// Stand-in for the IDE host: a factory of URL references, indexed by file name.
package oracle.bali.xml.gui.jdev.dependency.url;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class UrlReferenceFactory extends ReferenceFactory implements IndexingFactory {
    public UrlReferenceFactory() {
    }

    public String getIndexKey() {
        return UrlDeclaration.URL_KEY;
    }

    /** The index value of a file that the host moves, from its id (its path without extension). */
    public String getIndexValue(Context ideContext, String id) {
        return URLFileSystem.getFileName(ideContext.getNode().getURL());
    }

    public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value) {
        return Collections.singletonList(new IndexEntry(getIndexKey(), value.substring(value.lastIndexOf('/') + 1), 0,
                                                        value.length()));
    }

    /** A reference to the file that the value names under the project's source or web root. */
    public Collection<Reference> getReferences(XmlContext context, org.w3c.dom.Node node, String value) {
        Node target = findFile(((JDevXmlContext)context).getProject(), value);
        if (target == null) return Collections.emptyList();
        return Collections.<Reference>singletonList(new UrlReference(context, node, 0, value.length(), target.getURL()));
    }

    protected static Node findFile(Project project, String path) {
        for (File root : new File[] { project.getSourceRoot(), project.getWebRoot() }) {
            Node n = project.findNode(root, path.startsWith("/") ? path.substring(1) : path);
            if (n != null) return n;
        }
        return null;
    }
}
