// Stand-in for the IDE host: runs a task on a model under its read lock.
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;

public abstract class ReadOnlyTask<T> {
    protected abstract T runImpl(AbstractModel model);

    public T run(AbstractModel model) {
        model.acquireReadLock();
        try {
            return runImpl(model);
        } finally {
            model.releaseReadLock();
        }
    }
}
