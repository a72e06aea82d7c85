package oracle.adfdtinternal.model.xdf.pagedefinition;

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

/**

  DESCRIPTION
    Reference Factory used to create a PageDefinitionIdReference.

 **/
public class PageDefinitionIdReferenceFactory
    extends ReferenceFactory
    implements Constants, IndexingFactory
{
    public Collection<Reference> getReferences(XmlContext xmlContext,
                                     Node node,
                                     String value)
    {
        Collection<Reference> references = new ArrayList<Reference>();
        // The reference spans the whole attribute value, from offset 0 to its length.
        references.add(new PageDefinitionIdReference(xmlContext, node, 0, value.length()));
        return references;
    }

   /**
     * Return the list of index entries for the given node.
     * @param contextElement The qualified name of the element.
     * @param attributeName The qualified name of the attribute.
     * @param value The attribute value.
     */
    public List<IndexEntry> getIndexEntries(QualifiedName contextElement,
                                    QualifiedName attributeName,
                                    String value)
    {
        List<IndexEntry> indexEntries = new ArrayList<IndexEntry>();
        // Indexes the full value under the page definition id key, so an empty value gives an
        // entry of length 0.
        indexEntries.add(new IndexEntry("ADFM_PAGE_DEF_ID_REF_KEY", value, 0, value.length()));
        return indexEntries;
    }
}
