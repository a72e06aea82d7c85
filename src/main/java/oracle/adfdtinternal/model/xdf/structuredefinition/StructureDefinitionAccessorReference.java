package oracle.adfdtinternal.model.xdf.structuredefinition;

import java.util.Collection;
import java.util.HashMap;

import oracle.adf.model.utils.JSR227Util;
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
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.binding.meta.NamedDefinition;
import oracle.ide.model.Project;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is an implementation of the Reference iterface that references
 * an Accessor name used in an iterator element of
 * an pageDef file.
 * For example:
 * &lt;iterator id = "iterator1"
 * AccessorName = "<strong>Description</strong>"&gt;...&lt;/iterator&gt;
 * This is used to trigger cross validation during rename and remove operations.
 * See oracle.adfdtinternal.model.xdf.structuredefinition.StructureDefinitionAccessorDeclaration
 */
public class StructureDefinitionAccessorReference extends XmlIndexReference {
  /**
   * Constructs a StructureDefinitionAccessorReference based on where it lies
   * in the XML model.
   * @param xmlContext  The XML context for the reference
   * @param node The DOM node that represents the references's source
   * @param start The start position within the Node's text data
   * @param length The end position within the Node's text data
   */
  public StructureDefinitionAccessorReference(XmlContext xmlContext, Node node, int start, int length) {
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
    // Only accessor declarations can match; any other declaration type gives false.
    if (declaration instanceof StructureDefinitionAccessorDeclaration){
        StructureDefinitionAccessorDeclaration ssDecl = 
            (StructureDefinitionAccessorDeclaration)declaration;
        // A match is purely by name, so two accessors with the same name in different structures
        // both match.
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
    // Returns null when the structure definition cannot be located, which also covers any
    // exception raised while looking it up.
    XmlModel aXmlModel=findDeclarationModel(dcontext,sValue);
    if (aXmlModel == null){
        return null;
    }
    Collection<Declaration> coll;
    // The traversal data and the DOM are read under the model's read lock; the finally block
    // releases it on every return path, including the early returns inside.
    aXmlModel.acquireReadLock();
    try {
        TraversalData tdata = dcontext.getTraversalData(aXmlModel.getContext());
        if (tdata.containsKey(StructureDefinitionAccessorDeclaration.STRUCTUREDEF_ACCESSOR_DECLS)){
            HashMap<String, StructureDefinitionAccessorDeclaration> declsMap= 
                (HashMap<String, StructureDefinitionAccessorDeclaration>)
                tdata.get(StructureDefinitionAccessorDeclaration.STRUCTUREDEF_ACCESSOR_DECLS);
            // Fast path: the map filled by StructureDefinitionAccessorDeclaration.handleStartNode
            // during an earlier traversal.
            if(declsMap.containsKey(sValue)){
                return declsMap.get(sValue);
            }        
        }

      // Fall back to the declaration of the root element's id
      Document document = aXmlModel.getDocument();
      // When no accessor entry matches, the reference resolves to the declaration on the root
      // element's id instead, so a rename of the structure itself still connects.
      Element root = document.getDocumentElement();
      // The id attribute is read without a namespace; a document whose root has no plain id
      // attribute yields null.
      Attr rootAttr=root.getAttributeNodeNS(null, "id");
      if (rootAttr==null)
          return null;
      coll = DependencyUtils.getDeclarations(aXmlModel.getContext(), rootAttr);
      // Only the first declaration on the root id is used when there are several.
      if (coll.size()>0)
          return coll.iterator().next();
    } finally {
      aXmlModel.releaseReadLock();
    }
    return null;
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
      // The reference node is assumed to be an attribute; a non-attribute node makes the cast
      // throw, which the catch below turns into null.
      String sDefName=findDefName(dcontext, (Attr)node);
      if (sDefName==null)
          return null;
      
      JDevXmlContext xcontext=(JDevXmlContext)getXmlContext(dcontext);
      Project project=xcontext.getProject();
      // The structure definition node is looked up by its full name within the current project
      // only.
      BeanModelXmlNode structureNode=NodeManager.getInstance().findStructureDefNode(project, sDefName);
      if (structureNode==null)
          return aXmlModel;
      aXmlModel=structureNode.getModel(structureNode.getProject());
    } catch (Exception x) {
        // Any failure while locating the model means no declaration, rather than an error for the
        // caller.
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
   return( "StructureDefinitionAccessorReference: '" + getValue( dcontext ) + "'" );
   }
  
  /*
   * Retrieves structure definition file name
   * @param dcontext the dependency context
   * @param tgAttrName The attribute holding the accessor name
   * @return String The found structure definition file name
   */ 
  private String findDefName(DependencyContext dcontext, Attr tgAttrName){
      try{
          Element iteratorElement=tgAttrName.getOwnerElement();
          // The owning iterator element's id is used to find the matching iterator binding in the
          // page definition.
          String sId=iteratorElement.getAttributeNS(null, "id");
          
          JDevXmlContext xcontext=(JDevXmlContext)getXmlContext(dcontext);
          // An IDE document that is not a binding container node throws and ends up as null.
          BindingContainerXmlNode pageDefNode=(BindingContainerXmlNode)xcontext.getIdeDocument();
          PageDefinition pageDef=pageDefNode.getContainer();
          IteratorBinding iterator=pageDef.findIteratorBinding(sId);
          
          if (iterator==null)
              return null;
          
          String sValue=getValue(dcontext);
          // The accessor named root resolves to the data control's own structure rather than to a
          // nested definition.
          if("root".equals(sValue)){
              // The root accessor resolves to the data control's structure
              return iterator.getDataControl().getDataControlDefinition().getStructure().getFullName();
          }
          else{
              NamedDefinition nsd = iterator.getNamedDefinition();
              if (nsd == null){
                  return null;
              }
              // The parent of the iterator's named definition is the structure that owns the
              // accessor; without a parent, the data control's structure is used.
              NamedDefinition structureDefinition=(NamedDefinition)nsd.getDefinitionParent();
              if (structureDefinition!=null)
                  return JSR227Util.getStructureDefinition(structureDefinition).getFullName();
              return iterator.getDataControl().getDataControlDefinition().getStructure().getFullName();
          }
      }catch(Exception e){
          return null;
      }
  }
}
