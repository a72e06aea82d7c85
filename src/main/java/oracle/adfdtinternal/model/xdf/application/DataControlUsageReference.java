package oracle.adfdtinternal.model.xdf.application;

import java.util.HashMap;
import java.util.List;

import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdtinternal.model.ide.jdev.ContextFactory;
import oracle.adfdtinternal.model.ide.jdev.JdevUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.ide.model.Project;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  A reference for usage of a data control definition.
 */
public class DataControlUsageReference extends XmlIndexReference 
{
    /**
     * Returns true if the declaration represents the same data control
     * it is referencing.
     * @param context Dependency context
     * @param decl Declaration to check.
     * @return true if the declaration represents the same data control
     */

    public boolean isReferenceFor(DependencyContext context, 
                                  Declaration decl) 
    {
        if (decl instanceof DataControlUsageDeclaration) 
        {
            DataControlUsageDeclaration dcDecl = 
                (DataControlUsageDeclaration)decl;
            // Matching is by exact string equality of the reference value, so case or whitespace
            // differences count as different data controls.
            if (getValue(context).equals(dcDecl.getReferenceValue(context))) 
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the declaration for this reference.
     * @param context Dependency context.
     * @return Declaration for this reference.
     */
    public Declaration findDeclaration(DependencyContext context) 
    {
        String sValue = getValue(context);
        // A null model means no application in the project defines this value, so the reference
        // stays unresolved.
        XmlModel declarationModel = findDeclarationModel(context, sValue);
        if (declarationModel == null) 
        {
            return null;
        }
        // The traversal data belongs to the declaration model, so that model's read lock is held
        // while reading the index map and released in the finally block even on an early return.
        declarationModel.acquireReadLock();
        try 
        {
            TraversalData trav = 
                context.getTraversalData(declarationModel.getContext());
            // The map is absent until the declaration document has been indexed; in that case the
            // result is null, the same as an unknown id.
            if (!trav.containsKey(
                DataControlUsageReferenceFactory.INDEXKEY_DCUSAGE_DECLS)) 
            {
                return null;
            }
            HashMap<String, DataControlUsageDeclaration> decls =
                (HashMap<String, DataControlUsageDeclaration>) trav.get(
                        DataControlUsageReferenceFactory.INDEXKEY_DCUSAGE_DECLS);
            if (!decls.containsKey(sValue)) 
            {
                return null;
            }
            return decls.get(sValue);
        } 
        finally 
        {
            declarationModel.releaseReadLock();
        } 
    }

    /**
     * Returns the model for the document containing a definition for
     * the declarations referenced by this reference.
     * @param context Dependency context.
     * @param sValue Reference value.
     * @return Model for a document containing a declaration for this
     * reference.  Will return null if no such document has been found.
     */
    private XmlModel findDeclarationModel(DependencyContext context, 
                                          String sValue) 
    {
        XmlModel declarationModel = null;
        try 
        {
            // The result is discarded; the call is kept only for its side effect on the reference
            // before the context is read.
            getNode(context);
            XmlModel model = getXmlContext(context).getModel();
            JDevXmlContext jdevContext = 
                (JDevXmlContext)getXmlContext(context);

            // The lock is taken on the referencing document's model, not the declaration model,
            // and is released before the declaration model is locked by the caller.
            model.acquireReadLock();
            try 
            {
                Project proj = jdevContext.getProject();
                ModelDesignTimeContext adfContext = 
                    ContextFactory.create(proj);
                List<Application> apps = 
                adfContext.getApplicationService().
                                        findAllApplications();
                // Applications are searched in list order and the first one defining the data
                // control wins, so a duplicate id in a later application is never found.
                for (int i = 0; i < apps.size(); i++) 
                {
                    Element dcElement = 
                        apps.get(i).findDataControlElement(sValue);
                    if (dcElement != null) 
                    {
                        declarationModel = 
                            JdevUtils.getApplicationNode(apps.get(i)).getModel(proj);
                        break;
                    }

                }

            } 
            finally 
            {
                model.releaseReadLock();
            }
        } 
        catch (Exception e) 
        {
            declarationModel = null;
        }
        
        return declarationModel;
    }

    /**
     * Constructs the control usage reference.
     * @param xmlContext XML context
     * @param node Node containing reference value
     * @param charOffset Character offset where reference begins
     * @param charLength Length of token containing reference
     */
    public DataControlUsageReference(XmlContext xmlContext, Node node, 
                                     int charOffset, int charLength) 
    {
        super(xmlContext, node, charOffset, charLength);
    }

    /**
     * Returns the display name of this reference.
     * @param context Dependency context.
     * @return Display name including the reference value.
     */
    protected String getDisplayNameImpl(DependencyContext context) {
        // The value is quoted so that an empty or blank value is still visible in the display
        // name.
        return "DataControlUsageReference: '" + getValue(context) + "'";
    }


}
