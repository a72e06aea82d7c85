/*
 * Builds dependency references and index entries for an attribute inside a page definition that
 * names a business-component object. getReferences casts the node to an attribute and passes it to
 * the inherited hasBC4JDataControlReference check. If that check passes, it returns one
 * CriteriaBC4JReference; otherwise it returns nothing. getIndexEntries indexes only the last
 * dot-separated part of the value. getIteratorName overrides the inherited hook: under the model's
 * read lock, it reads the iterator name from the nearest enclosing element that carries a Binds
 * attribute.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CriteriaReferenceFactory extends PageDefReferenceFactory
{
    /**
     * Create a CriteriaReferenceFactory
     */
    public CriteriaReferenceFactory()
    {
    }

    public Collection<Reference> getReferences(XmlContext context, Node node, String value)
    {
        ArrayList<Reference> refs = new ArrayList<Reference>();
        // The node must be an attribute, or this cast throws ClassCastException.
        Attr attribute = (Attr)node;

        // check and add references 
        try
        {
            if (hasBC4JDataControlReference(context, attribute))
            {
                // The reference spans the whole attribute value, from offset 0 to its length.
                refs.add(new CriteriaBC4JReference(context, node, 0, value.length()));
            }
        }
        catch (IteratorNotFoundException e)    
        {
            // Iterator not found in the local pageDef/dataControl.
        }
 

        // The list is empty when the check fails or when it throws IteratorNotFoundException.
        return refs;
    }

    public List<IndexingFactory.IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value)
    {
        List<IndexingFactory.IndexEntry> entries = new ArrayList<IndexingFactory.IndexEntry>();

        // Add the BC name
        String fileName = value;
        int nIndex = value.lastIndexOf('.');
        if(nIndex != -1)
        {
            // "a.b.Emp" is indexed as "Emp".
            fileName = value.substring(nIndex+1);
        }
        // The entry's offsets are relative to the trimmed name, so "a.b.Emp" gives "Emp" at 0..3.
        entries.add(new IndexingFactory.IndexEntry("ADF_BC_NAME_REF", fileName, 0, fileName.length()) );
        
        return entries;
    }

    @Override
    protected String getIteratorName(XmlContext context, Attr attribute)
    {
        Element parentelement = attribute.getOwnerElement();
        try
        {
            // The finally block releases this lock even when the walk below throws.
            context.getModel().acquireReadLock();
            // walk up to the nearest element that names the iterator binding
            while(!parentelement.hasAttributeNS(null, A_BINDS))
            {
                // If no ancestor carries Binds, the walk reaches the Document node and this cast
                // throws ClassCastException.
                parentelement = (Element) parentelement.getParentNode();
            }
            // A null namespace matches the plain, unprefixed Binds attribute.
            return parentelement.getAttributeNS(null, A_BINDS);
        }
    
        finally
        {
            context.getModel().releaseReadLock();
        }
    }

    private static final String A_BINDS = "Binds";

}
