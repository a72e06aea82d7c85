// Stand-in for the IDE host: the node of a business-components file (application module or view object).
package oracle.jbo.dt.jdevx;

import java.net.URL;

import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Document;

public class JdvXmlNode extends Node {
    public JdvXmlNode(Project project, URL url, Document document) {
        super(project, url, "bc", document);
    }

    public static XmlContext getXmlContext(Context context) {
        return context.getNode().getXmlContext();
    }
}
