// Stand-in for the IDE host: an application module.
package oracle.jbo.dt.objects;

import oracle.adfdt.model.objects.Dom;
import oracle.jbo.dt.dependency.xdf.Utils;
import oracle.jbo.dt.jdevx.JdvXmlNode;

public class JboAppModule extends JboObject {
    public JboAppModule(JdvXmlNode node) {
        super(node);
    }

    /**
     * The full name of the view object that a Binds value names: its segments, after an optional
     * "Root", are application module usages followed by a view usage.
     */
    public String findViewObjectName(String binds) {
        if (binds == null) return null;
        String[] segments = binds.split("\\.");
        JboAppModule am = this;
        for (int i = segments[0].equals("Root") ? 1 : 0; i < segments.length - 1 && am != null; i++)
            am = (JboAppModule)Utils.findBusinessComponentObject(JboAppModule.class,
                                                                 Dom.attr(Dom.find(am.root(), "AppModuleUsage", "Name", segments[i]), "FullName"));
        return am == null ? null : Dom.attr(Dom.find(am.root(), "ViewUsage", "Name", segments[segments.length - 1]), "ViewObjectName");
    }
}
