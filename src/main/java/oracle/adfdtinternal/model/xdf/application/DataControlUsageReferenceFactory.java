package oracle.adfdtinternal.model.xdf.application;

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
 *  Factory providing indexing and reference creation for Data Control
 * usage.
 */
public class DataControlUsageReferenceFactory extends ReferenceFactory 
        implements IndexingFactory 
{
    /**
     * Index key used for storing a mapping of control ids to a
     * DataControlUsageDeclaration instance.
     */
    public static final String 
        INDEXKEY_DCUSAGE_DECLS = "ADFM_DCUSAGE_DECLS";

    /**
     * Index key for storing data of a specific control usage.
     */
    public static final String INDEXKEY_DCUSAGE_REF_KEY = 
        "ADFM_DCUSAGE_REF_KEY";
    
    /**
     * Returns index entries for this document.  A single entry is
     * created, containing a dependency on the data control definition.
     * @param elemQN Element containing the reference.
     * @param attrQN Attribute containing the reference, or null for
     * XML reference.
     * @param sValue Value of reference.
     * @return Index entries for this reference.
     */
    public List<IndexEntry> getIndexEntries(QualifiedName elemQN, 
                                            QualifiedName attrQN, 
                                            String sValue) 
    {
        List<IndexEntry> entries;
        entries = new ArrayList<IndexEntry>();
        // The entry spans the whole value, offset 0 to its length, and its key matches the one
        // findDeclaration reads the declarations under.
        entries.add(new IndexEntry(INDEXKEY_DCUSAGE_REF_KEY, sValue, 0, 
                                 sValue.length()));
        return entries;
    }

    /**
     * Creates a reference for the specified parameters.  The returned
     * reference corresponds to an index entry returned from
     * getIndexEntries().
     * @param context XML context
     * @param node Node object containing reference.
     * @param sValue Value of reference.
     * @return Collection of references for the specified parameters.
     */
    public Collection<Reference> 
    getReferences(XmlContext context, Node node, String sValue) 
    {
        // The offsets match the index entry exactly, 0 to the value length, so each indexed value
        // yields one reference over the same text.
        return Collections.
            <Reference>singletonList(new DataControlUsageReference(context, 
                                                                 node, 0, 
                                                                 sValue.length()));
    }
}
