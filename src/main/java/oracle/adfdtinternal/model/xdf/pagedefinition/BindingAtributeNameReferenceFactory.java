package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adfdtinternal.model.xdf.structuredefinition.StructureDefinitionAttributeReference;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BindingAtributeNameReferenceFactory extends PageDefReferenceFactory {

    private static final String A_ITERBINDING = "IterBinding";

    public BindingAtributeNameReferenceFactory() {
    }

    public Collection<Reference> getReferences(XmlContext xmlContext, Node node, String text) {
        ArrayList<Reference> refs = new ArrayList<Reference>();
        // The node is assumed to be an attribute, and any other node type throws a
        // ClassCastException.
        Attr attribute = (Attr)node;
        try {
            // check if this is a bc4j reference
            if (!hasBC4JDataControlReference(xmlContext, attribute)) {
                StructureDefinitionAttributeReference reference =
                    new StructureDefinitionAttributeReference(xmlContext, node, 0, text.length());
                refs.add(reference);
            }
            else
                refs.add(new BindingAttributeNameBC4JReference(xmlContext, node, 0, text.length()));
        }
        catch (IteratorNotFoundException e) {

            //the iterator can't be found, so no reference is created

        }
        // When the iterator is missing, the result is an empty list.
        return refs;
    }

    public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String attrValue) {
        List<IndexEntry> entries = new ArrayList<IndexEntry>();
        //get the interface name from the attr value, i.e. cut o.x.xxxx from o.x.x.interfacename
        String fileName = attrValue;
        // Everything up to the last dot is dropped, so "a.b.Name" becomes "Name"; a value without a
        // dot is used as it is.
        int nIndex = attrValue.lastIndexOf('.');
        if (nIndex != -1)
            fileName = attrValue.substring(nIndex+1);

        // Make sure the declaration can be found through the name 
        entries.add(new IndexEntry("STRUCTUREDEF_ATTRIBUTE_REF_KEY",
                                         fileName, 0, fileName.length()));
        // The same name is indexed under both keys so that either kind of reference can find its
        // declaration.
        entries.add(new IndexEntry("ADF_BC_ATTR_REF", 
                                   fileName, 0, fileName.length()));
        return entries;
    }

    @Override
    protected String getIteratorName(XmlContext xmlContext, Attr attr) {
        // The search starts at the grandparent of the attribute, skipping its own element.
        Element parentelement = (Element)attr.getOwnerElement().getParentNode();
        try {

            xmlContext.getModel().acquireReadLock();

            //walk up until an element carries the iterator binding
            while (!parentelement.hasAttributeNS(null, A_ITERBINDING)) {
                // If no ancestor carries IterBinding, the walk reaches the document node and the
                // cast or call fails.
                parentelement = (Element)parentelement.getParentNode();
            }

            return parentelement.getAttributeNS(null, A_ITERBINDING);
        } finally {
            xmlContext.getModel().releaseReadLock();
        }
    }
}
