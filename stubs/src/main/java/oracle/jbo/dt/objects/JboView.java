// Stand-in for the IDE host: a view object.
package oracle.jbo.dt.objects;

import oracle.adfdt.model.objects.Dom;
import oracle.jbo.dt.jdevx.JdvXmlNode;

import org.w3c.dom.Element;

public class JboView extends JboObject {
    public JboView(JdvXmlNode node) {
        super(node);
    }

    public JboVariableHelper findVariable(String name) {
        Element variable = Dom.find(root(), "Variable", "Name", name);
        return variable == null ? null : new JboVariableHelper();
    }
}
