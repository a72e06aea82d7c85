// Stand-in for the IDE host: a business-components data control of a cpx. Its application module
// is the ApplicationName of the configuration that its Configuration names in
// <Package>/common/bc4j.xcfg.
package oracle.adfdtinternal.model.ide.datacontrols;

import oracle.adfdt.model.objects.Dom;
import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.ide.model.Project;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.dependency.xdf.Utils;
import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;
import oracle.jbo.dt.objects.JboAppModule;
import oracle.jbo.dt.objects.JboConfigFile;

import org.w3c.dom.Element;

public class JUDTBC4JDataControl {
    private final Element element;
    private final Project project;

    public JUDTBC4JDataControl(Element element, Project project) {
        this.element = element;
        this.project = project;
    }

    public String getApplicationModuleName() {
        String xcfg = JboConfigFile.buildConfigurationFileName(Dom.attr(element, "Package"));
        Pair<JdxXcfgNode, Project> pair = NodeManager.getInstance().findBusinessComponentConfigNode(project, xcfg);
        if (pair == null) return null;
        Element config = Dom.find(pair.getFirst().getModel().getDocument().getDocumentElement(), "AppModuleConfig", "name",
                                  Dom.attr(element, "Configuration"));
        return Dom.attr(config, "ApplicationName");
    }

    public JboAppModule getApplicationModule() {
        String name = getApplicationModuleName();
        return name == null ? null : (JboAppModule)Utils.findBusinessComponentObject(JboAppModule.class, name);
    }
}
