package oracle.adfdtinternal.model.xdf.configuration;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;

import org.w3c.dom.Node;

/**
 * This factory creates a XDF dataControl-declaration out of the 
 * text of an XML-node.
 */
public class DCXDataControlDeclarationFactory extends DeclarationFactory {
    /**
     * This method creates declarations out of the XML-Attribute value.
     *
     * @param context The XML-context of this resource
     * @param node The node containing the declaration
     * @param text The text of the node where the declaration should be parsed out.
     * @return The declarations found in the text. 
     */
    public Collection<Declaration> getDeclarations(XmlContext context, Node node, String text) {
        Collection<Declaration> retval;
        // Null or empty text yields no declaration, so an empty attribute never enters the index.
        if (text==null || "".equals(text)) {
            retval = Collections.emptyList();
        } else {
            // only full word decls here !
            retval = Collections.singletonList((Declaration) new DCXDataControlDeclaration(context, node, 0, text.length()));
        }
        return retval;
    }

}
