// Stand-in for the IDE host: the declaration of a usage in an application module (ViewUsage@Name, AppModuleUsage@Name).
package oracle.jbo.dt.dependency.xdf;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;

import org.w3c.dom.Node;

public class UsageDeclaration extends BcDeclaration {
    public static final String KEY = "ADF_BC_USAGE_REF";
    public static final String DECLS = "ADF_BC_USAGE_DECLS";

    public UsageDeclaration(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end, KEY, DECLS);
    }

    public static class Factory extends DeclarationFactory {
        public Collection<Declaration> getDeclarations(XmlContext context, Node node, String value) {
            return Collections.<Declaration>singletonList(new UsageDeclaration(context, node, 0, value.length()));
        }
    }
}
