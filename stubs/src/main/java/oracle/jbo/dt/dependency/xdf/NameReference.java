// Stand-in for the IDE host: a reference to a named member of a view object (Variable,
// ViewCriteria) by its full name (getFullName: the view object's full name, a dot and the name).
package oracle.jbo.dt.dependency.xdf;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class NameReference extends BcReference {
    public NameReference(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end, NameDeclaration.DECLS);
    }

    protected String getFullName(DependencyContext context) {
        return null;
    }

    protected XmlModel findDeclarationModel(DependencyContext context) {
        return modelOfOwner(context, getFullName(context));
    }

    public boolean isReferenceFor(DependencyContext context, Declaration declaration) {
        return declaration instanceof NameDeclaration && getValue(context).equals(declaration.getReferenceValue(context)) &&
            ((NameDeclaration)declaration).getFullName(context).equals(getFullName(context));
    }
}
