/*
 * Creates, for a method action id attribute, three declarations over the same whole-value span.
 * They are a MultiDeclaration, a MethodActionIdDeclaration that MethodActionIdReference resolves
 * to, and a PageDefinitionBindingDeclaration.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;
import oracle.jbo.dt.dependency.xdf.MultiDeclaration;

import org.w3c.dom.Node;

/**
 * DeclarationFactory specialized to create the declarations for a
 * MethodAction id.
 */
public class MethodActionIdDeclarationFactory extends DeclarationFactory
{
    public MethodActionIdDeclarationFactory()
    {
    }

    public Collection<Declaration> getDeclarations(XmlContext context,
                                                   Node node,
                                                   String value)
    {
        // A null or empty id produces no declarations, so no zero-length span is ever created.
        if (value == null || "".equals(value))
        {
            return Collections.emptyList();
        }
       // The list is modifiable and keeps the three declarations in insertion order.
       Collection<Declaration> decls = new ArrayList<Declaration>();
       decls.add(new MultiDeclaration(context, node, 0, value.length()));
       // This constructor casts the context to JDevXmlContext and its IDE document to
       // BindingContainerXmlNode, so it throws for any other context.
       decls.add(new MethodActionIdDeclaration(context, node, 0, value.length()));
       decls.add(new PageDefinitionBindingDeclaration(context, node, 0, value.length()));
       return decls;
    }
}
