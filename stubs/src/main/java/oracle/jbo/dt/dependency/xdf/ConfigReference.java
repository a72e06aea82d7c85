// Stand-in for the IDE host: a reference to a configuration by name (getConfigName), resolved in the
// model that findDeclarationModel gives.
package oracle.jbo.dt.dependency.xdf;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class ConfigReference extends BcReference {
    public ConfigReference(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end, ConfigDeclaration.DECLS);
    }

    protected String getConfigName(DependencyContext context) {
        return getValue(context);
    }

    String getDeclaredName(DependencyContext context) {
        return getConfigName(context);
    }

    protected XmlModel findDeclarationModel(DependencyContext context) {
        return null;
    }

    public boolean isReferenceFor(DependencyContext context, Declaration declaration) {
        return declaration instanceof ConfigDeclaration &&
            getConfigName(context).equals(declaration.getReferenceValue(context));
    }
}
