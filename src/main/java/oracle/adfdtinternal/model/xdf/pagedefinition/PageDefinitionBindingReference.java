/*
 * Resolves a binding id used in a document to its declaration in the page definition tied to that
 * document. findDeclaration finds the page definition and looks up the binding by id. Then, under
 * a read lock on the page definition model, it builds a PageDefinitionBindingDeclaration over the
 * binding's "id" attribute. For task-flow configuration nodes, the page definition is found from
 * the reference's element node. Otherwise it is found from the IDE context and cached in the
 * dependency context. isReferenceFor matches a declaration only when both the binding id and the
 * page definition full name are equal.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import oracle.adfdt.controller.adfc.source.navigator.AdfcConfigNode;
import oracle.adfdt.jdev.transaction.JDevTransactionManager;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.Context;
import oracle.javatools.util.ModelUtil;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reference for a Page Definition binding.
 * 
 */
public class PageDefinitionBindingReference extends XmlIndexReference {
    /**
     * Marks that a search has been made, so a cached null page definition is reused and not
     * searched for again.
     */
    static final private String ALREADY_SEARCHED_PAGEDEF =
        "ALREADY_SEARCHED_PAGEDEF";
    static final private String CACHED_PAGEDEF = "CACHED_PAGEDEF";

    public PageDefinitionBindingReference(XmlContext xmlContext, Node node,
       int start, int end) {
        super(xmlContext, node, start, end);
    }

    public Declaration findDeclaration(DependencyContext context) {
        /*
          * The PageDefinition is cached in the dependency context so that
          * repeated lookups for the same context avoid searching again.
        */
        PageDefinition pageDefinition = null;
        // The check is on the search marker, not on the cached value, so a failed search is not
        // repeated within the same dependency context.
        if (context.getTransientProperty(ALREADY_SEARCHED_PAGEDEF) != null) {
            pageDefinition =
                    (PageDefinition)context.getTransientProperty(CACHED_PAGEDEF);
        } else {
            JDevXmlContext xmlContext = (JDevXmlContext)getXmlContext(context);
            Context ideContext = xmlContext.createContext();

            // Task-flow configuration nodes skip the cache, because the page definition depends on
            // the reference's own node.
            if (ideContext.getNode() instanceof AdfcConfigNode) {
                pageDefinition = _getAdfcPageDefinition(context, ideContext);
            } else {
                context.setTransientProperty(ALREADY_SEARCHED_PAGEDEF,
                                            "true");
                pageDefinition =
                        PageDefinitionManager.findPageDefinition(ideContext);
                context.setTransientProperty(CACHED_PAGEDEF, pageDefinition);
            }
        }

        if (pageDefinition == null) {
            return null;
        }
        String bindingId = getValue(context);
        BaseElementObject binding =
            ModelUtil.as(pageDefinition.get(bindingId),
                         BaseElementObject.class);
        // A lookup that yields no BaseElementObject means the id names no binding, so there is no
        // declaration.
        if (binding == null) {
            return null;
        }
        JDevTransactionManager transManager =
            (JDevTransactionManager)pageDefinition.getTransactionManager();
        AbstractModel pageDefModel = transManager.getModel();
        XmlContext pageDefXmlContext = pageDefModel.getContext();
        // The read lock covers the DOM reads of the binding element. The finally block releases it
        // on every return, including the early ones.
        pageDefModel.acquireReadLock();
        try {
            Element bindingElement = binding.getElement();
            Attr idAttr = bindingElement.getAttributeNodeNS(null, "id");
            if (idAttr == null) {
                // no Id token, can't be a valid reference
                return null;
            }
            // The declaration covers the id from 0 to bindingId.length, so the id has to equal
            // bindingId exactly.
            if (ModelUtil.areDifferent(idAttr.getNodeValue(), bindingId)) {
                return null;
            }
            return new PageDefinitionBindingDeclaration(pageDefXmlContext,
                                                        idAttr, 0,
                                                        bindingId.length());
        } finally {
            pageDefModel.releaseReadLock();
        }
    }

    public boolean isReferenceFor(DependencyContext context,
                                  Declaration declaration) {
        // Unlike findDeclaration, this method does not read the cache. It searches every time, and
        // for nodes that are not task-flow configuration nodes it overwrites the cached page
        // definition.
        boolean isReferenceFor = false;
        if (declaration instanceof PageDefinitionBindingDeclaration) {
            PageDefinitionBindingDeclaration pdbDecl =
                (PageDefinitionBindingDeclaration)declaration;
            // Looks up the PageDefinition and stores it in the dependency context.
            PageDefinition pageDefinition = null;
            JDevXmlContext xmlContext =
                (JDevXmlContext)getXmlContext(context);
            Context ideContext = xmlContext.createContext();

            if (ideContext.getNode() instanceof AdfcConfigNode) {
                pageDefinition = _getAdfcPageDefinition(context, ideContext);
            } else {
                context.setTransientProperty(ALREADY_SEARCHED_PAGEDEF,
                                            "true");
                pageDefinition =
                        PageDefinitionManager.findPageDefinition(ideContext);
                context.setTransientProperty(CACHED_PAGEDEF, pageDefinition);
            }

            if (pageDefinition == null) {
                return false;
            }
            String pageDefinitionName = pageDefinition.getFullName();
            // Example: a reference value of "EmpIterator" matches a declaration with id
            // "EmpIterator" only when both belong to the same page definition full name.
            isReferenceFor =
                    ModelUtil.areEqual(getValue(context), pdbDecl.getBindingId())
                    &&
                    ModelUtil.areEqual(pageDefinitionName,
                                       pdbDecl.getPageDefinitionName());
        }
        return isReferenceFor;
    }

    @Override
    protected String getDisplayNameImpl(DependencyContext context) {
        return String.format("Binding: " + getValue(context));
    }

    private PageDefinition _getAdfcPageDefinition(DependencyContext context,
                                                  Context ideContext) {
        // Only an element node can be used to find the page definition. For an attribute node the
        // result is null, so findDeclaration returns null and isReferenceFor returns false.
        Node node = getNode(context);
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            return PageDefinitionManager.findPageDefinition(ideContext,
                                                            node);
        }
        return null;
    }
    
}
