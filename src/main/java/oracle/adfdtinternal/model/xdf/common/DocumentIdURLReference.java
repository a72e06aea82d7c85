/*
 * Makes a document reference whose value is the target file's name without its extension, e.g.
 * "mainPageDef.xml" gives "mainPageDef". updateReferenceImpl stores the incoming new value in a
 * field before delegating, and updateValue, after the normal update, uses that stored URL to
 * rewrite the owning element's Package attribute.
 */
package oracle.adfdtinternal.model.xdf.common;

import java.net.URL;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Like UrlReference, but returns the file name of the document without
 * its extension rather than the URI as the value of the reference.
 *
 */
public class DocumentIdURLReference extends UrlReference 
{
    public DocumentIdURLReference(XmlContext xmlContext, 
                                  Node node, 
                                  int charOffset, 
                                  int charLength, 
                                  URL resourceId) {
        super(xmlContext, node, charOffset, charLength, resourceId);
    }

    protected String getValueFromId(DependencyContext context, 
                                    String sUri) 
    {
        URL url = URLDeclarationProvider.getURL(sUri);
        // Get the file name, minus extension.
        String sFileName = URLFileSystem.getFileName(url);
        sFileName = sFileName.substring(0,sFileName.lastIndexOf('.'));

        return sFileName;
    }
    
    /**
     * Last new value seen by updateReferenceImpl; null until then and never cleared here, so
     * updateValue skips the Package rewrite only before the first rename.
     */
    private String _newUrlValue = null;
    
    protected void updateValue(DependencyContext context, ValueInfo newValue) {
      super.updateValue(context, newValue);
      if (_newUrlValue == null) {
        return;
      }
        
      // update Package attribute on the element
      URL url = URLDeclarationProvider.getURL(_newUrlValue);
      if (url != null) {
        String sPackage =  NodeManager.getInstance().getRelativePath(getProject(), url);
        // Trace for "view/pageDefs/mainPageDef.xml": drop the extension, turn slashes into dots to
        // get "view.pageDefs.mainPageDef", then drop the last segment, leaving "view.pageDefs".
        sPackage = sPackage.substring(0, sPackage.lastIndexOf('.'));
        sPackage = sPackage.replace('/', '.');
        sPackage = sPackage.substring(0, sPackage.lastIndexOf('.'));
        
        // Assumes the reference lives in an attribute; Package is set with no namespace on that
        // attribute's element.
        Attr attrNode = (Attr)getNode(context);        
        attrNode.getOwnerElement().setAttributeNS(null, "Package", sPackage);
      }
    }
    
    protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo newValue) {
      // Recorded before delegating, so the value is already in place for the Package update.
      _newUrlValue = newValue.getNewValue();
      return super.updateReferenceImpl(context, newValue);
    }    
}
