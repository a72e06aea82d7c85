// Stand-in for the IDE host: logging of the business-components dependency support.
package oracle.jbo.dt.dependency;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Util {
    private static final Logger LOG = Logger.getLogger(Util.class.getName());

    public static void logFiner(String message) {
        LOG.log(Level.FINER, message);
    }
}
