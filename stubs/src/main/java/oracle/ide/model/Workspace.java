// Stand-in for the IDE host: a workspace folder whose folders are projects.
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Here a workspace is just a folder, and each subfolder whose name does not start with a dot
 * becomes a project, in sorted order. The IDE instead reads a workspace and its projects from
 * their own workspace and project files.
 */
public class Workspace implements Element {
    private final File directory;
    private final List<Project> projects = new ArrayList<Project>();

    public Workspace(File directory) throws IOException {
        this.directory = directory.getCanonicalFile();
        File[] dirs = this.directory.listFiles(File::isDirectory);
        if (dirs == null) throw new IOException("not a workspace folder: " + directory);
        Arrays.sort(dirs);
        for (File d : dirs)
            if (!d.getName().startsWith(".")) projects.add(new Project(this, d));
    }

    public File getDirectory() {
        return directory;
    }

    public Iterator<Element> getChildren() {
        return new ArrayList<Element>(projects).iterator();
    }

    public List<Project> getProjects() {
        return projects;
    }

    public List<Node> getNodes() {
        List<Node> all = new ArrayList<Node>();
        for (Project p : projects) all.addAll(p.getNodes());
        return all;
    }

    public Node findNode(URL url) {
        if (url == null) return null;
        for (Node n : getNodes())
            if (n.getURL().toString().equals(url.toString())) return n;
        return null;
    }
}
