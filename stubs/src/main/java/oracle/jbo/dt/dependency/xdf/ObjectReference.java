// Stand-in for the IDE host: a reference to a business-components object by its full name
// (getObjectName, by default the whole text of the node), resolved to the declaration on the Name
// of the object's root element.
package oracle.jbo.dt.dependency.xdf;

import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class ObjectReference extends XmlIndexReference {
    public ObjectReference(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end);
    }

    protected String getObjectName(DependencyContext context) {
        return getNode(context).getNodeValue();
    }

    protected XmlModel findDeclarationModel(DependencyContext context) {
        XmlContext owner = Utils.findBusinessComponentContext(getXmlContext(context), getObjectName(context));
        return owner == null ? null : owner.getModel();
    }

    public Declaration findDeclaration(DependencyContext context) {
        XmlModel model = findDeclarationModel(context);
        if (model == null) return null;
        Attr name = model.getDocument().getDocumentElement().getAttributeNode("Name");
        if (name == null) return null;
        for (Declaration d : DependencyUtils.getDeclarations(model.getContext(), name))
            if (d instanceof MultiDeclaration) return d;
        return null;
    }

    public boolean isReferenceFor(DependencyContext context, Declaration declaration) {
        return declaration instanceof MultiDeclaration &&
            getObjectName(context).equals(((MultiDeclaration)declaration).getFullName(context));
    }
}
