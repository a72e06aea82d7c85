// Stand-in for the IDE host: a reference to a usage (ViewUsage, AppModuleUsage) of an application
// module, resolved in the model that findDeclarationModel gives.
package oracle.jbo.dt.dependency.xdf;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class UsageReference extends BcReference {
    public UsageReference(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end, UsageDeclaration.DECLS);
    }

    protected XmlModel findDeclarationModel(DependencyContext context) {
        return null;
    }

    public boolean isReferenceFor(DependencyContext context, Declaration declaration) {
        return declaration instanceof UsageDeclaration &&
            getValue(context).equals(((UsageDeclaration)declaration).getReferenceValue(context));
    }
}
