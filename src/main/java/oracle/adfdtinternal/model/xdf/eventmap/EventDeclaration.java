/*
 * Represents an event name declared in the text of an XML node, so the dependency framework can
 * match it against event references under the key ADFM_EVENT_REF_KEY. During model traversal,
 * handleStartNode records each declaration, keyed by its text value, in a map kept in the
 * traversal data under ADFM_EVENT_DECLS. EventReference.findDeclaration later reads that map to
 * resolve event names.
 */
package oracle.adfdtinternal.model.xdf.eventmap;

import java.util.HashMap;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Node;

public class EventDeclaration extends XmlIndexDeclaration implements TraversalHandler{

    /**
     * EventReferenceFactory writes its index entries under this same key, so event references and
     * declarations are indexed together.
     */
    static public final String ADFM_EVENT_REF_KEY = "ADFM_EVENT_REF_KEY";

    /**
     * Traversal-data key for the name-to-declaration map that handleStartNode builds and
     * EventReference.findDeclaration reads.
     */
    static public final String ADFM_EVENT_DECLS = "ADFM_EVENT_DECLS";
    
    public EventDeclaration(XmlContext xmlContext, Node node, int nStartIndex, int nEndIndex) {
        super(xmlContext, node, nStartIndex, nEndIndex);

    }
    @Override
    public String getReferenceKey() {
        return ADFM_EVENT_REF_KEY;
    }
    @Override
    public String getReferenceValue(DependencyContext context) {
        return getValue(context);
    }

    @Override
    protected String getDisplayNameImpl(DependencyContext context) {
        return "ADF Event:"+getValue(context);
    }

    /**
     * Get the value of the declaration.
     *
     * @param node This node contains the declaration value
     *             somewhere within the text
     * @return The value without trimming
     */
    protected final String getValue(final Node node) {
        String value = DomUtils.getTextNodeValue(node);
        // The start and end indexes select the declared span of the node's text;
        // EventDeclarationFactory passes 0 and the text length, so the whole value is used.
        return value.substring(getStartIndex(), getEndIndex());
    }


    public void handleStartNode(XmlModel xmlModel, final Node node, MutableTraversalData traversalData) {
        @SuppressWarnings("unchecked")
        HashMap<String, EventDeclaration> declarations = (HashMap)traversalData.get(ADFM_EVENT_DECLS);
        // The map is created on first use and then put back into the traversal data. A later
        // declaration with the same name replaces the earlier one.
        if (declarations == null) {
            declarations = new HashMap<String, EventDeclaration>();
        }
        declarations.put(getValue(node), this);
        traversalData.put(ADFM_EVENT_DECLS, declarations);
    }


    public void handleEndNode(XmlModel xmlModel, Node node, MutableTraversalData traversalData) {
    }

}
