// Stand-in for the IDE host: the node of a business-components configuration file.
package oracle.jbo.dt.jdevx.ui;

import java.net.URL;

import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Document;

public class JdxXcfgNode extends Node {
    public JdxXcfgNode(Project project, URL url, Document document) {
        super(project, url, "xcfg", document);
    }

    public static XmlContext getXmlContext(Context context) {
        return context.getNode().getXmlContext();
    }
}
