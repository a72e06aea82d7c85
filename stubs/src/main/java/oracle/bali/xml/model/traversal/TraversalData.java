// Stand-in for the IDE host: data gathered by one traversal of a document.
package oracle.bali.xml.model.traversal;

import java.util.HashMap;
import java.util.Map;

public class TraversalData {
    protected final Map<Object, Object> data = new HashMap<Object, Object>();

    public Object get(Object key) {
        return data.get(key);
    }

    public boolean containsKey(Object key) {
        return data.containsKey(key);
    }
}
