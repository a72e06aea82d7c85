package oracle.adfdtinternal.model.xdf.structuredefinition;

import java.util.HashMap;

import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.BeanModelXmlNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.binding.meta.StructureDefinition;
import oracle.ide.model.Project;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is an implementation of the Reference iterface that declares
 * an Attribute name used in the attribute definition element of
 * an pageDef file.
 * For example:
 * &lt;attrValues <strong>AttrName</strong> = "..."&gt;
 * &lt;d:AttrNames&gt;
 *   &lt;Item Value = "..."/&gt;
 *    ...
 *   &lt;Item Value = "<strong>dataName</strong>"/&gt;
 * &lt;/d:AttrNames&gt;
 * This is used to trigger cross validation during rename and remove operations.
 * See oracle.adfdtinternal.model.xdf.structuredefinition.StructureDefinitionAttributeDeclaration
 */
public class StructureDefinitionAttributeReference extends XmlIndexReference {
  /**
   * Constructs a StructureDefinitionAttributeReference based on where it lies
   * in the XML model.
   * @param xmlContext  The XML context for the reference
   * @param node The DOM node that represents the references's source
   * @param start The start position within the Node's text data
   * @param length The end position within the Node's text data
   */
  public StructureDefinitionAttributeReference(XmlContext xmlContext, Node node, int start, int length) {
    super(xmlContext, node, start, length);
  }

  /**
   * Returns true if the given declaration is the same as this refernce's
   * declaration.  References each compute the declaration they are referencing
   * based on their value (i.e. their cannonicalized reference).  Declarations
   * which are referrenced have a reference value.Any reference whose value
   * is equivalent to this reference's value means that this references the
   * declaration.  Each IDE implementation should use the most appropriate
   * cannonicalized reference value for the reference type.
   * @param dcontext the dependency context
   * @param declaration Another declaration to be compared
   * @return True if this reference is referencing the given declaration.
   * This method is called when the user is renaming a symbol to determine
   * if the given declaration is being referenced by this reference.
   */  
  public boolean isReferenceFor(DependencyContext dcontext, 
                                Declaration declaration) {
    // Only attribute declarations can match; a match is by exact name alone.
    if (declaration instanceof StructureDefinitionAttributeDeclaration){
        StructureDefinitionAttributeDeclaration ssDecl = 
            (StructureDefinitionAttributeDeclaration)declaration;
        if (getValue(dcontext).equals(ssDecl.getReferenceValue(dcontext))){
            return true;
        }
    }
    return false;
  }
    
  /**
   * This method is called when an access to this reference requires the
   * declaration being referenced.
   * @param dcontext the dependency context
   * @return The declaration being referenced, or null if it cannot be
   * found.
   */
  public Declaration findDeclaration(DependencyContext dcontext) {
    String sValue = getValue(dcontext);
    XmlModel aXmlModel=findDeclarationModel(dcontext,sValue);
    if (aXmlModel == null){
        return null;
    }
    // The traversal data is read under the read lock; finally releases it on every return path.
    aXmlModel.acquireReadLock();
    try {
        TraversalData tdata = dcontext.getTraversalData(aXmlModel.getContext());
        // Unlike the accessor reference, there is no fallback here: a name missing from the map
        // gives null.
        if (!tdata.containsKey(StructureDefinitionAttributeDeclaration.STRUCTUREDEF_ATTRIBUTE_DECLS)){
            return null;
        }
        HashMap<String, StructureDefinitionAttributeDeclaration> declsMap= 
            (HashMap<String, StructureDefinitionAttributeDeclaration>)
            tdata.get(StructureDefinitionAttributeDeclaration.STRUCTUREDEF_ATTRIBUTE_DECLS);
        if(!declsMap.containsKey(sValue)){
            return null;
        }
        return declsMap.get(sValue);
    } finally {
      aXmlModel.releaseReadLock();
    }
  }
    
  /*
   * Retrieves the Xml model of the structure definition using document node
   * @param dcontext the dependency context
   * @param sValue The attribut value
   * @return XmlModel The found model
   */
  private XmlModel findDeclarationModel(DependencyContext dcontext, String sValue){
    XmlModel aXmlModel = null;   
    try {
      Node node=getNode(dcontext);
      String sDefName=findDefName(dcontext, (Attr)node);
      if (sDefName==null)
          return null;
      // The cache is read and written under the definition name.
      BeanModelXmlNode structureNode=(BeanModelXmlNode)dcontext.getTransientProperty(sDefName);
      if (structureNode==null){
          JDevXmlContext xcontext=(JDevXmlContext)getXmlContext(dcontext);
          Project project=xcontext.getProject();
          structureNode=NodeManager.getInstance().findStructureDefNode(project, sDefName);
          if (structureNode!=null)
              dcontext.setTransientProperty(sDefName, structureNode);
      }
      if (structureNode==null)
          return aXmlModel;
      aXmlModel=structureNode.getModel(structureNode.getProject());
    } catch (Exception x) {
        // Any failure during the lookup is reported as no model found.
        aXmlModel = null;
    }
    return aXmlModel;
  }


  /**
   * @param dcontext
   * @return The String representing the reference
   * Used when displaying a summary of the declaration
   */  
  @Override
  protected String getDisplayNameImpl( DependencyContext dcontext )
   {
   return( "StructureDefinitionAttributeReference: '" + getValue( dcontext ) + "'" );
   }
  
  /*
   * Retrieves structure definition file name
   * @param dcontext the dependency context
   * @param tgAttrName The attribute without value, as AttrName or DefName
   * @return String The found structure definition file name
   */ 
  private String findDefName(DependencyContext dcontext, Attr tgAttrName){
      try{
        //Check for structure def file name in parent node
        Element attrNamesElement = (Element)tgAttrName.getOwnerElement().getParentNode();
        Element attrNamesParent = (Element)attrNamesElement.getParentNode();
        // An explicit DefName on the binding element takes precedence over deriving the name from
        // an iterator.
        if (attrNamesParent.hasAttributeNS(null, "DefName"))
            return attrNamesParent.getAttributeNS(null, "DefName");
        
        //Try to determine structure def file name from iterator.binding
        if (attrNamesParent.hasAttributeNS(null, "IterBinding"))
            return findDefNameFromIterBinding(dcontext, attrNamesParent);
        
        // One more level up is tried for IterBinding when the binding element itself has none.
        Element attributeValuesElement = (Element)attrNamesParent.getParentNode();
        if (attributeValuesElement.hasAttributeNS(null, "IterBinding"))
            return findDefNameFromIterBinding(dcontext, attributeValuesElement);
        
      }catch(Exception e){
          // Unexpected DOM shapes, such as a failing cast or a missing parent, give null instead
          // of an error.
          return null;
      }
      return null;
  }
  
  /*
   * Retrieves structure definition file name from iterator.binding
   * @param dcontext the dependency context
   * @param table Element with iterator.binding as attribute
   * @return String The found structure definition file name
   */ 
  private String findDefNameFromIterBinding(DependencyContext dcontext, Element table){
      JDevXmlContext xcontext = (JDevXmlContext)getXmlContext(dcontext);
      BindingContainerXmlNode ideDocument = (BindingContainerXmlNode)xcontext.getIdeDocument();
      PageDefinition pageDef = ideDocument.getContainer();
      // If no iterator binding with that id exists, iterator is null and the next line throws; the
      // catch in findDefName turns this into null.
      IteratorBinding iterator = pageDef.findIteratorBinding(table.getAttributeNS(null,"IterBinding"));
      StructureDefinition structureDef = iterator.getDefinition();
      if (structureDef ==null)
          return null;
      return structureDef.getFullName();
  }
}
