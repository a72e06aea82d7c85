package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adfdtinternal.model.xdf.AdfmXdfUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.jbo.dt.dependency.Constants;
import oracle.jbo.dt.dependency.xdf.Utils;
import oracle.jbo.dt.dependency.xdf.VariableReference;

import org.w3c.dom.Node;

/**

  DESCRIPTION
    Reference Factory used to create a BindsBC4JReference and BindsVariableReference

 **/
public class VariableUsageBindsReferenceFactory
    extends ReferenceFactory
    implements IndexingFactory, Constants
{
    public VariableUsageBindsReferenceFactory()
    {
        super();
    }

   /**
    * A value with no dot, or one starting with a dot, yields no references. For "Usage.Var", the
    * usage reference covers 0 to 4 and the variable reference starts at 6.
    */
   public Collection<Reference> getReferences(XmlContext xmlContext,
                                     Node node,
                                     String value)
    {
        ArrayList<Reference> refs = new ArrayList<Reference>();
        int dotPos = value.indexOf('.');
        if (dotPos > 0)
        {
          refs.add(new BindsBC4JReference(xmlContext, node, 0, dotPos));

          // the variable name follows the last '.', which with a single dot is the first one:
          // "Usage.Var" names the variable too.
          int attributePos = value.lastIndexOf('.');
          refs.add(new BindsVariableReference(xmlContext, node, attributePos+1, value.length()));
        }
        return refs;
  }

    /**
     * Return the list of index entries for the given node.
     * @param contextElement The qualified name of the element.
     * @param attributeName The qualified name of the attribute.
     * @param value The attribute value.
     */
    public List<IndexEntry> getIndexEntries(QualifiedName contextElement,
                                    QualifiedName attributeName,
                                    String value)
    {
        // create an index for the ADF_BC_USAGE_REF key concerning the
        // the usage name, i.e the first part of the binds
        List<IndexEntry> indexEntries = new ArrayList<IndexEntry>();
        // For "EmpView.variablesMap.Deptno" the usage entry is "EmpView" at 0 to 7, and the variable
        // entry is "Deptno" from 21 to 27, the spans of the references; for "EmpView.Deptno" it is
        // from 8 to 14.
        int dotPos = value.indexOf(".");
        if (dotPos > 0)
        {
          String usageName = value.substring(0, dotPos);
          indexEntries.add( new IndexEntry("ADF_BC_USAGE_REF", usageName, 0, dotPos));

          // the variable name follows the last '.', as in getReferences
          int attributePos = value.lastIndexOf('.');
          String variableName = value.substring(attributePos+1);
          indexEntries.add(new IndexEntry("ADF_BC_NAME_REF", variableName, attributePos+1, value.length()));
        }
        return indexEntries;
  }

  /**
   * Reference from the last part of the binds value to the variable
   * declared in the view object named by the usage in the first part.
   **/
  private static class BindsVariableReference extends VariableReference
  {

    /**
     * The last argument is an end position, not a length.
     */
    public BindsVariableReference(XmlContext xmlContext, Node node, int nodeLocation, int nodeEndLocation)
    {
      super(xmlContext, node, nodeLocation, nodeEndLocation);
    }


    /**
     * Hook to find the model that the variable declaration may be in.
     *
     * @param context The dependency context in which to find the model.
     * @return The model of the view object, or null if it can't be found.
     */
    protected XmlModel findDeclarationModel(DependencyContext context)
    {
      XmlContext xmlContext = AdfmXdfUtils.findAmDeclarationContext( (JDevXmlContext)getXmlContext(context),
                                                                     getNode(context),
                                                                     getStartIndex(),
                                                                     getEndIndex());
      String value = getNode(context).getNodeValue();
      // Assumes the value still contains a dot, which holds because the reference is created only
      // for values with one.
      String viewUsageName = value.substring(0, value.indexOf('.'));
      String voFullName = AdfmXdfUtils.getViewObjectFullName(xmlContext, viewUsageName);
      if (voFullName != null)
      {
        XmlContext objXmlContext = Utils.findBusinessComponentContext(xmlContext, voFullName);
        if (objXmlContext != null)
          return objXmlContext.getModel();
      }
      return null;
    }

    /**
     * Hook to get the full variable name
     * @param context The current dependency context
     * @return The full variable name, i.e. the view object's full name
     * and the variable name, or null if the view object can't be found.
     */
    @Override
    protected String getFullName(DependencyContext context)
    {
      XmlContext xmlContext = AdfmXdfUtils.findAmDeclarationContext( (JDevXmlContext)getXmlContext(context),
                                                                     getNode(context),
                                                                     getStartIndex(),
                                                                     getEndIndex());
      String value = getNode(context).getNodeValue();
      String viewUsageName = value.substring(0, value.indexOf('.'));
      String voFullName = AdfmXdfUtils.getViewObjectFullName(xmlContext, viewUsageName);
      if (voFullName != null)
      {
        // Joins the view object's full name and the variable text, for example "pkg.EmpVO" and
        // "Deptno" give "pkg.EmpVO.Deptno".
        return (voFullName + '.' + getValue(context));
      }
      return null;
    }
  }
}
