// Stand-in for the IDE host: a project, one folder of the workspace, with src/ and public_html/.
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Project implements Element {
    private final Workspace workspace;
    private final File directory;
    private final List<Node> nodes = new ArrayList<Node>();

    Project(Workspace workspace, File directory) throws IOException {
        this.workspace = workspace;
        this.directory = directory;
        scan(getSourceRoot());
        scan(getWebRoot());
    }

    private void scan(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f);
            } else {
                Node node = NodeFactory.create(this, f);
                if (node != null) nodes.add(node);
            }
        }
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public String getName() {
        return directory.getName();
    }

    public File getSourceRoot() {
        return new File(directory, "src");
    }

    public File getWebRoot() {
        return new File(directory, "public_html");
    }

    public List<Node> getNodes() {
        return nodes;
    }

    /** The node of a file named by its path under the source root (or the web root), or null. */
    public Node findNode(File root, String relativePath) {
        File file = new File(root, relativePath);
        for (Node n : nodes)
            if (n.getFile().equals(file)) return n;
        return null;
    }

    public String toString() {
        return getName();
    }
}
