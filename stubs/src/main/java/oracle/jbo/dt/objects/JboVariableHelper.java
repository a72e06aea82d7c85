// Stand-in for the IDE host: a variable of a view object.
package oracle.jbo.dt.objects;

public class JboVariableHelper {
}
