// Stand-in for the IDE host: its EL part. In a page, each #{bindings.X...} in an attribute value is
// a reference of the plug-in over X (a binding of the page's definition), and #{bindings.X.Y} where
// X is a tree binding is also a reference over Y with full name X.Y. Each part is indexed under
// EL_PART_KEY. The plug-in's classes are loaded by name, as the IDE loads a plug-in's.
package oracle.bali.xml.gui.jdev.dependency.el;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

public class ElReferenceFactory extends ReferenceFactory implements IndexingFactory {
    public static final String EL_PART_KEY = "EL_PART_KEY";
    private static final Pattern BINDINGS = Pattern.compile("#\\{bindings\\.(\\w+)(?:\\.(\\w+))?");
    private static final String PLUGIN = "oracle.adfdtinternal.model.xdf.pagedefinition.";

    public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value) {
        List<IndexEntry> entries = new ArrayList<IndexEntry>();
        Matcher m = BINDINGS.matcher(value);
        while (m.find())
            for (int g = 1; g <= 2; g++)
                if (m.group(g) != null) entries.add(new IndexEntry(EL_PART_KEY, m.group(g), m.start(g), m.end(g)));
        return entries;
    }

    public Collection<Reference> getReferences(XmlContext context, Node node, String value) {
        List<Reference> refs = new ArrayList<Reference>();
        Matcher m = BINDINGS.matcher(value);
        while (m.find()) {
            refs.add(create("PageDefinitionBindingReference", new Class<?>[] { XmlContext.class, Node.class, int.class, int.class },
                            context, node, m.start(1), m.end(1)));
            if (m.group(2) != null && isTree(context, m.group(1)))
                refs.add(create("TreeNodeDefinitionItemValueReference",
                                new Class<?>[] { XmlContext.class, Node.class, int.class, int.class, String.class },
                                context, node, m.start(2), m.end(2), m.group(1) + "." + m.group(2)));
        }
        return refs;
    }

    private static boolean isTree(XmlContext context, String bindingId) {
        PageDefinition pageDefinition = PageDefinitionManager.findPageDefinition(((JDevXmlContext)context).createContext());
        Object binding = pageDefinition == null ? null : pageDefinition.get(bindingId);
        return binding instanceof BaseElementObject && "tree".equals(((BaseElementObject)binding).getElement().getLocalName());
    }

    private static Reference create(String className, Class<?>[] types, Object... args) {
        try {
            return (Reference)Class.forName(PLUGIN + className, true, Thread.currentThread().getContextClassLoader())
                .getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
