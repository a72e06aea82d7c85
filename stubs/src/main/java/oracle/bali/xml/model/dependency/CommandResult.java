// Stand-in for the IDE host: the result of a dependency command.
package oracle.bali.xml.model.dependency;

import oracle.javatools.status.Severity;

public class CommandResult {
    public static final CommandResult OK = new CommandResult(Severity.OK, "OK");

    private final Severity result;
    private final String message;

    public CommandResult(Severity result, String message) {
        this.result = result;
        this.message = message;
    }

    public Severity getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
