/*
 * Links a Binds value in a page definition to an application module usage declaration.
 * isReferenceFor compares the reference text with the declaration's full name. A dotless value
 * that equals the declaration's short name is first qualified with the application module name.
 * findDeclarationModel locates the model holding the matching application module declaration, or
 * returns null.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import oracle.adfdtinternal.model.xdf.AdfmXdfUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.jbo.dt.dependency.xdf.UsageDeclaration;
import oracle.jbo.dt.dependency.xdf.UsageReference;
import oracle.jbo.dt.dependency.xdf.Utils;

import org.w3c.dom.Node;

public class BindsBC4JReference extends UsageReference {

    public static final String ROOT = "Root";
    public static final int ROOT_LENGTH = ROOT.length();

    private static final String DOT = ".";
    
    public BindsBC4JReference(XmlContext xmlContext, Node node, int nStartIndex, int nEndIndex) {
        super(xmlContext, node, nStartIndex, nEndIndex);
    }

    @Override
    public boolean isReferenceFor(DependencyContext context, Declaration declaration) {
        if (declaration instanceof UsageDeclaration) {
            UsageDeclaration nameDecl = (UsageDeclaration)declaration;
            String value = getValue(context);
            String refValue = nameDecl.getFullName(context);
            
            // Special case: if there is no dot in the reference, and the full name of the
            // declaration DOES include a dot, compare with the short name of the decl.
            if (value.indexOf(DOT) < 0 && refValue.indexOf(DOT) > 0) {
                if (value.equals(Utils.getShortName(refValue))) {
                    JDevXmlContext jdevXmlContext = (JDevXmlContext)getXmlContext(context);
                    Node refNode = getNode(context);
                    String amName = AdfmXdfUtils.getAppModuleName(jdevXmlContext, refNode);
                    if (amName != null) {
                        value = amName + DOT + value;
                    }
                }
            }
            
            // A value that already contains a dot is compared with the full name unchanged.
            if (value.equals(refValue)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Search for an AppModule declaration.
     * 
     * @return The xml model or null
     */
    protected XmlModel findDeclarationModel(DependencyContext context) {
        XmlContext xmlContext = 
            AdfmXdfUtils.findAmDeclarationContext((JDevXmlContext)getXmlContext(context), 
                                                                 getNode(context), 
                                                                 getStartIndex(), 
                                                                 getEndIndex());
        // Returns null when no application module declaration context is found for this
        // reference's text span.
        return (xmlContext != null) ? xmlContext.getModel() : null;
    }
}
