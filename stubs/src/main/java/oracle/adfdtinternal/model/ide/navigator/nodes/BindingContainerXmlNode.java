// Stand-in for the IDE host: the node of a page definition file.
package oracle.adfdtinternal.model.ide.navigator.nodes;

import java.net.URL;

import oracle.adfdt.model.objects.PageDefinition;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Document;

public class BindingContainerXmlNode extends Node {
    public BindingContainerXmlNode(Project project, URL url, Document document) {
        super(project, url, "pagedef", document);
    }

    public PageDefinition getContainer() {
        return new PageDefinition(this);
    }
}
