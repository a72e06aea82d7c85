package oracle.adfdtinternal.model.xdf.application;

import java.net.URL;

import oracle.adfdtinternal.model.ide.datacontrols.JUDTBC4JDataControl;
import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.dependency.xdf.ConfigReference;
import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;
import oracle.jbo.dt.objects.JboAppModule;
import oracle.jbo.dt.objects.JboConfigFile;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Refers to a  Business Components configuration file.
 */
public class CPXBC4JConfigurationReference extends ConfigReference
{
  
  /**
   * Constructor
   * @param xmlContext Current XML context
   * @param node Current node
   * @param start start of the reference
   * @param end end of the reference
   */
  public CPXBC4JConfigurationReference(XmlContext xmlContext, Node node, int start, int end)
  {
    super(xmlContext, node, start, end);
  }

  /**
   * Finds the model of the configuration file of the data control's application module.
   * @param context
   * @return the xcfg model, or null if it is not found
   */
  protected XmlModel findDeclarationModel(DependencyContext context)
  {
    // The file behind this reference is expected to be a cpx node; the cast fails otherwise.
    Object o = NodeFactory.find(getFileURL());
    Attr config = (Attr)getNode(context);
    // The data control is looked up by the id attribute of the element owning this attribute.
    String dcName = config.getOwnerElement().getAttribute("id");
    CpxNode cpx = (CpxNode)o;
    JUDTBC4JDataControl dc = (JUDTBC4JDataControl)cpx.getAppDef().findBC4JDataControl(dcName);
    JboAppModule am = null;
    try
    {
      // Failure to load the application module is swallowed so the lookup falls back to the
      // package-based search below.
      am = dc.getApplicationModule();
    }
    catch (Exception e)
    {
    }
    URL configUrl = null;
    if (am != null)
    {
      configUrl = JboConfigFile.getConfigFileURL(am);      
    }
    else
    {
      String packageName = config.getOwnerElement().getAttribute("Package");
      // Without an application module, the configuration file name is derived from the element's
      // Package attribute and searched from the active project.
      String xcfgName = JboConfigFile.buildConfigurationFileName(packageName);
      // find the xcfg starting from the active project
      Project project = Ide.getActiveProject();
      Pair <JdxXcfgNode, Project> pair = NodeManager.getInstance().findBusinessComponentConfigNode(project, xcfgName);
      if (pair != null && pair.getFirst() != null)
      {
        configUrl = pair.getFirst().getURL();
      } 
    }
    
    if (configUrl != null )
    {
      Context ideContext = Context.newIdeContext(NodeFactory.find(configUrl));
      
      return JdxXcfgNode.getXmlContext(ideContext).getModel();
    }
    // Null means no declaration model could be found.
    return null;
  }
  
  Project project;
}
