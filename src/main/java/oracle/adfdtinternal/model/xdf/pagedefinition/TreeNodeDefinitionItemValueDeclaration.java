/*
 * Declares a tree node definition's item value under a full name made of the tree binding's id, a
 * dot and the attribute value, such as CarList.VIN. While the model is traversed, handleStartNode
 * adds the declaration to a HashMap from full name to declaration, stored in the traversal data
 * under DEC_KEY. TreeNodeDefinitionItemValueReference later reads that map to find it. Renaming is
 * reported as unsupported, and the scope is the project of the creating context.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.HashMap;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;
import oracle.ide.dependency.Scope;
import oracle.ide.model.Project;
import oracle.xml.parser.v2.XMLAttr;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Declaration of a tree node definition's item value
 */
public class TreeNodeDefinitionItemValueDeclaration extends XmlIndexDeclaration 
  implements TraversalHandler
{
   public static final String REF_KEY = "ADFM_PAGE_DEF_TREE_NODEDEF_ITEMVALUE_REF_KEY";
   /**
    * Traversal-data key of the map from full name to declaration, which the reference class reads
    * back.
    */
   public static final String DEC_KEY = "ADFM_PAGE_DEF_TREE_NODEDEF_ITEMVALUE_DEC_KEY";

   /*
    id of the tree binding and the ItemValue name (e.g. CarList.VIN)
   */
   private String mFullName;
   private Project mProject;

  public TreeNodeDefinitionItemValueDeclaration(XmlContext xmlContext, Node node, int offset, int length)
  {
    super(xmlContext, node, offset, length);
    
    // The node is cast to XMLAttr, so this constructor only accepts an attribute node of that
    // parser.
    Element elem = ((XMLAttr)node).getOwnerElement(); // treedefitem v-attr element
    // The tree element is assumed to be the great-grandparent of the attribute's owner element;
    // any other nesting yields the wrong element or a failed cast.
    Element treeElem = (Element)elem.getParentNode().getParentNode().getParentNode();
    String bindId =  treeElem.getAttributeNS(null, "id");
    // With tree id "CarList" and attribute value "VIN" the full name is "CarList.VIN".
    mFullName = bindId + '.' + node.getNodeValue(); // v attr value 
    mProject = ((JDevXmlContext)xmlContext).getProject();
    
  }
  //tree binding id and ItemValue name
  public String getFullName()
  {
    return mFullName;
  }
  public Project getProject()
  {
    return mProject;
  }
  public String getReferenceKey()
  {
    return "EL_PART_KEY";
  }

  public String getReferenceValue(DependencyContext context)
  {
    return this.getValue(context);
  }
  
   protected String getDisplayNameImpl(DependencyContext context)
   {
      return "TreeNodeDefinitionItemValueDeclaration:" + this.getValue(context);
   }
   
   /**
    * Because rename is unsupported, renameImpl only defers to the superclass.
    */
   @Override
   protected boolean supportsRename()
   {
    return false;
   }
   @Override
   protected CommandResult renameImpl(DependencyContext context, ValueInfo newName)
   {
     return super.renameImpl(context, newName);
   }
   
   public Scope getScope()
   {
     return new Scope(mProject);
   }
   
    public void handleStartNode(XmlModel model, 
                               Node node, 
                               MutableTraversalData data)
    {
        // One map is shared by all declarations visited in the same traversal and is created by
        // the first of them.
        HashMap map = (HashMap)data.get(DEC_KEY);

        if (null == map)
        {
            map = new HashMap();
        }

        // A later declaration with the same full name replaces the earlier one in the map.
        map.put(mFullName,
                this);

      // Storing the map again is needed when it was just created; for an existing map it is the
      // same object.
      data.put(DEC_KEY, map);
    }
  
   public void handleEndNode(XmlModel model, 
                             Node node, 
                             MutableTraversalData data)
   {     
    
   }
}
