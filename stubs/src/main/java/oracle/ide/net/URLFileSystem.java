// Stand-in for the IDE host: file names of URLs.
package oracle.ide.net;

import java.net.URL;

public class URLFileSystem {
    public static String getFileName(URL url) {
        String path = url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
