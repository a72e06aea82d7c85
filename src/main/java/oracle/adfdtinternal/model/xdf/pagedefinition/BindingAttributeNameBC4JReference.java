package oracle.adfdtinternal.model.xdf.pagedefinition;

import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.binding.meta.StructureDefinition;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.dependency.Util;
import oracle.jbo.dt.dependency.xdf.AttributeDeclaration;
import oracle.jbo.dt.dependency.xdf.AttributeReference;
import oracle.jbo.dt.dependency.xdf.Utils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BindingAttributeNameBC4JReference extends AttributeReference {


    public BindingAttributeNameBC4JReference(XmlContext xmlContext, Node node, int nStartIndex, int nEndIndex) {
        super(xmlContext, node, nStartIndex, nEndIndex);

    }


    public boolean isReferenceFor(DependencyContext dependencyContext, Declaration declaration) {
        if (declaration instanceof AttributeDeclaration) {
            AttributeDeclaration nameDecl = (AttributeDeclaration)declaration;
            final String value = getValue(dependencyContext);
            String refValue =  nameDecl.getReferenceValue(dependencyContext);
            // Short names are compared first, as a cheap test, before full names are built.
            if (value.equals(refValue)) {
                String declFullName = nameDecl.getFullName(dependencyContext);
                String refFullName = getFullName(dependencyContext);
                Util.logFiner("list attribute reference check "+declFullName);
                // Full names must also match, so attributes with the same name on different
                // structures are not confused.
                return refFullName.equals(declFullName);
            }
        }
        return false;
    }
    
    
    protected String getFullName(DependencyContext context) {
        String sFullTypeName = getFullTypeName(context);
        // An example: type "model.EmpView" and value "Name" give "model.EmpView.Name"; if the type
        // is unknown, the result is ".Name".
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
        // The attribute is expected to sit two levels below the element that carries the binding,
        // which is its grandparent.
        Element attrNamesElement = (Element)attribute.getOwnerElement().getParentNode();
        Element attrNamesParent = (Element)attrNamesElement.getParentNode();
        try {
            model.acquireReadLock();
            //do we have a DefName than this is simple
            //then we have by definition an AttributeDeclaration
            if (attrNamesParent.getNodeName().equals("nodeDefinition")) {
                return attrNamesParent.getAttributeNS(null, "DefName");
            }
            Element bindingElement = attrNamesParent;
            // Otherwise the search walks up from the grandparent to the first element carrying
            // IterBinding.
            while (null != bindingElement) {
                if (bindingElement.hasAttributeNS(null, "IterBinding")) {
                    JDevXmlContext jdevcontext = (JDevXmlContext)getXmlContext(context);
                    BindingContainerXmlNode bindingcontainernode  = (BindingContainerXmlNode)jdevcontext.getIdeDocument();
                    PageDefinition pagedef = bindingcontainernode.getContainer();
                    IteratorBinding iterator = pagedef.findIteratorBinding(bindingElement.getAttributeNS(null, "IterBinding"));
                    StructureDefinition structureDef = iterator.getDefinition();
                    return structureDef.getFullName();
                }
                bindingElement = (Element)bindingElement.getParentNode();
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


    /**
     * If the binding has a definition element inside of it, this 
     * overriding method should update that definition block.
     */
    @Override
    protected CommandResult updateReferenceImpl(DependencyContext context, 
                                                ValueInfo newValueInfo) {
        Attr attr = (Attr)getNode(context);

        Pair<Declaration, Integer> foundDeclarationInfo = null;
        XmlContext xmlContext = getXmlContext(context);
        XmlModel model = xmlContext.getModel();
        try {
            model.acquireReadLock();
            Element elem = attr.getOwnerElement();
            // The <definition> should not be under an <attributes> or <accessorAttributes>,
            // so we'll need two parent nodes:
            Node parNode = elem.getParentNode();
            // Only attributes two levels below a nodeDefinition element look for a local
            // declaration to rename.
            if (parNode != null) {
                parNode = parNode.getParentNode();
                if (parNode != null && parNode.getNodeName().equals("nodeDefinition")) {
                    String sTypeValue = attr.getNodeName();
                    // The attribute's own name is passed as the type value used for the lookup.
                    foundDeclarationInfo = Utils.getDeclaration(context, xmlContext, model, elem, sTypeValue);
                }
            }
        } finally {
            // The lock is released before the rename, so the rename runs without holding the read
            // lock.
            model.releaseReadLock();
        }

        if (foundDeclarationInfo != null) {
            XmlIndexDeclaration declaration = (XmlIndexDeclaration)foundDeclarationInfo.getFirst();
            if (declaration instanceof TreeNodeDefinitionItemValueDeclaration) {
            // The rename uses a fresh dependency context, not the caller's context.
            JDevDependencyContext dc = new JDevDependencyContext();
            TreeNodeDefinitionItemValueDeclaration decl = (TreeNodeDefinitionItemValueDeclaration)declaration;
            return decl.renameImpl(dc, newValueInfo);
        }
        }

        // Fall through to super method if the declaration or decl. def cannot be found.
        return super.updateReferenceImpl(context, newValueInfo);
    }
}
