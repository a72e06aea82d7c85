// Stand-in for the IDE host: an iterator binding (iterator, methodIterator, accessorIterator).
// Its structure definition is the view object of its Binds usage for a business-components data
// control, else the structure named by its BeanClass, else the accessor named by its Binds in the
// structure that holds it.
package oracle.adfdt.model.objects;

import oracle.adfdtinternal.model.ide.datacontrols.JUDTBC4JDataControl;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.BeanModelXmlNode;
import oracle.binding.meta.MetaDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.ide.model.Project;
import oracle.jbo.dt.objects.JboAppModule;

import org.w3c.dom.Element;

public class IteratorBinding extends Executable {
    private final PageDefinition pageDefinition;

    public IteratorBinding(Element element, PageDefinition pageDefinition) {
        super(element);
        this.pageDefinition = pageDefinition;
    }

    private IteratorBinding master() {
        return pageDefinition.findIteratorBinding(Dom.attr(getElement(), "MasterBinding"));
    }

    public String getDataControlName() {
        String name = Dom.attr(getElement(), "DataControl");
        IteratorBinding master = name == null ? master() : null;
        return master != null ? master.getDataControlName() : name;
    }

    private Element dataControlElement() {
        Application app = ApplicationManager.findApplication(pageDefinition.getProject());
        return app == null ? null : app.findDataControlElement(getDataControlName());
    }

    public DataControl getDataControl() {
        Element dc = dataControlElement();
        return dc == null ? null : new DataControl(dc, pageDefinition.getProject());
    }

    public StructureDefinition getDefinition() {
        Element dc = dataControlElement();
        String binds = Dom.attr(getElement(), "Binds");
        if (dc != null && "BC4JDataControl".equals(Dom.localName(dc))) {
            JboAppModule am = new JUDTBC4JDataControl(dc, pageDefinition.getProject()).getApplicationModule();
            String vo = am == null ? null : am.findViewObjectName(binds);
            return vo == null ? null : new MetaDefinition(vo, null, true);
        }
        String beanClass = Dom.attr(getElement(), "BeanClass");
        if (beanClass != null) return new MetaDefinition(beanClass, null, true);
        if ("root".equals(binds)) return dc == null ? null : getDataControl().getDataControlDefinition().getStructure();
        NamedDefinition accessor = getNamedDefinition();
        if (accessor == null) return null;
        Project project = pageDefinition.getProject();
        BeanModelXmlNode parent = NodeManager.getInstance().findStructureDefNode(project, accessor.getDefinitionParent().getFullName());
        Element attr = parent == null ? null : Dom.find(parent.getModel().getDocument().getDocumentElement(),
                                                        "AccessorAttribute", "Name", binds);
        String type = Dom.attr(attr, "BeanClass");
        return type == null ? null : new MetaDefinition(type, null, true);
    }

    /** The accessor named by Binds, whose parent is the structure that holds it. */
    public NamedDefinition getNamedDefinition() {
        StructureDefinition parent;
        if ("accessorIterator".equals(Dom.localName(getElement()))) {
            IteratorBinding master = master();
            parent = master == null ? null : master.getDefinition();
        } else {
            DataControl dc = getDataControl();
            parent = dc == null ? null : dc.getDataControlDefinition().getStructure();
        }
        if (parent == null) return null;
        return new MetaDefinition(parent.getFullName() + "." + Dom.attr(getElement(), "Binds"), parent, false);
    }
}
