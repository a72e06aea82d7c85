/*
 * Turns an iterator-name attribute into exactly one IteratorReference covering the whole value. It
 * indexes that same whole value under ADFM_ITERATOR_REF_KEY, the key IteratorDeclaration reports.
 * Because both sides use this key and value, index searches link references to their declarations.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

/**
 * Factory to create specific References for dependencies for
 * iterator names.
 */
public class IteratorReferenceFactory extends ReferenceFactory implements IndexingFactory
{
    /**
     * Create a IteratorReferenceFactory
     */
    public IteratorReferenceFactory()
    {
    }

    public Collection<Reference> getReferences(XmlContext context, Node node, String value)
    {
        
        // The returned list cannot be modified; an empty value still yields a reference with span
        // 0..0.
        return Collections.singletonList((Reference)
                    new IteratorReference(context, node, 0, value.length()));
    }

    public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value)
    {
        List<IndexEntry> entries = new ArrayList<IndexEntry>();

        // The key must stay equal to the one IteratorDeclaration.getReferenceKey returns.
        entries.add(new IndexEntry(IteratorDeclaration.ADFM_ITERATOR_REF_KEY, value, 0, value.length()) );
        return entries;
    }
}
