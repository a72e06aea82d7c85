/*
 * Turns the text of an XML node into event declarations: null or empty text yields an empty list,
 * and any other text yields one EventDeclaration spanning the whole text.
 */
package oracle.adfdtinternal.model.xdf.eventmap;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;

import org.w3c.dom.Node;

public class EventDeclarationFactory extends DeclarationFactory{
    public Collection<Declaration> getDeclarations(XmlContext xmlContext, Node node, String text) {
        Collection<Declaration> retval;
        if (text==null || "".equals(text)) {
            retval = Collections.emptyList();
        } else {
            // only full word decls here !
            retval = Collections.singletonList((Declaration) new EventDeclaration(xmlContext, node, 0, text.length()));
        }
        return retval;
    }

}
