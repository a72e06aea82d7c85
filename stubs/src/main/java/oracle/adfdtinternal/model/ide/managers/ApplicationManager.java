// Stand-in for the IDE host: finds the application of a project.
package oracle.adfdtinternal.model.ide.managers;

import java.util.List;

import oracle.adfdt.model.objects.Application;
import oracle.adfdtinternal.model.ide.jdev.ContextFactory;
import oracle.ide.model.Project;

public class ApplicationManager {
    /** The application of the project's first cpx file, or null. */
    public static Application findApplication(Project project) {
        if (project == null) return null;
        List<Application> apps = ContextFactory.create(project).getApplicationService().findAllApplications();
        return apps.isEmpty() ? null : apps.get(0);
    }
}
