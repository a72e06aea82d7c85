// Stand-in for the IDE host: a page definition usage, an executable whose path names a page definition.
package oracle.adfdt.model.objects;

import org.w3c.dom.Element;

public class PageDefinitionUsage extends Executable {
    public PageDefinitionUsage(Element element) {
        super(element);
    }

    /** The full name of the page definition used, or null when the element has no path. */
    public String getPath() {
        return Dom.attr(getElement(), "path");
    }
}
