// Stand-in for the IDE host: a business-components reference, resolved to the declaration
// registered under its value in the traversal data of the model that findDeclarationModel gives.
package oracle.jbo.dt.dependency.xdf;

import java.util.Map;

import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.TraversalData;

import org.w3c.dom.Node;

public abstract class BcReference extends XmlIndexReference {
    private final String declsKey;

    BcReference(XmlContext xmlContext, Node node, int start, int end, String declsKey) {
        super(xmlContext, node, start, end);
        this.declsKey = declsKey;
    }

    protected abstract XmlModel findDeclarationModel(DependencyContext context);

    /** The name that the declaration is registered under. */
    String getDeclaredName(DependencyContext context) {
        return getValue(context);
    }

    public Declaration findDeclaration(DependencyContext context) {
        XmlModel model = findDeclarationModel(context);
        if (model == null) return null;
        TraversalData data = context.getTraversalData(model.getContext());
        Map<?, ?> map = (Map<?, ?>)data.get(declsKey);
        return map == null ? null : (Declaration)map.get(getDeclaredName(context));
    }

    /** The model of the business-components object named by the text before the last dot of a full name. */
    XmlModel modelOfOwner(DependencyContext context, String fullName) {
        if (fullName == null || fullName.lastIndexOf('.') < 0) return null;
        XmlContext owner = Utils.findBusinessComponentContext(getXmlContext(context), fullName.substring(0, fullName.lastIndexOf('.')));
        return owner == null ? null : owner.getModel();
    }
}
