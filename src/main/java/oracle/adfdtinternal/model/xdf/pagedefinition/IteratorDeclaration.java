/*
 * Declares an iterator name in a page definition so that IteratorReference can find it. For the
 * index, it reports ADFM_ITERATOR_REF_KEY as its key and its text slice as the value. getFullName
 * qualifies that value with the Package and id attributes of the document's root element. As a
 * TraversalHandler, handleStartNode stores this declaration in a map from name to declaration.
 * That map is kept in the traversal data under ADFM_ITERATOR_DECLS, and
 * IteratorReference.findDeclaration reads it back from there.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.HashMap;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents an declaration unit for the iterator declaration in pageDef
 */
public class IteratorDeclaration extends XmlIndexDeclaration implements TraversalHandler
{
    public IteratorDeclaration(XmlContext xmlContext,
                               Node node,
                               int start,
                               int end)
    {
        // start and end mark the slice of the node's text that holds the declared name.
        super(xmlContext, node, start, end);
    }

    public String getReferenceKey()
    {
        return ADFM_ITERATOR_REF_KEY;
    }

    /**
     * The full name of this declaration.
     */
    public String getFullName(DependencyContext context)
    {
        Attr attribute = (Attr)getNode(context);
        XmlModel model = getXmlContext(context).getModel();
        try 
        {
            model.acquireReadLock();
            
            // Package and id come from the page definition's root element, not from the element
            // that owns the attribute.
            Element element = attribute.getOwnerDocument().getDocumentElement();

            String sPackage = element.getAttributeNS(null,A_PACKAGE);
            String sId = element.getAttributeNS(null,A_ID);

            // For example, Package "app.pages", id "mainPageDef" and value "EmpIter" give
            // "app.pages.mainPageDef.EmpIter". A missing root attribute contributes an empty
            // string, per DOM.
            return sPackage+ "."+ sId + "."+ getValue(context);
        }
        catch (Exception e)
        {
            // Any failure yields an empty name; the finally block still releases the read lock.
            return "";
        } finally
        {
            model.releaseReadLock();
        }
    }

    public String getReferenceValue(DependencyContext context)
    {
        return getValue(context);
    }

    /**
     * Return a human-readable name for the declaration.
     */
    protected String getDisplayNameImpl(DependencyContext context)
    {
        return "ADF Iterator:"+getValue(context);
    }

    protected final String getValue(Node node)
    {
        String textValue = DomUtils.getTextNodeValue(node);
        // The start and end indexes must lie within the node's text, or substring throws.
        return textValue.substring(getStartIndex(), getEndIndex());
    }

    //----------------------------------------------------------------------
    // Implementation of TraversalHandler
    //----------------------------------------------------------------------

    /**
     * Handler implementation to traverse to a node.
     */
    public void handleStartNode(XmlModel model,
                                Node node,
                                MutableTraversalData data)
    {
        // All declarations visited in one traversal share this single map through the traversal
        // data.
        @SuppressWarnings("unchecked")
            HashMap<String, IteratorDeclaration> map =
                    (HashMap<String, IteratorDeclaration>)data.get(ADFM_ITERATOR_DECLS);
        if (map == null)
        {
            // The first handler to run creates the map; later handlers reuse it.
            map = new HashMap<String, IteratorDeclaration>();
        }
        // A repeated name replaces the earlier declaration, so the last one visited wins.
        map.put(getValue(node), this);
        // Putting the map back stores it when it was newly created.
        data.put(ADFM_ITERATOR_DECLS, map);
    }

    /**
     * Handler implementation to traverse out of a node.
     */
    public void handleEndNode(XmlModel model,
                              Node node,
                              MutableTraversalData data)
    {
    }

    /** Reference key for iterator declarations **/
    public static final String ADFM_ITERATOR_REF_KEY = "ADFM_ITERATOR_REF_KEY";
    /** Traversal-specified data key for iterator declarations **/
    public static final String ADFM_ITERATOR_DECLS = "ADFM_ITERATOR_DECLS";

    /** Constants for ADF dependencies**/
    private static final String A_PACKAGE = "Package";
    private static final String A_ID = "id";
}
