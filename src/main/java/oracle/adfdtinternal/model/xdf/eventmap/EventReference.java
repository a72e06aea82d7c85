/*
 * Represents a use of an event name in a page definition and resolves it to an EventDeclaration.
 * findDeclaration walks the page definition's executables and takes each PageDefinitionUsage that
 * is not a SearchRegion. For each one it loads the referenced model and looks the name up in the
 * map that EventDeclaration.handleStartNode left in that model's traversal data. isReferenceFor
 * accepts only EventDeclarations whose reference value equals this reference's text.
 */
package oracle.adfdtinternal.model.xdf.eventmap;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.model.objects.SearchRegion;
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

public class EventReference extends XmlIndexReference{
    
    public EventReference(XmlContext xmlContext, Node node, int nStartIndex, int nEndIndex) {
        super(xmlContext, node, nStartIndex, nEndIndex);
    }

    @Override
    public boolean isReferenceFor(DependencyContext context, Declaration declaration) {
        if (declaration instanceof EventDeclaration) {
                    EventDeclaration nameDecl = (EventDeclaration) declaration;
                    // The match is exact and case-sensitive: "save" matches a declaration valued
                    // "save" but not one valued "Save".
                    if (getValue(context).equals(nameDecl.getReferenceValue(context))) {
                               return true ; 
                    }
        }
        return false;
        }
    
    /**
     * Find the model declaration. We need to scan through all the page definition
     * usages in this page definition, find the model that the usage refers to, and
     * check the event declarations in that model.
     */
    @Override
    public Declaration findDeclaration(DependencyContext context) {
        JDevXmlContext xmlContext = (JDevXmlContext)getXmlContext(context);
        PageDefinition pageDefinition = AdfmXdfUtils.getPageDefinition(xmlContext);
        XmlModel model = null; 
        Project project = AdfmXdfUtils.getProject(xmlContext); 
        ArrayList executables = pageDefinition.getExecutables();
        
        //For each executable, get the model it uses.
        for (int i = 0; i < executables.size(); i++) {
            //ignore everything but page definition usages 
            if (executables.get(i) instanceof PageDefinitionUsage && !( executables.get(i) instanceof SearchRegion)) {

                // When no model can be found for a usage, the search moves on to the next
                // executable instead of stopping.
                model = AdfmXdfUtils.getModel((PageDefinitionUsage)executables.get(i), project);
                if (model == null) {
                    // No model for this usage, try the next one
                    continue;
                }
                else {
                    // We have the model, now find the declaration
                    String eventName = getValue(context);
                    // The read lock covers the reads of the model's traversal data. The finally
                    // block releases it on the continue and return paths as well.
                    model.acquireReadLock();
                    try {
                        
                        TraversalData data = context.getTraversalData(model.getContext());
                        // A model that declares no events never gets the map, so a missing key
                        // just means this usage is skipped.
                        if (!data.containsKey(EventDeclaration.ADFM_EVENT_DECLS)) {
                            continue;
                        }
                        @SuppressWarnings("unchecked")
                        HashMap<String, EventDeclaration> declMap = (HashMap)data.get(EventDeclaration.ADFM_EVENT_DECLS);
                                                if (!declMap.containsKey(eventName)) {
                            continue;
                        }
                        // The first usage, in executable order, whose model declares the name
                        // decides the result. If no usage matches, null is returned.
                        return declMap.get(eventName);
                    }
                    finally {
                        model.releaseReadLock();
                    }
                }
            }
        }
        
        // Name not found.
        return null;
    }
    @Override   
    protected String getDisplayNameImpl(DependencyContext context) {
        return "EventReference: '"+getValue(context)+"'";
    }

}
