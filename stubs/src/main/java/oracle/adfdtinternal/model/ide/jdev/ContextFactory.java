// Stand-in for the IDE host: makes the binding design time context of a project.
package oracle.adfdtinternal.model.ide.jdev;

import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.ide.model.Project;

public class ContextFactory {
    public static ModelDesignTimeContext create(Project project) {
        return new ModelDesignTimeContext(project);
    }
}
