// Stand-in for the IDE host: the declaration of a configuration (AppModuleConfig@name in bc4j.xcfg).
package oracle.jbo.dt.dependency.xdf;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class ConfigDeclaration extends BcDeclaration {
    public static final String KEY = "ADF_BC_CONFIG_REF";
    public static final String DECLS = "ADF_BC_CONFIG_DECLS";

    public ConfigDeclaration(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end, KEY, DECLS);
    }

    public String getFullName(DependencyContext context) {
        return getValue(context);
    }

    /** The declaration of the package of the configuration's application module. */
    public PackageDeclaration findPackageDeclaration(DependencyContext context) {
        Attr app = ((Attr)getNode(context)).getOwnerElement().getAttributeNode("ApplicationName");
        if (app == null) return null;
        for (Declaration d : DependencyUtils.getDeclarations(getXmlContext(context), app))
            if (d instanceof PackageDeclaration) return (PackageDeclaration)d;
        return null;
    }

    public static class Factory extends DeclarationFactory {
        public Collection<Declaration> getDeclarations(XmlContext context, Node node, String value) {
            return Collections.<Declaration>singletonList(new ConfigDeclaration(context, node, 0, value.length()));
        }
    }
}
