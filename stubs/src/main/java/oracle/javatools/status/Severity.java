// Stand-in for the IDE host: the severity of a status.
package oracle.javatools.status;

public enum Severity {
    OK, WARNING, ERROR
}
