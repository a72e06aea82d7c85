// Stand-in for the IDE host: the declaration of a package, the part before the last dot of a
// configuration's ApplicationName in bc4j.xcfg.
package oracle.jbo.dt.dependency.xdf;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class PackageDeclaration extends BcDeclaration {
    public static final String KEY = "ADF_BC_PKG_REF";

    public PackageDeclaration(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end, KEY, "ADF_BC_PKG_DECLS");
    }

    public String getFullName(DependencyContext context) {
        return getValue(context);
    }

    public static class Factory extends DeclarationFactory {
        public Collection<Declaration> getDeclarations(XmlContext context, Node node, String value) {
            int dot = value.lastIndexOf('.');
            if (dot <= 0) return Collections.emptyList();
            return Collections.<Declaration>singletonList(new PackageDeclaration(context, node, 0, dot));
        }
    }
}
