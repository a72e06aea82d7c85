package oracle.adfdtinternal.model.xdf.pagedefinition;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Subclasses supply the iterator name. This base class decides from it whether that iterator's
 * data control is a BC4JDataControl.
 */
public abstract class PageDefReferenceFactory extends ReferenceFactory 
                                              implements IndexingFactory 
{
  /**
   * Retrieves the iterator binding named by <code>getIteratorName</code> from
   * the page definition of the context. Then, return true if
   * the DataControl of this iterator is a <code>BC4J</code> dataControl.
   * 
   * @param context
   * @param attribute
   * @return true if the iterator's data control is a BC4JDataControl
   * @throws IteratorNotFoundException if the iterator is not found.
   */
  protected final boolean hasBC4JDataControlReference(XmlContext   context, 
                                                      Attr         attribute)
    throws IteratorNotFoundException
  {
    try
    {
      String sIteratorName = getIteratorName(context, attribute);
      
      // The context and IDE document are cast to JDev and page definition types; a
      // ClassCastException here is caught below and turned into false.
      JDevXmlContext jdevcontext = (JDevXmlContext) context;
  
      BindingContainerXmlNode pagedefnode = 
        (BindingContainerXmlNode) jdevcontext.getIdeDocument();
      PageDefinition pageDef = pagedefnode.getContainer();
      IteratorBinding iterBinding = pageDef.findIteratorBinding(sIteratorName);
      
      if(iterBinding==null)
      {
        // A missing iterator is the one failure reported to callers; every other failure means
        // "not BC4J".
        throw new IteratorNotFoundException(sIteratorName);
      }
      
      String sDataControl = iterBinding.getDataControlName();
  
      Application app = ApplicationManager.findApplication(jdevcontext.getProject());
  
      Element dcelement =  app.findDataControlElement(sDataControl);
          
      // The check is on the element name of the data control declaration, so an unknown data
      // control gives false.
      if (dcelement != null &&
             dcelement.getNodeName().equals("BC4JDataControl"))
      {
        return true;
      }
      return false;
    }
    catch(IteratorNotFoundException e) {
      // This is rethrown explicitly so the general catch below does not swallow it.
      throw e;
    }
    catch(Exception e) {
      // Any other failure, such as a null page definition or application, is treated as "not a
      // BC4J data control".
      return false;
    }
  }
  
  /**
   * Returns the name of the iterator.
   * @param context
   * @param attribute
   * @return the iterator name
   */
  protected abstract String getIteratorName(XmlContext   context, 
                                            Attr         attribute);
}
