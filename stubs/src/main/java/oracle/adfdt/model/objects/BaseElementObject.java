// Stand-in for the IDE host: a binding object over its element.
package oracle.adfdt.model.objects;

import org.w3c.dom.Element;

public class BaseElementObject {
    private final Element element;

    public BaseElementObject(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public String getId() {
        return Dom.attr(element, "id");
    }
}
