/*
 * Creates one PageDefinitionIdDeclaration covering the whole attribute value, or none when the
 * value is null or empty.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;

import org.w3c.dom.Node;

/**
 * PageDefinitionIdDeclarationFactory is a  DeclarationFactory that constructs
 * PageDefinitionIdDeclaration instances from PAGE_DEFs 
 */
public class PageDefinitionIdDeclarationFactory extends DeclarationFactory 
{
  public PageDefinitionIdDeclarationFactory() 
  {
    super();
  }

  /**
   * Creates a PageDefinitionIdDeclaration from a Page binding file
   */
  public Collection<Declaration> getDeclarations(XmlContext context, 
                                                 Node       node, 
                                                 String     value) 
  {
    // A null or empty value gives an empty list, so no declaration with an empty range is ever
    // made.
    if(value == null || "".equals(value)){
      return Collections.emptyList();
    }
    // Example: the value "pageDef17" gives a declaration over the range 0 to 9. The declaration
    // itself reads its id from the node value.
    return Collections.singletonList((Declaration)
                                     new PageDefinitionIdDeclaration(context, 
                                                                     node, 
                                                                     0, 
                                                                     value.length()));
  }
}
