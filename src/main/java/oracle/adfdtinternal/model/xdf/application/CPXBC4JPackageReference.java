package oracle.adfdtinternal.model.xdf.application;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.jbo.dt.dependency.xdf.ConfigDeclaration;
import oracle.jbo.dt.dependency.xdf.PackageDeclaration;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Refers to the name of the project package
 *
 */
public class CPXBC4JPackageReference extends CPXBC4JConfigurationReference
{
  
  /**
   * Constructor
   * @param xmlContext Current XML context
   * @param node Current node
   * @param start start of the reference
   * @param end end of the reference
   */
  public CPXBC4JPackageReference(XmlContext xmlContext, Node node, int start, int end)
  {
    super(xmlContext, node, start, end);
  }

  /**
   * Returns true if the declaration matches this reference
   * @param context dependency context
   * @param declaration
   * @return true or false
   */
  public boolean isReferenceFor(DependencyContext context, Declaration declaration)
  {    
    // Matches only package declarations, comparing the exact package value.
    if (declaration instanceof PackageDeclaration)
    {
        PackageDeclaration nameDecl = (PackageDeclaration)declaration;
        String value = getValue(context);
        String refValue = nameDecl.getReferenceValue(context);
        return value.equals(refValue);
    }
    return false;
  }
  
  /**
   * find the declaration with the right Configuration file with this package in and return the package 
   * declaration for it
   * @param context
   * @return the package declaration
   */
  @Override
  public Declaration findDeclaration(DependencyContext context)
  {
    // Finds the configuration declaration first, then the package declaration inside it; null if
    // the configuration is not found.
    ConfigDeclaration configDecl = (ConfigDeclaration) super.findDeclaration(context);
    return configDecl != null? configDecl.findPackageDeclaration(context) : null ;
  }
  
  protected String getConfigName(DependencyContext context)
  {
    Attr pkg = (Attr)getNode(context);
    // The configuration name comes from the sibling Configuration attribute instead of this
    // attribute's own value.
    return pkg.getOwnerElement().getAttribute("Configuration");
  }
}
