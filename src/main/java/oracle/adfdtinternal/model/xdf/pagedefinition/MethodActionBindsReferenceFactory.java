/*
 * Links a binding value of the form "<action>.result" to the method action whose id is the value's
 * first dot-separated token. Both methods act only when the value ends with ".result"; otherwise
 * they return empty lists. For such a value, the reference and the index entry both cover that
 * first token. The index entry uses MethodActionIdDeclaration's key, so the index matches it with
 * the declaration.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

/**
 * Factory to associate bindings to its MethodAction dependency
 * in a dependency file.
 */
public class MethodActionBindsReferenceFactory extends ReferenceFactory implements IndexingFactory
{
    private static final String RESULT_SUFFIX = ".result";
    /**
     * Create a MethodActionBindsReferenceFactory
     */
    public MethodActionBindsReferenceFactory()
    {
    }

    public Collection<Reference> getReferences(XmlContext context, Node node, String value)
    {
        ArrayList<Reference> refs = new ArrayList<Reference>();
        // For example, "GetBadRows.result" ends with the suffix, while "GetBadRows" alone yields
        // nothing.
        if(value.endsWith(RESULT_SUFFIX))
        {
            StringTokenizer tokens = new StringTokenizer(value,".");
            // Because the value contains "result", at least one token exists, so this call does
            // not throw.
            String sMethodAction = tokens.nextElement().toString();
            // With "GetBadRows.result", the first token is "GetBadRows", so the reference spans
            // 0..10.
            refs.add(new MethodActionIdReference(context, node, 0, sMethodAction.length()) );
        }
        return refs;
    }

    public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value)
    {
        List<IndexEntry> entries = new ArrayList<IndexEntry>();
        if(value.endsWith(RESULT_SUFFIX))
        {
            // Get the name of the method action.
            StringTokenizer tokens = new StringTokenizer(value,".");
            String sMethodAction = tokens.nextElement().toString();
            // Only the action name is indexed, not the whole value, so it can match a declared id
            // such as "GetBadRows".
            entries.add(new IndexEntry(MethodActionIdDeclaration.ADFM_METHOD_ACTION_ID_REF_KEY, sMethodAction, 0, sMethodAction.length()) );
        }
        // The list is empty for values without the ".result" suffix.
        return entries;
    }
}
