// Stand-in for the IDE host: a search region of a page definition.
package oracle.adfdt.model.objects;

import org.w3c.dom.Element;

public class SearchRegion extends PageDefinitionUsage {
    public SearchRegion(Element element) {
        super(element);
    }
}
