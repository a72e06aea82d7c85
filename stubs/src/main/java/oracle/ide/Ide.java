// Stand-in for the IDE host: the open workspace and its active project.
package oracle.ide;

import java.io.File;
import java.io.IOException;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class Ide {
    private static Workspace workspace;
    private static Project activeProject;

    /** Opens a workspace folder; its first project becomes the active one. */
    public static Workspace openWorkspace(File directory) throws IOException {
        workspace = new Workspace(directory);
        activeProject = workspace.getProjects().isEmpty() ? null : workspace.getProjects().get(0);
        return workspace;
    }

    public static Workspace getActiveWorkspace() {
        return workspace;
    }

    public static Project getActiveProject() {
        return activeProject;
    }

    public static void setActiveProject(Project project) {
        activeProject = project;
    }
}
