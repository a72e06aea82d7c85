// Stand-in for the IDE host: the scope of a declaration's usages.
package oracle.ide.dependency;

import oracle.ide.model.Project;

public class Scope {
    public Scope(Project project) {
    }
}
