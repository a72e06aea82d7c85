/*
 * Resolves a pageDefinition id value to the declaration of that id in one of the page definitions
 * used by the current one. A declaration matches when its page def id is exactly equal to this
 * reference's text. findDeclaration goes through the executables of the page definition that owns
 * this reference. For each PageDefinitionUsage whose model can be loaded, it looks the id up in a
 * HashMap kept in that model's traversal data under ADFM_PAGE_DEF_ID_DECLS. The first hit is
 * returned, and each lookup runs under that model's read lock.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdtinternal.model.xdf.AdfmXdfUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.ide.model.Project;

import org.w3c.dom.Node;

/**
 * A reference to a pageDefinition's id attribute
 */
public class PageDefinitionIdReference extends XmlIndexReference
{
    public PageDefinitionIdReference(XmlContext xmlContext,
                           Node           node,
                           int            nodeLocation,
                           int            length)
    {
        super(xmlContext, node, nodeLocation, length);
    }

    public boolean isReferenceFor(DependencyContext context, Declaration declaration)
    {
        if (declaration instanceof PageDefinitionIdDeclaration)
        {
            PageDefinitionIdDeclaration nameDecl = (PageDefinitionIdDeclaration)declaration;
            // The match is a plain case-sensitive string equality, so "p1" does not match "P1".
            if (getValue(context).equals(nameDecl.getPageDefId()))
            {
                return true;
            }
        }
        return false;
    }

    public Declaration findDeclaration(DependencyContext context)
    {
        JDevXmlContext xmlContext = (JDevXmlContext) getXmlContext(context);
        PageDefinition pageDefinition = AdfmXdfUtils.getPageDefinition(xmlContext);
        XmlModel xmlModel = null;

        Project project = AdfmXdfUtils.getProject(xmlContext);
        // The executables list may hold more than usages, so each entry is type-checked before it
        // is cast.
        ArrayList usages = pageDefinition.getExecutables();
        for (int i = 0; i < usages.size(); i++)
        {
            if (usages.get(i) instanceof PageDefinitionUsage)
            {
                // A usage whose model cannot be found yields null and is skipped rather than
                // ending the search.
                xmlModel = AdfmXdfUtils.getModel((PageDefinitionUsage)usages.get(i), project);
                if (xmlModel != null)
                {
                    String id = getValue(context);
                    // The lock is released in the finally block, so the early return below still
                    // frees it.
                    xmlModel.acquireReadLock();
                    try
                    {
                        TraversalData traversalData = context.getTraversalData(xmlModel.getContext());
                        // A model with no recorded id declarations lacks this key, and the search
                        // moves on to the next usage.
                        if (traversalData.containsKey(PageDefinitionIdDeclaration.ADFM_PAGE_DEF_ID_DECLS))
                        {
                            HashMap map = (HashMap)traversalData.get(PageDefinitionIdDeclaration.ADFM_PAGE_DEF_ID_DECLS);
                            if (map.containsKey(id))
                            {
                                // Usages are searched in executables order, so if two used page
                                // definitions declare the same id, the earlier one wins.
                                return (PageDefinitionIdDeclaration)map.get(id);
                            }
                        }
                    }
                    finally
                    {
                        xmlModel.releaseReadLock();
                    }
                }
            }
        }
        // Reached when no usage model exists or none of them declares the id.
        return null;
    }

    protected String getDisplayNameImpl(DependencyContext context)
    {
        // For the value "p1" this gives "PageDefinitionIdReference: 'p1'".
        return "PageDefinitionIdReference: '" + getValue(context) + "'";
    }

}
