/*
 * Links an attribute value, an ND name, to a view object variable when the attribute's element
 * sits under an "action" element whose Action is "executeWithParams" and whose IterBinding names
 * an iterator. The iterator with that id is found in the same document. Its Binds attribute is
 * resolved, through the application module declaration context, to a view object full name. A
 * reference is added only if that view object has a variable whose name is the whole value. The
 * reference keeps the view object name so it can later find its declaring model and build the name
 * "VO.variable". Index entries are made for every value, with none of these checks.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adfdtinternal.model.xdf.AdfmXdfUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.task.ReadOnlyTask;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.dependency.Constants;
import oracle.jbo.dt.dependency.xdf.Utils;
import oracle.jbo.dt.dependency.xdf.VariableReference;
import oracle.jbo.dt.objects.JboVariableHelper;
import oracle.jbo.dt.objects.JboView;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This factory will construct resolve the variable references in the ADF client iterator 
 * executeWithParams="callBind.ViewCriteria___assignedItems.assignItems_session_Address_View1";
 *
 */
public class NDNameReferenceFactory extends ReferenceFactory 
                                                 implements IndexingFactory, 
                                                            Constants
{
  /**
   * Attribute names read from the parent "action" element, not from the element that owns the
   * value.
   */
  private static final String A_ACTION = "Action";
  private static final String EXECUTE_WITH_PARAMS = "executeWithParams";
  private static final String ITERATOR_BINDING = "IterBinding";
    
  /**
   * Creates references from the value of the given attribute node.
   */
  public Collection<Reference> getReferences(XmlContext    context, 
                                             Node          node, 
                                             String        value) 
  {
    ArrayList<Reference> refs = new ArrayList<Reference>();
    // The node must be an Attr. The check is made on the parent of its owner element, so the
    // attribute's element has to be a direct child of "action".
    Element parentNode = (Element)((Attr)node).getOwnerElement().getParentNode();
    if (parentNode != null && "action".equals(parentNode.getNodeName())) {
        // Check for attributes
        String actionName = parentNode.getAttributeNS(null, A_ACTION);
        if (EXECUTE_WITH_PARAMS.equals(actionName)) { 
            String iteratorName = parentNode.getAttributeNS(null, ITERATOR_BINDING);
            // With no IterBinding there is no iterator to look up, so no reference is made.
            if (iteratorName != null && !iteratorName.isEmpty()) {
                //The NDNames should match exactly the variable names from view iterators                
                //'Binds' attributes from iterator element contain the binding definition
                Pair<String, Node> bindsPair = getBindsPair(context, iteratorName);
                if (bindsPair != null) {
                    // The Binds attribute node and the full length of its value set the range used
                    // to find the application module declaration context.
                    XmlContext xmlContext = AdfmXdfUtils.findAmDeclarationContext((JDevXmlContext)context, bindsPair.getSecond(), 0, bindsPair.getFirst().length());
                    String voFullName = AdfmXdfUtils.getViewObjectFullName(xmlContext, bindsPair.getFirst());
                    JboView vo = (JboView)Utils.findBusinessComponentObject(JboView.class, voFullName);
                    // A view object that has no variable with exactly this name gives a null
                    // helper, and then no reference is made.
                    JboVariableHelper varHelper = Utils.getVariable(vo,value);
                    if (varHelper != null) {
                        refs.add(new NDNameVariableReference(context, node, 0, value.length(), voFullName));
                    }
                }
            }
        }
    }
    return refs;
  }
    
   
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN,
                                          QualifiedName attrQN,
                                          String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>();
    // Indexed under "ADF_BC_NAME_REF" for the whole value, without the model lookups that
    // getReferences needs.
    entries.add(new IndexEntry("ADF_BC_NAME_REF", value, 0, value.length()));
    return entries;
  }
  
  /**
   * Retrieve the 'Binds' attribute value and its node
   * @param xmlContext the context whose model holds the iterators
   * @param iteratorName the id of the iterator to look up
   * @return Pair<String, Node> of the 'Binds' attributes
   */
  private Pair<String, Node> getBindsPair(XmlContext xmlContext, final String iteratorName) {
      // Reads the document inside a ReadOnlyTask on the context's model. It returns the Binds
      // value and the Binds attribute node of the first "iterator" element, in document order,
      // whose id equals iteratorName, or null if there is none.
      XmlModel model = xmlContext.getModel();
      Pair<String, Node> bindsPair = new ReadOnlyTask<Pair<String, Node>>() {
          @Override
          protected Pair<String, Node> runImpl(AbstractModel model) {
              NodeList nl = model.getDocument().getElementsByTagName("iterator");
              // A null node list is treated as zero iterators, so the method returns null.
              int length = nl != null ? nl.getLength() : 0;
              for(int i = 0; i < length; i++) {
                  Element iterator = (Element)nl.item(i);
                  if (iteratorName.equals(iterator.getAttributeNS(null, "id"))) {
                      // The first item is the Binds text, which is empty when the attribute is
                      // absent. The second is the Attr node, which is null in that case.
                      Pair<String, Node> pair = new Pair();
                      pair.setFirst(iterator.getAttributeNS(null, "Binds"));
                      pair.setSecond(iterator.getAttributeNode("Binds"));
                      return pair;
                  }
              }
              return null;
          }
      }.run(model);
    return bindsPair;
  }
  
  /**
   * Variable reference resolved against the variables of a View Object.
   */
  private static class NDNameVariableReference extends VariableReference {
      
      /**
       * Full name of the view object that declares the variable, fixed when the reference is made.
       */
      private String mVoFullName;
      
      public NDNameVariableReference(XmlContext xmlContext, Node node, int start, int end, String voFullname) {
          super(xmlContext, node, start, end);
          mVoFullName = voFullname;
      }

      @Override
      protected XmlModel findDeclarationModel(DependencyContext context){
          // Finds the business component context for the view object by name. It returns null when
          // no context is found.
          XmlContext xmlContext = Utils.findBusinessComponentContext(getXmlContext(context), mVoFullName);
          return xmlContext != null ? xmlContext.getModel() : null;
      }
      
      @Override
      protected String getFullName(DependencyContext context){
          // Example: with the view object "model.EmpView" and the value "bindVar", the result is
          // "model.EmpView.bindVar".
          return mVoFullName + '.' + getValue(context);
      }
  }
}
