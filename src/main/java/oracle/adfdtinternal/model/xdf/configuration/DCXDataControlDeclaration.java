package oracle.adfdtinternal.model.xdf.configuration;

import java.util.HashMap;

import oracle.adfdt.model.objects.Configuration;
import oracle.adfdtinternal.model.ide.navigator.nodes.DataControlConfigurationNode;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;

import org.w3c.dom.Node;

/**
 * <b>Purpose:             </b>Defines a data control declaration 
 * <b>Sample XML:          </b>
 * <pre>
 *     <code>
 *           <dataControl name="EmployesView1Service" type="oracle.jbo.uicli.binding.JUApplication"
 *                     SupportsTransactions="true" Configuration="OraCFAdfHRApp" syncMode="Immediate">
 *           </dataControl>
 *     </code>
 * </pre>
 */

public class DCXDataControlDeclaration extends XmlIndexDeclaration 
                                 implements TraversalHandler {

    //For BC4J we prefix the value with the package name of the configuration
  
    // Key used to stored information on what BC4J data controls are defined in the dcx file
    static final public String DCX_DATACONTROL_DECLS = "DCX_DATACONTROL_DECLARATIONS";
    /**
     * Creates the declaration.
     *
     * @param xmlContext The JDeveloper xml-context  
     * @param node The xml-node of the declaration
     * @param startIndex defines the start position of the declaration text within the 
     *                   node 
     * @param endIndex defines the end position of the declaration text within the 
     *                   node 
     */          
    public DCXDataControlDeclaration(XmlContext xmlContext, Node node, int startIndex, int endIndex) {
        super(xmlContext, node, startIndex, endIndex);        
    }
	/**
	 * This method overrides that in Declaration because we need to 
	 * get the configuration name and use that to prefix the data control name  
	 */
    @Override
    public String getReferenceValue(DependencyContext context) {
        String sValue;
        JDevXmlContext jdevcontext = (JDevXmlContext)getXmlContext(context);
        DataControlConfigurationNode configNode = (DataControlConfigurationNode)jdevcontext.getIdeDocument();
        Configuration config = configNode.getConfiguration();
        // The reference value is the configuration's package name, a dot, then the declared text,
        // so "EmployesView1Service" in package "model" yields "model.EmployesView1Service"; this
        // only works when the IDE document is a DataControlConfigurationNode.
        sValue = config.getPackageName()+"."+getValue(context);
        return sValue;
    }

    
    @Override
    public String getReferenceKey() {
        // References must use this same key to be matched against data control declarations.
        return "XDF_CPX_DATACONTROL_REF";
    }

    /**
     * This method fills the declaration (i.e. the global declaration map) 
     */
    public void handleStartNode(XmlModel xmlModel, final Node node, MutableTraversalData traversalData) {
        // The map is shared across the whole traversal, so every data control declaration in the
        // file lands in one map keyed by its text.
        HashMap<String, DCXDataControlDeclaration> declarations = (HashMap)traversalData.get(DCX_DATACONTROL_DECLS);
        if (declarations == null) {
            // The first declaration seen creates the map; later ones add to it.
            declarations = new HashMap<String, DCXDataControlDeclaration>();
        }
        // A duplicate name replaces the earlier declaration, so the last one in document order
        // wins.
        declarations.put(getValue(node), this);
        // The map is put back each time so that the newly created map on the first call becomes
        // visible to later handlers.
        traversalData.put(DCX_DATACONTROL_DECLS, declarations);

    }

    /**
     * this method has no implementation
     */
    public void handleEndNode(XmlModel xmlModel, Node node, MutableTraversalData traversalData) {
    }
    
    /**
       * Returns the display name of the declaration 
       *
       * @return The displayname.
       */
      protected String getDisplayNameImpl(DependencyContext context) {
          // The display name shows the bare value, without the package prefix used for matching.
          return "Name: '"+getValue(context)+"'";
      }

    /**
     * Get the value of the declaration.
     *
     * @param node This node contains the declaration value
     *             somwere within the text
     * @return The value without trimming
     */
    protected final String getValue(final Node node) {
        // The start and end indexes are offsets into the node's text, so they must lie within that
        // text or substring throws.
        String value = DomUtils.getTextNodeValue(node);
        return value.substring(getStartIndex(), getEndIndex());
    }
}
