// Stand-in for the IDE host: the transaction manager of a binding file, which knows its model.
package oracle.adfdt.jdev.transaction;

import oracle.bali.xml.model.AbstractModel;

public class JDevTransactionManager {
    private final AbstractModel model;

    public JDevTransactionManager(AbstractModel model) {
        this.model = model;
    }

    public AbstractModel getModel() {
        return model;
    }
}
