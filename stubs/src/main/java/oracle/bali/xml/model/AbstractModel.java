// Stand-in for the IDE host: a model over one parsed XML document, with a read lock.
package oracle.bali.xml.model;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.w3c.dom.Document;

public abstract class AbstractModel {
    private final Document document;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    protected AbstractModel(Document document) {
        this.document = document;
    }

    public abstract XmlContext getContext();

    public Document getDocument() {
        return document;
    }

    public void acquireReadLock() {
        lock.readLock().lock();
    }

    public void releaseReadLock() {
        lock.readLock().unlock();
    }
}
