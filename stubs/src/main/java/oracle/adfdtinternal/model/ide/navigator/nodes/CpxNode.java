// Stand-in for the IDE host: the node of a cpx file, its application.
package oracle.adfdtinternal.model.ide.navigator.nodes;

import java.net.URL;

import oracle.adfdt.model.objects.Application;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Document;

public class CpxNode extends Node {
    public CpxNode(Project project, URL url, Document document) {
        super(project, url, "cpx", document);
    }

    public Application getAppDef() {
        return new Application(this);
    }
}
