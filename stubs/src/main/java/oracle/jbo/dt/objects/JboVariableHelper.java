// Stand-in for the IDE host: a variable of a view object.
package oracle.jbo.dt.objects;

import org.w3c.dom.Element;

public class JboVariableHelper {
    private final Element element;

    public JboVariableHelper(Element element) {
        this.element = element;
    }

    public String getName() {
        return element.getAttribute("Name");
    }
}
