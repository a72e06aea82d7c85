// Stand-in for the IDE host: the traversal data of each XML context and transient properties.
package oracle.bali.xml.model.dependency;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DependencyContext {
    private final Map<XmlContext, TraversalData> traversals = new HashMap<XmlContext, TraversalData>();
    private final Map<String, Object> properties = new HashMap<String, Object>();

    /** Walks the context's document once, letting each declaration that is a TraversalHandler fill the data. */
    public TraversalData getTraversalData(XmlContext xmlContext) {
        TraversalData data = traversals.get(xmlContext);
        if (data == null) {
            MutableTraversalData mutable = new MutableTraversalData();
            traversals.put(xmlContext, mutable);
            XmlModel model = xmlContext.getModel();
            model.acquireReadLock();
            try {
                walk(xmlContext, model, model.getDocument().getDocumentElement(), mutable);
            } finally {
                model.releaseReadLock();
            }
            data = mutable;
        }
        return data;
    }

    private void walk(XmlContext xmlContext, XmlModel model, Element element, MutableTraversalData data) {
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            Collection<Declaration> decls = DependencyUtils.getDeclarations(xmlContext, attr);
            for (Declaration d : decls)
                if (d instanceof TraversalHandler) ((TraversalHandler)d).handleStartNode(model, attr, data);
            for (Declaration d : decls)
                if (d instanceof TraversalHandler) ((TraversalHandler)d).handleEndNode(model, attr, data);
        }
        for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element) walk(xmlContext, model, (Element)c, data);
    }

    public Object getTransientProperty(String key) {
        return properties.get(key);
    }

    public void setTransientProperty(String key, Object value) {
        properties.put(key, value);
    }
}
