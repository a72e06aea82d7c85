// Stand-in for the IDE host: turns the id of a URL declaration (the URL's text) into its URL.
package oracle.ide.dependency;

import java.net.MalformedURLException;
import java.net.URL;

public class URLDeclarationProvider {
    public static URL getURL(String id) {
        try {
            return id == null ? null : new URL(id);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
