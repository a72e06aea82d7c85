package oracle.adfdtinternal.model.xdf.application;

import java.net.URL;
import java.util.Collection;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.status.Severity;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.dependency.xdf.ObjectReference;
import oracle.jbo.dt.jdevx.JdvXmlNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Refers to a Business Components data control by its application module.
 * FQName would be the fully qualified name of the application module.
 */
public class BC4JDataControlNameReference extends ObjectReference
{

  /**
   * Constructor
   * @param xmlContext Current XML context (cpx file)
   * @param node Current node
   * @param start start of the reference
   * @param end end of the reference
   */
  public BC4JDataControlNameReference(XmlContext xmlContext, Node node, int start, int end)
  {
    super(xmlContext, node, start, end);
  }

  /**
   * Resolves the application module file from the active project first; only when that lookup
   * yields no URL is the superclass lookup used.
   */
  @Override
  protected XmlModel findDeclarationModel(DependencyContext context)
  {
    URL amURL = null;
    // find the am starting from the active project
    String amName = getObjectName(context);
    Project project = Ide.getActiveProject();
    // The pair's second member is the project that actually owns the node, which may differ from
    // the active project.
    Pair <JdvXmlNode, Project> pair = NodeManager.getInstance().findBusinessComponentNodeAndProject(project, amName);
    
    if (pair != null && pair.getFirst() != null)
    {
      amURL = pair.getFirst().getURL();
    }
    if (amURL != null)
    {
    Context ideContext = Context.newIdeContext(NodeFactory.find(amURL));
      // The IDE context must carry the owning project so the XML context is built against the
      // project that holds the application module.
      ideContext.setProject(pair.getSecond());
      return JdvXmlNode.getXmlContext(ideContext).getModel();
    }
    return super.findDeclarationModel(context);
  }

  /**
   * Returns the name of the target, which is the applicationModule FQName
   * <package>.<amName>
   * @param context dependency context
   * @return Name of the target
   */
  protected String getReferenceValue(DependencyContext context)
  {
    return getObjectName(context);
  }

  /**
   * Returns the fully qualified name of target.
   * @param context dependency context
   * @return Fully qualified name of target.
   */
  protected String getObjectName(DependencyContext context)
  {
    // The reference node is always an attribute, whose owner element carries the package.
    Attr am = (Attr)getNode(context);
    String packageName = am.getOwnerElement().getAttribute(A_PACKAGE);
    // For example, Package "model" and value "AppModule" give "model.AppModule"; an absent Package
    // attribute yields a leading '.'.
    return packageName + '.'+getValue(context);
  }
  
  /**
   * Renames the declarations found on this reference's node with the replaced
   * value; without such declarations the update is left to the superclass.
   * @param context dependency context
   * @param value Same as getValue but with the replacement value (lookup the existing value and find its position within the attribute) 
   * @return The status of the update.
   */
  @Override
  protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo value)
  {
    // Declarations are read under the model's read lock, which is released before any rename runs
    // so the rename commands never execute while it is held.
    XmlModel xmlModel = getXmlContext(context).getModel();
    xmlModel.acquireReadLock();
    Collection<Declaration> d = null;
    try
    {
      d = DependencyUtils.getDeclarations(getXmlContext(context), getNode(context));
    }
    finally
    {
      xmlModel.releaseReadLock();
    }
    if (d != null && !d.isEmpty())
    {
      String currValue = this.getNode(context).getNodeValue();
      StringBuilder builder = new StringBuilder(currValue);
      // Only the span from start to end index is replaced, so text outside the reference in the
      // attribute survives; for example "AppModuleDataControl" with span 0..9 and new value "Am2"
      // becomes "Am2DataControl".
      builder.replace(getStartIndex(), getEndIndex(), value.getNewValue());
      ValueInfo v = new ValueInfo(currValue, builder.toString());
      DependencyContext dc;      
      // A fresh dependency context is used for the rename, carrying over only the transaction
      // token so the renames join the caller's transaction.
      dc = new JDevDependencyContext();
      dc.setTransientProperty("transactionToken", context.getTransientProperty("transactionToken"));
      return renameDeclarations(d, dc, v);
    }
    else
    {
      return super.updateReferenceImpl(context, value);
    }
  }
 
  
  /**
   * Stops at the first declaration whose rename is not OK and returns that result; declarations
   * already renamed are not rolled back.
   */
  private CommandResult renameDeclarations(Collection<Declaration> declarations,
                                           DependencyContext context,
                                           ValueInfo value)
  {
    for (Declaration declaration : declarations)
    {
      CommandResult r = declaration.performCommand(context,
                                                   "renameCommand",
                                                   value);
      if (!isResultOK(r))
      {
        return r;
      }
    }
    return CommandResult.OK;
  }
  
  private boolean isResultOK(CommandResult result)
  {
    // Only Severity.OK counts as success, so warnings also stop the rename loop.
    return Severity.OK.equals(result.getResult());
  }
  
  private static final String A_PACKAGE = "Package";
  
}
