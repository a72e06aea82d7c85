/*
 * Resolves a data control reference, whose value has the form prefix.name, to its declaration in a
 * DataControls configuration. findDeclarationModel turns the prefix into a "prefix.DataControls"
 * configuration name and searches the workspace's projects for it. findDeclaration then looks up
 * the part after the first '.' among the declarations that traversal of that model stored in the
 * dependency context. updateReferenceImpl rewrites the value by keeping the prefix and swapping in
 * the new name. Each lookup holds the read lock of the model it reads.
 */
package oracle.adfdtinternal.model.xdf.application;

import java.util.HashMap;
import java.util.Iterator;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.DataControlConfigurationNode;
import oracle.adfdtinternal.model.xdf.configuration.DCXDataControlDeclaration;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.bali.xml.model.task.ReadOnlyTask;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

import org.w3c.dom.Node;

public class CPXDataControlReference extends XmlIndexReference
{
  /**
   * Index key that CPXDataControlReferenceFactory uses for every entry it creates for these
   * references.
   */
  public static final String CPX_DATACONTROL_REF_KEY = "XDF_CPX_DATACONTROL_REF";

  public CPXDataControlReference(XmlContext xmlContext, Node node, int start,
                                 int end)
  {
    super(xmlContext, node, start, end);
  }

  /**
   * Returns null when no configuration model is found, when the traversal data holds no
   * declaration map, or when the map has no entry for the short name.
   */
  public Declaration findDeclaration(DependencyContext context)
  {
    XmlModel model = findDeclarationModel(context);
    String shortName = getValue(context);

    if (model != null)
    {
      model.acquireReadLock();
      try
      {
        // Drops everything up to and including the first '.', so "model.EmpDC" becomes "EmpDC"; a
        // value without '.' is kept whole, since indexOf gives -1 and the substring starts at 0.
        shortName = shortName.substring(shortName.indexOf('.') + 1);
        // The declaration map exists only if traversal of the configuration model registered DCX
        // data control declarations under this context, hence the containsKey check before the
        // cast.
        TraversalData data = 
          context.getTraversalData(model.getContext());
        if(data.containsKey(DCXDataControlDeclaration.DCX_DATACONTROL_DECLS))
        {
        @SuppressWarnings("unchecked")
        HashMap<String, DCXDataControlDeclaration> map = 
          (HashMap<String, DCXDataControlDeclaration>)data.get(DCXDataControlDeclaration.DCX_DATACONTROL_DECLS);
        if(map.containsKey(shortName))
          return map.get(shortName); 
      }
      }
      finally
      {
        model.releaseReadLock();
      }
    }

    return null;
  }

  /**
   * Returns the model from the first project, in workspace order, that has the named
   * configuration, or null if no project matches or any step throws.
   */
  public XmlModel findDeclarationModel(DependencyContext context)
  {
    XmlModel declarationmodel = null;

    try
    {
      Node node = getNode(context);
      XmlModel model = getXmlContext(context).getModel();
      JDevXmlContext jdevcontext = (JDevXmlContext)getXmlContext(context);

      model.acquireReadLock();
      try
      {
        String sValue = node.getNodeValue();
        // For "model.EmpDC" the configuration name is "model.DataControls"; a value with no '.'
        // makes substring throw, and the catch below turns that into a null result.
        String sDcxName = sValue.substring(0, 
                                           sValue.indexOf('.')) + ".DataControls";
        String sDcName = sValue.substring(sValue.lastIndexOf('.') + 1);

        //
        // Search the workspace's projects for the DataControls
        // configuration that declares the data control.
        //
        Workspace workspace = jdevcontext.getWorkspace();
        Iterator<Element> children = workspace.getChildren();
        while(children.hasNext())
        {
          Object obj = children.next();

          // Children of the workspace that are not projects are skipped.
          if(obj instanceof Project)
          {
            declarationmodel = 
                findDataControlDeclarationModel((Project)obj, sDcxName);
            if(declarationmodel != null)
            {
              // Stops at the first project whose configuration node yields a model, so later
              // projects are never searched.
              break;
            }
          }
        }
      }
      finally
      {
        model.releaseReadLock();
      }
    }
    catch(Exception e)
    {
      declarationmodel = null;
    }
    return declarationmodel;
  }

  /**
   * Asks NodeManager for the named configuration node in this project and returns that node's
   * model for the project, or null if the node is absent.
   */
  private XmlModel findDataControlDeclarationModel(Project project,
                                                   String sDcxName)
  {
    DataControlConfigurationNode configNode =
      NodeManager.getInstance().findConfigurationNode(project, sDcxName);
    if(configNode != null)
    {
      return configNode.getModel(project);
    }
    return null;
  }

  /**
   * Compares the full value, prefix included, with the declaration's reference value; declarations
   * of any other type never match.
   */
  public boolean isReferenceFor(DependencyContext context, 
                                Declaration declaration)
  {
    if(declaration instanceof DCXDataControlDeclaration)
    {
      DCXDataControlDeclaration nameDecl = (DCXDataControlDeclaration)declaration;
      if(getValue(context).equals(nameDecl.getReferenceValue(context)))
      {
        return true;
      }
    }
    return false;
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    return "CPXDataControlReference: '" + getValue(context) + "'";
  }

  /**
   * Updates the data control reference value in the cpx.  The incoming ValueInfo
   * object contains the new short name of the modified data control.  The part of
   * the current value before the first '.' is kept and the new short name is
   * appended to it.
   * @param context dependency context
   * @param value With the replacement value 
   * @return The status of the update.
   */
  @Override
  protected CommandResult updateReferenceImpl(DependencyContext context, 
                                              ValueInfo value)
  {
    final Node node = getNode(context);
    // get the current value from the cpx document
    String currentValue =
        new ReadOnlyTask<String>() 
          {
            protected String runImpl(AbstractModel model) 
            {
            return DomUtils.getTextNodeValue(node);
            }
          }.run(getXmlContext(context).getModel());
    // keep the part before the first '.'
    String sNewValue = currentValue.substring(0, currentValue.indexOf('.'));
    // append the new data control name
    sNewValue = sNewValue + '.' + value.getNewValue();
    // For a current value "model.EmpDC" and a new name "DeptDC", the value passed on is
    // "model.DeptDC". The old value is taken unchanged from the incoming ValueInfo, and the
    // superclass applies the update.
    ValueInfo myValue = new ValueInfo(value.getOldValue(), sNewValue);
    return super.updateReferenceImpl(context, myValue);
  }
}
