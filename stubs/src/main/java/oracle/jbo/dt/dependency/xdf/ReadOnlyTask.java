// Stand-in for the IDE host: runs a task on the model of an XML context under its read lock.
package oracle.jbo.dt.dependency.xdf;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;

public abstract class ReadOnlyTask<T> {
    protected abstract T runImpl(XmlModel model);

    public T run(XmlContext context) {
        XmlModel model = context.getModel();
        model.acquireReadLock();
        try {
            return runImpl(model);
        } finally {
            model.releaseReadLock();
        }
    }
}
