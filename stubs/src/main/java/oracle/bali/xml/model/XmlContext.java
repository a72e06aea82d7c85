// Stand-in for the IDE host: the context of an XML model.
package oracle.bali.xml.model;

public abstract class XmlContext {
    public abstract XmlModel getModel();
}
