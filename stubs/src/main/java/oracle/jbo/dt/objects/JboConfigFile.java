// Stand-in for the IDE host: the configuration file of a business-components package,
// <package path>/common/bc4j.xcfg.
package oracle.jbo.dt.objects;

import java.net.URL;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.ide.model.Project;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;

public class JboConfigFile {
    public static String buildConfigurationFileName(String packageName) {
        return packageName.replace('.', '/') + "/common/bc4j.xcfg";
    }

    public static URL getConfigFileURL(JboAppModule am) {
        Pair<JdxXcfgNode, Project> pair = NodeManager.getInstance()
            .findBusinessComponentConfigNode(am.getNode().getProject(), buildConfigurationFileName(am.getPackageName()));
        return pair == null ? null : pair.getFirst().getURL();
    }
}
