package oracle.adfdtinternal.model.xdf.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

/**
 * Factory for creating a reference from a document id value to the
 * document file of that name.
 *
 */
public class DocumentIdURLReferenceFactory extends UrlReferenceFactory 
{
   /**
    * Returns the file extension (including the leading dot) used to
    * limit the scope for this reference type.
    * @return File extension (represented by leading dot) needed
    * by the referenced file in order to be considered a match.
    */
    protected String getFileExtension() {
        // Both the index key and the declaration match rely on this extension; changing it changes
        // which files a document id can resolve to.
        return ".xml";
    }

    /**
     * Returns the index entries for a document id reference.
     * @param elemQN Fully qualified name for the element containing
     * the reference.
     * @param attrQN Fully qualified name for the attribute containing
     * the reference, or null for the XML body.
     * @param sValue Value of the reference.
     * @return List of index entries.
     */
    public List<IndexingFactory.IndexEntry> getIndexEntries(QualifiedName elemQN,
                                                             QualifiedName attrQN,
                                                             String sValue) 
    {
        // For example the value "AppModule" is indexed as "AppModule.xml", with the span covering
        // only the original value's length.
        String sFileName = sValue + getFileExtension();
        
        List<IndexingFactory.IndexEntry> list = 
            new ArrayList<IndexingFactory.IndexEntry>() ;
        // add an entry for the dependency from this reference value to 
        // the document that it references
        list.add(new IndexingFactory.IndexEntry(getIndexKey(), 
                                                sFileName, 
                                                0, 
                                                sValue.length()));
        return list;
    }

    /**
     * Returns a reference for the value, based on the URL of the
     * document containing it.
     * @param context XML context
     * @param node Node containing reference
     * @param sValue Value of reference attribute
     * @return Collection holding the reference object for the value.
     */
    public Collection<Reference> 
    getReferences(XmlContext context, Node node, String sValue) {
        JDevXmlContext jdevContext = (JDevXmlContext)context;
        // The reference is anchored to the URL of the document containing it, not to the target
        // found by name; the value is resolved later through the index.
        return Collections.<Reference>singletonList(
            new DocumentIdURLReference(context, node, 0, sValue.length(),
                                       jdevContext.getIdeDocument().getURL()));
    }

}
