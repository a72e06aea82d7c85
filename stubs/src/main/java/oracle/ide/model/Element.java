// Stand-in for the IDE host: an element of the IDE's workspace tree.
package oracle.ide.model;

public interface Element {
}
