/*
 * Declares a binding id inside a page definition under the reference key "EL_PART_KEY". The
 * reference value is the id captured when the object is built. The constructor also records the
 * owning page definition's full name, and PageDefinitionBindingReference compares that name and
 * the id in isReferenceFor. Usage searches and traversal callbacks are also passed to a wrapped
 * IdDeclaration over the same node and range, so the id is found as a plain id as well.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.FindUsagesCallback;
import oracle.bali.xml.model.dependency.id.IdDeclaration;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Node;

/**
 * Declares a Page Definition binding property.
 * 
 */
public class PageDefinitionBindingDeclaration 
  extends XmlIndexDeclaration
  implements TraversalHandler {

    /**
     * Taken from the IDE document of the context, so the context must be a JDevXmlContext whose
     * IDE document is a BindingContainerXmlNode, or the cast fails.
     */
    private final String _pageDefFullName;
    private final String _bindingId;
    private final IdDeclaration _idDecl;

    public PageDefinitionBindingDeclaration(XmlContext xmlContext, Node node,
            int start, int end) {
        super(xmlContext, node, start, end);
        JDevXmlContext jdevContext = (JDevXmlContext) xmlContext;
        BindingContainerXmlNode bcNode =
            (BindingContainerXmlNode) jdevContext.getIdeDocument();
        _pageDefFullName = bcNode.getContainer().getFullName();
        // The whole node value, not the start-to-end substring. getReferenceValue returns this
        // captured value, not the current one.
        _bindingId = node.getNodeValue();
        _idDecl = new IdDeclaration(xmlContext, node, start, end);
    }

    @Override
    public void findUsages(DependencyContext context,
             FindUsagesCallback callback) {
        // Both searches report to the same callback, so usages found by key and those found by
        // plain id are combined.
        super.findUsages(context, callback);
        _idDecl.findUsages(context, callback);
    }

    @Override
    public final String getReferenceKey() {
        return "EL_PART_KEY";
    }

    @Override
    public final String getReferenceValue(DependencyContext context) {
        return _bindingId;
    }

    public final String getBindingId() {
        return _bindingId;
    }

    public final String getPageDefinitionName() {
        return _pageDefFullName;
    }

    @Override
    protected String getDisplayNameImpl(DependencyContext context) {
        return String.format("Binding: " + getValue(context));
    }

    public void handleStartNode(XmlModel model, Node node,
                                MutableTraversalData data) {
        // Traversal is passed on to the wrapped id declaration so it can record the id during
        // model traversal.
        _idDecl.handleStartNode(model, node, data);
    }

    public void handleEndNode(XmlModel model, Node node,
                              MutableTraversalData data) {
        _idDecl.handleEndNode(model, node, data);
    }
}
