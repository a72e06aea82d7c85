// Stand-in for the IDE host: the binding design time of a project.
package oracle.adfdt.model;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.objects.Application;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class ModelDesignTimeContext {
    private final Project project;

    public ModelDesignTimeContext(Project project) {
        this.project = project;
    }

    public ApplicationService getApplicationService() {
        return new ApplicationService();
    }

    public class ApplicationService {
        /** The applications of the project's cpx files, in path order. */
        public List<Application> findAllApplications() {
            List<Application> apps = new ArrayList<Application>();
            for (Node n : project.getNodes())
                if (n instanceof CpxNode) apps.add(((CpxNode)n).getAppDef());
            return apps;
        }
    }
}
