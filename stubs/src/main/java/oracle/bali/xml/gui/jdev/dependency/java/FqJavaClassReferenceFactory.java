// Stand-in for the IDE host: its factory of references to Java classes by full name; a trailing
// member name after the class is allowed (model.Hello.hello names class model.Hello). A move of the
// class's file writes its new full name from the source root, keeping the member after it.
package oracle.bali.xml.gui.jdev.dependency.java;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class FqJavaClassReferenceFactory extends UrlReferenceFactory {
    public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value) {
        String[] parts = value.split("\\.");
        int end = value.lastIndexOf('.');
        String className = end > 0 ? value.substring(0, end) : value;
        String simple = className.substring(className.lastIndexOf('.') + 1);
        return Collections.singletonList(new IndexEntry(getIndexKey(), simple + ".java", 0, parts.length > 1 ? end : value.length()));
    }

    public Collection<Reference> getReferences(XmlContext context, org.w3c.dom.Node node, String value) {
        Project project = ((JDevXmlContext)context).getProject();
        for (int end = value.length(); end > 0; end = value.lastIndexOf('.', end - 1)) {
            Node javaFile = project.findNode(project.getSourceRoot(), value.substring(0, end).replace('.', '/') + ".java");
            if (javaFile != null)
                return Collections.<Reference>singletonList(new FqJavaClassReference(context, node, end, javaFile.getURL()));
        }
        return Collections.emptyList();
    }

    static class FqJavaClassReference extends UrlReference {
        FqJavaClassReference(XmlContext context, org.w3c.dom.Node node, int end, URL url) {
            super(context, node, 0, end, url);
        }

        protected String getValueFromId(DependencyContext context, String id) {
            return pathUnder(getProject().getSourceRoot(), id).replaceFirst("\\.java$", "").replace('/', '.');
        }
    }
}
