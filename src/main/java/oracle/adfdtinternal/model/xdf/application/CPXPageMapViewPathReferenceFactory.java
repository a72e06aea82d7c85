package oracle.adfdtinternal.model.xdf.application;

import java.util.Collection;
import java.util.List;

import oracle.adfdt.controller.adfc.source.activity.ActivityIdReferenceFactory;
import oracle.adfdtinternal.model.xdf.application.mobile.MobileClientUrlReferenceFactory;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.dependency.java.FqJavaClassReferenceFactory;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.jdevimpl.webapp.xdf.WebAppUrlReferenceFactory;

import org.w3c.dom.Node;

/**
 * The factory for creating views references in a page map. The viewId value can be "PageFlowName#ActivityId"
 * or &lt;path&gt;.&lt;view name&gt; or &lt;classname&gt;.&lt;method name&gt;
 */
public class CPXPageMapViewPathReferenceFactory extends UrlReferenceFactory
{
  public CPXPageMapViewPathReferenceFactory()
  {
  }


  /**
   * If value is a controller url, return result of ActivityIdReferenceFactory;
   * if it is not a webpage url, return results of FqJavaClassReferenceFactory;
   * else return result of MobileClientUrlReferenceFactory or WebAppUrlReferenceFactory
   * @param elementQN ignores
   * @param attrQN ignores
   * @param value Java class name with package, e.g. example.HelloWorld.hello or "<path>.jsf"
   * @return List of index entries
   */
  @Override
  public List<IndexingFactory.IndexEntry> getIndexEntries(QualifiedName elementQN,
                                                  QualifiedName attrQN, 
                                                  String value)
  {
    // Order matters: controller URLs are checked first, then anything not a web page is treated as
    // a Java class, and only web pages reach the mobile or webapp factories.
    if (isControllerUrl(value))
    {
      return _activityIdReferenceFactory.getIndexEntries(elementQN, attrQN, value);
    }
    if (!isWebUrl(value))
    {
      return _javaClassFactory.getIndexEntries(elementQN, attrQN, value);
    }
    // web page refs are delegated to the mobile client or webapp factories
    if (_mobileClientUrlReferenceFactory.isMobileClientUrl(value))
    {
      return _mobileClientUrlReferenceFactory.getIndexEntries(elementQN, attrQN, value);
    }
    return _webAppUrlReferenceFactory.getIndexEntries(elementQN, attrQN, value);
  }



  @Override
  public Collection<Reference> getReferences(XmlContext context, Node node, String value)
  {
    // Same dispatch order as getIndexEntries so references and index entries agree.
    if (isControllerUrl(value))
    {
      return _activityIdReferenceFactory.getReferences(context,node,value);
    }
    if (!isWebUrl(value))
    {
      return _javaClassFactory.getReferences(context,node,value);
    }
    // web page refs are delegated to the mobile client or webapp factories
    if (_mobileClientUrlReferenceFactory.isMobileClientUrl(value))
    {
      return _mobileClientUrlReferenceFactory.getReferences(context, node, value);
    }
    return _webAppUrlReferenceFactory.getReferences(context, node, value);
  }

  /**
   * Tests to see if the value is structured like a Controller url as far as we can determine.
   */
  private boolean isControllerUrl(String value)
  {
    // Matches "<flow name>#...", such as "PageFlow#...", or "<flow file>.xml#..."; null is never a
    // controller URL.
    return value != null && value.indexOf('#') > 0;
    
  }

  /**
   * Tests to see if the value is structured like a jsp or jsf url.
   */
  private boolean isWebUrl(String value)
  {
    if (_webAppUrlReferenceFactory.isWebAppUrlPath(value))
      return true;
    return false;
  }
  private WebAppUrlReferenceFactory _webAppUrlReferenceFactory = new WebAppUrlReferenceFactory();
  private FqJavaClassReferenceFactory _javaClassFactory = new FqJavaClassReferenceFactory();
  private ActivityIdReferenceFactory _activityIdReferenceFactory = new ActivityIdReferenceFactory();
  private MobileClientUrlReferenceFactory _mobileClientUrlReferenceFactory = MobileClientUrlReferenceFactory.getInstance();
  
}
