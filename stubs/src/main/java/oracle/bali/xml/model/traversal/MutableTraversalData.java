// Stand-in for the IDE host: traversal data that handlers fill.
package oracle.bali.xml.model.traversal;

public class MutableTraversalData extends TraversalData {
    public void put(Object key, Object value) {
        data.put(key, value);
    }
}
