/*
 * Links a use of a tree item value to its TreeNodeDefinitionItemValueDeclaration by the full name
 * the caller supplies. isReferenceFor accepts a declaration only when both the project and the
 * full name match. findDeclaration gets the page definition for this reference's context and keeps
 * it as a transient property of the dependency context, so later lookups in that context reuse it.
 * It then reads, under the page definition model's read lock, the map that declarations put into
 * its traversal data under DEC_KEY.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.HashMap;

import oracle.adfdt.jdev.transaction.JDevTransactionManager;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.xdf.AdfmXdfUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.ide.model.Project;

import org.w3c.dom.Node;

/**
 * Reference to a TreeNodeDefinitionItemValueDeclaration
 *
 */
public class TreeNodeDefinitionItemValueReference extends XmlIndexReference
{
  private String mFullName;
  private Project mProject;

  private static final String CACHED_PAGEDEF = "CACHED_PAGEDEF";
  private static final String ALREADY_SEARCHED_PAGEDEF = "ALREADY_SEARCHED_PAGEDEF";

  public TreeNodeDefinitionItemValueReference(XmlContext xmlContext,
                                     Node       node,
                                     int        offset,
                                     int        length,
                                     String fullName)
  {
    super(xmlContext, node, offset, length);
    // Expected in the declaration's form, the binding id, a dot and the item name, since matching
    // compares the whole string.
    mFullName = fullName;
    mProject = ((JDevXmlContext)xmlContext).getProject();
  }

  public boolean isReferenceFor(DependencyContext context, Declaration declaration)
  {
    if (declaration instanceof TreeNodeDefinitionItemValueDeclaration)
    {
      TreeNodeDefinitionItemValueDeclaration decl = (TreeNodeDefinitionItemValueDeclaration)declaration;
      // The same full name declared in another project does not count as a match.
      if (mProject.equals(decl.getProject()) && mFullName.equals(decl.getFullName()))
        return true;
    }
    return false;
  }


  public Declaration findDeclaration(DependencyContext context)
  {

    PageDefinition pageDefinition = null;

    Object obj = context.getTransientProperty(CACHED_PAGEDEF);
    // A cached null reads the same as no cache, so a missing page definition is looked up again on
    // each call.
    if (obj == null)
    {
      pageDefinition = AdfmXdfUtils.getPageDefinition((JDevXmlContext)getXmlContext(context));
      context.setTransientProperty(CACHED_PAGEDEF, pageDefinition);
    }
    else
    {
      pageDefinition = (PageDefinition)obj;
    }

    // Without a page definition there is no model to search, and no lock is taken.
    if (pageDefinition == null)
      return null;
    JDevTransactionManager transManager = (JDevTransactionManager)pageDefinition.getTransactionManager();

    AbstractModel pageDefModel = transManager.getModel();
    XmlContext pageDefXmlContext = pageDefModel.getContext();
    // The read lock covers the traversal-data read and is released in finally, including after the
    // return inside.
    pageDefModel.acquireReadLock();
    try
    {
      TraversalData traversalData = context.getTraversalData(pageDefXmlContext);
      if (traversalData.containsKey(TreeNodeDefinitionItemValueDeclaration.DEC_KEY))
      {
        HashMap map = (HashMap)traversalData.get(TreeNodeDefinitionItemValueDeclaration.DEC_KEY);
        if (map.containsKey(mFullName))
        {
          return (TreeNodeDefinitionItemValueDeclaration)map.get(mFullName);
        }
      }
      // Reached when no declarations were recorded or none has this full name.
      return null;
    }
    finally
    {
      pageDefModel.releaseReadLock();
    }
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    // For the value "VIN" this gives "TreeNodeDefinitionItemValueReference: 'VIN'".
    return "TreeNodeDefinitionItemValueReference: '" + getValue(context) + "'";
  }
}
