// Stand-in for the IDE host: constants of the business-components dependency support.
package oracle.jbo.dt.dependency;

public interface Constants {
}
