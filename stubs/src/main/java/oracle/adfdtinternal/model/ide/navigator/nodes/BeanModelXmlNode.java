// Stand-in for the IDE host: the node of a structure definition file.
package oracle.adfdtinternal.model.ide.navigator.nodes;

import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Document;

public class BeanModelXmlNode extends Node {
    public BeanModelXmlNode(Project project, URL url, Document document) {
        super(project, url, "structure", document);
    }
}
