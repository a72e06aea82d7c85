package oracle.adfdtinternal.model.xdf.pagedefinition;

import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.binding.meta.StructureDefinition;
import oracle.jbo.dt.dependency.Util;
import oracle.jbo.dt.dependency.xdf.NameDeclaration;
import oracle.jbo.dt.dependency.xdf.NameReference;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CriteriaBC4JReference extends NameReference {

    /**
     * The attribute that names the iterator binding.
     */
    private static final String A_BINDS = "Binds";

    public CriteriaBC4JReference(XmlContext xmlContext, Node node, int nStartIndex, int nEndIndex) {
        super(xmlContext, node, nStartIndex, nEndIndex);

    }


    @Override
    public boolean isReferenceFor(DependencyContext dependencyContext, Declaration declaration) {
        if (declaration instanceof NameDeclaration) {
            NameDeclaration nameDecl = (NameDeclaration)declaration;
            final String value = getValue(dependencyContext);
            String refValue =  nameDecl.getReferenceValue(dependencyContext);
            // A match requires both equal short names and equal full names.
            if (value.equals(refValue)) {
                String declFullName = nameDecl.getFullName(dependencyContext);
                String refFullName = getFullName(dependencyContext);
                Util.logFiner("list attribute reference check "+declFullName);
                return refFullName.equals(declFullName);
            }
        }
        return false;
    }
    
    
    protected String getFullName(DependencyContext context) {
        String sFullTypeName = getFullTypeName(context);
        // When the type cannot be resolved, the full name becomes "." plus the value.
        return sFullTypeName+"."+getValue(context);
    }
    
    
    /**
     * Find the fully qualified object name of the base declaration
     * of this reference. We know the base declaration is an iterator
     * binding, so we find the corresponding structure definition
     * and extract the full name.
     * 
     * @return The fully qualified structure name, or the empty string.
     */
    private String getFullTypeName(DependencyContext context) {
        Attr attribute = (Attr)getNode(context);
        XmlModel model = getXmlContext(context).getModel();
        Element element = attribute.getOwnerElement();
        try {
            model.acquireReadLock();
            Element bindingElement = element;
            // walk up to the nearest element that names the iterator binding, as the factory does;
            // if none has Binds, the loop below never runs and the result is the empty string.
            while (null != bindingElement && !bindingElement.hasAttributeNS(null, A_BINDS))
                bindingElement = bindingElement.getParentNode() instanceof Element ?
                    (Element)bindingElement.getParentNode() : null;
            while (null != bindingElement && bindingElement.hasAttributeNS(null, A_BINDS)) {
                JDevXmlContext jdevcontext = (JDevXmlContext)getXmlContext(context);
                BindingContainerXmlNode bindingcontainernode  = (BindingContainerXmlNode)jdevcontext.getIdeDocument();
                PageDefinition pagedef = bindingcontainernode.getContainer();
                IteratorBinding iterator = pagedef.findIteratorBinding(bindingElement.getAttributeNS(null, A_BINDS));
                StructureDefinition structureDef = iterator.getDefinition();
                return structureDef.getFullName();
            }            
        }
        catch (Exception e) {
            //problem reading structure definition, fall back to the empty string
            return "";
        }
        finally {
            model.releaseReadLock();
        }
        return "";//Cause we can't find it
    }
}
