// Stand-in for the IDE host: the dependency context of the IDE.
package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.dependency.DependencyContext;

public class JDevDependencyContext extends DependencyContext {
    public JDevDependencyContext() {
    }
}
