// Stand-in for the IDE host: an executable of a page definition.
package oracle.adfdt.model.objects;

import org.w3c.dom.Element;

public class Executable extends BaseElementObject {
    public Executable(Element element) {
        super(element);
    }
}
