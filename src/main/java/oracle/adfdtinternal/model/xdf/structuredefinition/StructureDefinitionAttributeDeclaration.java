package oracle.adfdtinternal.model.xdf.structuredefinition;

import java.util.HashMap;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Node;

/**
 * This is an implementation of the Declaration iterface that declares
 * an Attribute name attribute in an AttrName element.
 * For example:
 * &lt;d:AttrNames&gt;
 *  &lt;Item Value = "..."/&gt;
 *  &lt;Item Value = "..."/&gt;
 *          ...
 *  &lt;Item Value = "<strong>dataName</strong>"/&gt;
 * &lt;/d:AttrNames&gt;
 * This is used to trigger cross validation during Attribute rename and remove operations.
 * See oracle.adfdtinternal.model.xdf.structuredefinition.StructureDefinitionAttributeReference
 */
public class StructureDefinitionAttributeDeclaration extends XmlIndexDeclaration implements TraversalHandler{
    
  /**
   * Key shared with StructureDefinitionAttributeReference; both sides must keep using the same
   * string.
   */
  public static final String STRUCTUREDEF_ATTRIBUTE_REF_KEY = "STRUCTUREDEF_ATTRIBUTE_REF_KEY";
  /** Used in the temp data table in the model during traversal */
  public static final String STRUCTUREDEF_ATTRIBUTE_DECLS = "STRUCTUREDEF_ATTRIBUTE_DECLS";
    
  /**
     * Constructs a StructureDefinitionAttributeDeclaration based on where it lies
     * in the XML model.
     * @param xmlContext  The XML context for the declaration
     * @param node The DOM node that represents the declaration's source
     * @param start The start position within the Node's text data
     * @param length The end position within the Node's text data
     */
  public StructureDefinitionAttributeDeclaration(XmlContext xmlContext, Node node, int start, int length){
    super(xmlContext, node, start, length);
  }
    
  /**
     * @return The internal name for this type of reference. References use this
     * name to collect all references and look up declarations of the same type.
     */
  public String getReferenceKey(){
    return STRUCTUREDEF_ATTRIBUTE_REF_KEY;
  }
  
  /**
     * @param context  The dependency context for the declaration
     * @return The value that references must match in order to be connected to
     * this declaration.
     */
  public String getReferenceValue(DependencyContext context){
    // References compare against this string with equals, so the match is exact.
    return getValue(context);
  }
  
    
  /**
   * @param dContext
   * @return The String representing the declaration's name.
   * Used when displaying a summary of the declaration
   */  
  @Override
  protected String getDisplayNameImpl(DependencyContext dContext) {
    return "DC Usage:" + getValue(dContext);
  }
  
  /** Gets the value of the node referenced by the value. This code is used
     * by StructureDefinitionAttributeDeclaration.handleStartNode,
     * where the traversal data map is populated
     * 
     * @param node The DOM node representing the declaration's source
     * @return the value of the node referenced by the value
     */
  protected final String getValue(Node node){
    // The start and end indexes are offsets into the node's full text; a shorter text makes
    // substring throw.
    String value = DomUtils.getTextNodeValue(node);
    return value.substring(getStartIndex(), getEndIndex());
  }
    
  /**
  * (non-Javadoc)
  * @see oracle.bali.xml.model.traversal.TraversalHandler#handleStartNode(oracle.bali.xml.model.XmlModel, org.w3c.dom.Node, oracle.bali.xml.model.traversal.MutableTraversalData)
  * assert XmlModel.acquireReadLock has been acquired
  * This method is called by a finder to populate the temporary traversal data for later access without 
  * incurring the cost of traversing the model again.
  *
  * @param xmlModel The model over which we are traversing 
  * @param node The DOM node being traversed 
  * @param traversalData The temporarily-stored traversal data
  */
  public void handleStartNode(XmlModel xmlModel, Node node, MutableTraversalData traversalData){
    // One map per traversal is shared by all attribute declarations; the first visit creates it.
    HashMap<String, StructureDefinitionAttributeDeclaration> declsMap= (HashMap<String, StructureDefinitionAttributeDeclaration>)traversalData.
                                                   get(STRUCTUREDEF_ATTRIBUTE_DECLS);
    if(declsMap == null){
      declsMap = new HashMap<String, StructureDefinitionAttributeDeclaration>();
    }
        
    // Keyed by attribute name; a duplicate name replaces the earlier declaration.
    declsMap.put(getValue(node), this);
    // Stored again on every visit so a newly created map is not lost.
    traversalData.put(STRUCTUREDEF_ATTRIBUTE_DECLS,declsMap);
  }
    
  /*
     * We don't need to do anything at the end of this traversal so this
     * is just empty
     * (non-Javadoc)
     * @see oracle.bali.xml.model.traversal.TraversalHandler#handleEndNode(oracle.bali.xml.model.XmlModel, org.w3c.dom.Node, oracle.bali.xml.model.traversal.MutableTraversalData)
     */
  public void handleEndNode(XmlModel xmlModel, Node node, MutableTraversalData traversalData){
      
  }
  
}
