/*
 * Refers from a page-definition attribute to an iterator declared in the same file.
 * findDeclaration looks up the reference's value in the ADFM_ITERATOR_DECLS map.
 * IteratorDeclaration handlers fill that map while the model is traversed, so the lookup finds
 * nothing until then. isReferenceFor accepts only an IteratorDeclaration with an equal value and
 * an equal qualified name. The qualified name is Package.id.value, read from the root element of
 * each side's document. Both DOM reads happen under the model's read lock.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.HashMap;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.TraversalData;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents a reference to the iterator declaration
 * @see IteratorDeclaration
 */
public class IteratorReference extends XmlIndexReference
{
    public IteratorReference(XmlContext xmlContext,
                             Node node,
                             int start,
                             int end)
    {
        super(xmlContext, node, start, end);
    }

    /**
     * Override to write a simple search logic
     */
    public boolean isReferenceFor(DependencyContext context,
                                  Declaration declaration)
    {
        if(declaration instanceof IteratorDeclaration)
        {
            IteratorDeclaration nameDecl = (IteratorDeclaration)declaration;

            // The plain name is compared first; full names, which need the lock and DOM reads, are
            // built only when it matches.
            if(getValue(context).equals(nameDecl.getReferenceValue(context)))
            {
                // Name matches... 
                String thisFullName = getFullName(context);
                String declFullName = nameDecl.getFullName(context);
                
                // Both full names come from their own documents' roots, so they match only when
                // Package, id and name are all the same.
                if(thisFullName.equals(declFullName))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This format must stay identical to IteratorDeclaration.getFullName, or no reference would
     * ever match.
     */
    private String getFullName(DependencyContext context)
    {
        Attr attribute = (Attr)getNode(context);
        XmlModel model = getXmlContext(context).getModel();
        
        try 
        {
            model.acquireReadLock();
            
            Element element = attribute.getOwnerDocument().getDocumentElement();

            String sPackage = element.getAttributeNS(null,A_PACKAGE);
            String sId = element.getAttributeNS(null,A_ID);

            return sPackage+ "."+ sId + "."+ getValue(context);
        }
        catch (Exception e)
        {
            return "";
        } finally
        {
            model.releaseReadLock();
        }
    }

    /**
     * Override to search for the IteratorDeclaration. 
     */
    public Declaration findDeclaration(DependencyContext context)
    {
        String value = getValue(context);
        JDevXmlContext xmlContext = (JDevXmlContext)getXmlContext(context);
        XmlModel model = xmlContext.getModel();
        // The lock is taken before the try block, so the finally block never releases a lock it
        // does not hold.
        model.acquireReadLock();
        try
        {
            // Only this reference's own model is searched, so declarations in other files are
            // never found here.
            TraversalData data = context.getTraversalData(model.getContext());
            //Top of the file
            //Does the file contain iterator declarations ?
            if(!data.containsKey(IteratorDeclaration.ADFM_ITERATOR_DECLS))
            {
                // The key is absent when no IteratorDeclaration handler has run for this model.
                return null;
            }
            @SuppressWarnings("unchecked")
                HashMap<String, IteratorDeclaration> map =
                        (HashMap<String, IteratorDeclaration>)data.get(IteratorDeclaration.ADFM_ITERATOR_DECLS);
            if(!map.containsKey(value))
            {
                return null;
            }
            return map.get(value);
        }
        finally
        {
            model.releaseReadLock();
        }
    }

    /**
     * Provides a human-readable name
     */
    protected String getDisplayNameImpl(DependencyContext context)
    {
        // The value is quoted so that leading or trailing spaces stay visible.
        return "IteratorReference: '" + getValue(context)+"'" ;
    }
    
    /** Constants **/
    private static final String A_PACKAGE = "Package";
    private static final String A_ID = "id";
   
}
