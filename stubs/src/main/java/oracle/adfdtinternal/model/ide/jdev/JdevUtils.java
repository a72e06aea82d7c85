// Stand-in for the IDE host: IDE helpers of the binding design time.
package oracle.adfdtinternal.model.ide.jdev;

import oracle.adfdt.model.objects.Application;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;

public class JdevUtils {
    public static CpxNode getApplicationNode(Application application) {
        return application.getNode();
    }
}
