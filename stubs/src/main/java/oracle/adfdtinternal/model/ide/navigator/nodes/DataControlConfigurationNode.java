// Stand-in for the IDE host: the node of a dcx file, its data control configuration.
package oracle.adfdtinternal.model.ide.navigator.nodes;

import java.net.URL;

import oracle.adfdt.model.objects.Configuration;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Document;

public class DataControlConfigurationNode extends Node {
    public DataControlConfigurationNode(Project project, URL url, Document document) {
        super(project, url, "dcx", document);
    }

    public Configuration getConfiguration() {
        return new Configuration(this);
    }
}
