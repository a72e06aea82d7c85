package oracle.adfdtinternal.model.xdf.eventmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.jbo.dt.dependency.Constants;

import org.w3c.dom.Node;

public class EventReferenceFactory extends ReferenceFactory implements Constants, IndexingFactory {
    public EventReferenceFactory() {
    }

    
    public Collection<Reference> getReferences(XmlContext xmlContext, Node node, String text) {
        Collection<Reference> refs = new ArrayList<Reference>();
        // This always produces one reference spanning the whole text; null text throws here,
        // unlike the declaration factory.
        refs.add(new EventReference(xmlContext, node, 0, text.length()));
        return refs;
    }
    /**
     * Create the index entry for the referenced event name.
     * 
     * @param elementQN The fully qualified element name in which the attribute is
     * defined
     * @param attrQN The attribute for which to get the index entries
     * @param attrValue The current value of the attribute
     * @return The list of index entries
     * @see IndexingFactory
     */
    public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String attrValue) {
        List<IndexEntry> entries = new ArrayList<IndexEntry>();
        // The entry is keyed with ADFM_EVENT_REF_KEY so the index links it to EventDeclaration.
        entries.add(new IndexEntry(EventDeclaration.ADFM_EVENT_REF_KEY, attrValue, 0, attrValue.length()));
        return entries;
    }
}
