// Stand-in for the IDE host: the node of a task flow file.
package oracle.adfdt.controller.adfc.source.navigator;

import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Document;

public class AdfcConfigNode extends Node {
    public AdfcConfigNode(Project project, URL url, Document document) {
        super(project, url, "taskflow", document);
    }
}
