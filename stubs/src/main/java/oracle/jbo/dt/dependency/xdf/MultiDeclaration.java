// Stand-in for the IDE host: the declaration of an object by name, found under its full name
// (ADF_BC_OBJECT_REF) and its short name (ADF_BC_OBJECT_SHORT_REF). The object's full name is the
// Package of its file's root element, a dot and the declared name (AppModule@Name, ViewObject@Name).
package oracle.jbo.dt.dependency.xdf;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyIndex;
import oracle.bali.xml.model.dependency.FindUsagesCallback;

import org.w3c.dom.Node;

public class MultiDeclaration extends BcDeclaration {
    public static final String KEY = "ADF_BC_OBJECT_REF";
    public static final String SHORT_KEY = "ADF_BC_OBJECT_SHORT_REF";

    public MultiDeclaration(XmlContext xmlContext, Node node, int start, int end) {
        super(xmlContext, node, start, end, KEY, "ADF_BC_OBJECT_DECLS");
    }

    public String getFullName(DependencyContext context) {
        return getNode(context).getOwnerDocument().getDocumentElement().getAttribute("Package") + "." + getValue(context);
    }

    public String getReferenceValue(DependencyContext context) {
        return getFullName(context);
    }

    public void findUsages(DependencyContext context, FindUsagesCallback callback) {
        super.findUsages(context, callback);
        DependencyIndex.findUsages(context, SHORT_KEY, getValue(context), this, callback);
    }

    public static class Factory extends DeclarationFactory {
        public Collection<Declaration> getDeclarations(XmlContext context, Node node, String value) {
            return Collections.<Declaration>singletonList(new MultiDeclaration(context, node, 0, value.length()));
        }
    }
}
