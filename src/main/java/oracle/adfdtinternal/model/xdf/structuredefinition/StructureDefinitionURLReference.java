package oracle.adfdtinternal.model.xdf.structuredefinition;

import java.net.URL;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.model.Project;

import org.w3c.dom.Node;

/**
 * Declares an URL reference to beans class.
 * <p>
 */
public class StructureDefinitionURLReference extends UrlReference
{
  // "Public" methods.

  /**
   * Constructs a <code>StructureDefinitionURLReference</code>.
   *
   * @param xmlContext  the {@link XmlContext} in which the reference is
   *                      declared
   * @param node        the DOM {@link Node} in which the reference is declared
   * @param startIndex  the start index of the reference value in the text value
   *                      of the <code>node</code>
   * @param length      the end index of the reference value in the text value of
   *                      the <code>node</code>
   * @param urLocation  the {@link URL} to which the reference value
   *                      cannonicalizes
   */
  public StructureDefinitionURLReference( XmlContext xmlContext, Node node, int startIndex,
                         int length, URL urLocation )
   {
   super( xmlContext, node, startIndex, length, urLocation );
   }
   
  /**
   * Returns the dotted structure definition name for the given id,
   * derived from its project-relative path without extension
   * @param dcontext
   * @param sId
   */
  protected String getValueFromId( DependencyContext dcontext, String sId )
   {
    String sClassName=null;
    
    URL urlLocation=URLDeclarationProvider.getURL(sId);
    NodeManager nm = NodeManager.getInstance();
    Project project = getProject();
    String sRelativePath=nm.getRelativePath(project, urlLocation);
    // Drops the extension and turns slashes into dots, so "a/b/Dept.xml" becomes "a.b.Dept". A
    // path with no dot gives index -1 and substring throws.
    sClassName=sRelativePath.substring(0, sRelativePath.lastIndexOf('.'));
    sClassName=sClassName.replace('/','.');
    
    return sClassName;
   }
    
}
