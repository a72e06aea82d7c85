package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.BeanModelXmlNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.adfdtinternal.model.xdf.structuredefinition.StructureDefinitionURLReference;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.jbo.dt.dependency.xdf.ObjectReference;
import oracle.jbo.dt.dependency.xdf.Utils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**

  DESCRIPTION
    Reference factory used to create a StructureDefinitionURLReference, or an
    ObjectReference when the tree's iterator uses a BC4J data control.

 **/
public class TreeNodeDefinitionDefNameReferenceFactory
    extends ReferenceFactory
    implements IndexingFactory
{


     /**
      * True only when the enclosing tree's IterBinding names an iterator whose data control
      * element is a BC4JDataControl. Any exception along the way, such as a missing iterator, a
      * null element or a failed cast, gives false.
      */
     private boolean hasBC4JDataControlReference(XmlContext xmlContext,
                           Attr node)
     {
        try
        {
          // The attribute's owner element sits directly under the tree element, so one parent step
          // reaches the tree.
          Element tree = (Element)node.getOwnerElement().getParentNode(); // tree element
          String iteratorName = null;
          try
          {
            // The tree element's attribute is read under the model read lock, and the lock is
            // released before the page definition lookups that follow.
            xmlContext.getModel().acquireReadLock();
            iteratorName =  tree.getAttributeNS(null, "IterBinding");
          } finally {
            xmlContext.getModel().releaseReadLock();
          }
          JDevXmlContext jdevcontext = (JDevXmlContext)xmlContext;
          BindingContainerXmlNode pagedefnode = (BindingContainerXmlNode)jdevcontext.getIdeDocument();
          PageDefinition pageDef = pagedefnode.getContainer();
          IteratorBinding iterBinding = pageDef.findIteratorBinding(iteratorName);
          String sDataControl = iterBinding.getDataControlName();
          Application app = ApplicationManager.findApplication(jdevcontext.getProject());
          Element dcelement = app.findDataControlElement(sDataControl);
          if (dcelement != null && dcelement.getNodeName().equals("BC4JDataControl"))
            return true;
          else
            return false;
        }
         catch(Exception e)
         {
           return false;
         }
    }

    /**
     * A BC4J data control gives one ObjectReference. Otherwise a StructureDefinitionURLReference
     * is added only when a structure definition node is found for the value, so the list may be
     * empty.
     */
    public Collection<Reference> getReferences(XmlContext xmlContext,
                                     Node node,
                                     String value)
    {
        ArrayList<Reference> refs = new ArrayList<Reference>();
        Attr attribute = (Attr)node;
        JDevXmlContext jdevcontext = (JDevXmlContext)xmlContext;
        // check for fixed tree's IterBinding that references a BC data control
        if (!hasBC4JDataControlReference(xmlContext, attribute))
        {
          NodeManager nodeManager = NodeManager.getInstance();
          // find the java structure def file specified by the object attribute
          BeanModelXmlNode structureDefNode = nodeManager.findStructureDefNode(jdevcontext.getProject(), value);
         // add a reference to the structure def file if we could find one
          if (structureDefNode != null)
          {
            refs.add(new StructureDefinitionURLReference(xmlContext, node, 0, value.length(), structureDefNode.getURL()));
          }
        }
        else
        {
          // The reference starts where Utils.getStartIndex places it in the value and ends at the
          // value's length.
          Reference reference = new ObjectReference(xmlContext , node , Utils.getStartIndex(value), value.length());
          refs.add(reference);
        }
        return refs;
    }


    /**
     *
     * Return the list of index entries for the given node.
     * @param contextElement The qualified name of the element.
     * @param attributeName The qualified name of the attribute.
     * @param value The attribute value.
     */
    public List<IndexEntry> getIndexEntries(QualifiedName contextElement,
                                    QualifiedName attributeName,
                                    String value)
    {
        // Both entries are always added, because the index is built from names alone without
        // knowing the data control kind.
        List<IndexEntry> indexEntries = new ArrayList<IndexEntry>();
        String fileName = value;
        // find just the part from the last '.' on
        int nIndex = value.lastIndexOf('.');
        // Both "a.b.Emp" and "Emp" give the file name "Emp.xml".
        if (nIndex != -1)
            fileName = value.substring(nIndex + 1);
        // add the structure file name as an index entry
        indexEntries.add(new IndexEntry("XDF_URL_REF", fileName + ".xml", 0, fileName.length()));
        // in case we have a BC4JDataControl, add an entry for the fully
        // qualified name used to refer to the objects in the business
        // component
        indexEntries.add(new IndexEntry("ADF_BC_OBJECT_REF", value, 0, value.length()));
        return indexEntries;
    }
}
