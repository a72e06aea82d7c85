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
 * an Accessor name attribute in an IteratorBinding element.
 * For example:
 * &lt;iterator Binds = "..."
 * RangeSize = "-1"
 * DataControl = "..."
 * id = "iterator1"
 * <strong>AccessorName</strong> = "Description"&gt;...&lt;/iterator&gt;
 * This is used to trigger cross validation during Accessor rename and remove operations.
 * See oracle.adfdtinternal.model.xdf.structuredefinition.StructureDefinitionAccessorReference
 */
public class StructureDefinitionAccessorDeclaration extends XmlIndexDeclaration implements TraversalHandler{
    
  /**
   * Key shared with StructureDefinitionAccessorReference so references and declarations of this
   * kind find each other; changing it on one side only disconnects them.
   */
  public static final String STRUCTUREDEF_ACCESSOR_REF_KEY = "STRUCTUREDEF_ACCESSOR_REF_KEY";
  /** Used in the temp data table in the model during traversal */
  public static final String STRUCTUREDEF_ACCESSOR_DECLS = "STRUCTUREDEF_ACCESSOR_DECLS";
    
  /**
     * Constructs a StructureDefinitionAccessorDeclaration based on where it lies
     * in the XML model.
     * @param xmlContext  The XML context for the declaration
     * @param node The DOM node that represents the declaration's source
     * @param start The start position within the Node's text data
     * @param length The end position within the Node's text data
     */
  public StructureDefinitionAccessorDeclaration(XmlContext xmlContext, Node node, int start, int length){
    super(xmlContext, node, start, length);
  }
    
  /**
     * @return The internal name for this type of reference. References use this
     * name to collect all references and look up declarations of the same type.
     */
  public String getReferenceKey(){
    return STRUCTUREDEF_ACCESSOR_REF_KEY;
  }
  
  /**
     * @param context  The dependency context for the declaration
     * @return The value that references must match in order to be connected to
     * this declaration.
     */
  public String getReferenceValue(DependencyContext context){
    // References match on this exact string through equals, so the comparison is case sensitive
    // and whitespace counts.
    return getValue(context);
  }
  
    
  /**
   * @param dContext
   * @return The String representing the declaration's name.
   * Used when displaying a summary of the declaration
   */  
  @Override
  protected String getDisplayNameImpl(DependencyContext dContext) {
    // Only used for display; matching goes through getReferenceValue.
    return "DC Usage:" + getValue(dContext);
  }
  
  /** Gets the value of the node referenced by the value. This code is used
     * by StructureDefinitionAccessorDeclaration.handleStartNode,
     * where the traversal data map is populated
     * 
     * @param node The DOM node representing the declaration's source
     * @return the value of the node referenced by the value
     */
  protected final String getValue(Node node){
    // The start and end indexes come from the constructor and are offsets into the node's full
    // text; a node whose text is shorter than the end index makes substring throw.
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
    // The map is shared by every accessor declaration visited in one traversal, so the first one
    // creates it and later ones add to it.
    HashMap<String, StructureDefinitionAccessorDeclaration> declsMap= (HashMap<String, StructureDefinitionAccessorDeclaration>)traversalData.
                                                   get(STRUCTUREDEF_ACCESSOR_DECLS);
    if(declsMap == null){
      declsMap = new HashMap<String, StructureDefinitionAccessorDeclaration>();
    }
        
    // Keyed by accessor name: a second declaration with the same name replaces the earlier one, so
    // lookups see only the last one visited.
    declsMap.put(getValue(node), this);
    // Put back every time so the map is stored even when it was just created above.
    traversalData.put(STRUCTUREDEF_ACCESSOR_DECLS,declsMap);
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
