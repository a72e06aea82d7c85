/*
 * Turns the id of an iterator, methodIterator or accessorIterator in a page definition into
 * declarations that IterBinding references can resolve to and that a rename rewrites.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;

import org.w3c.dom.Node;

/**
 * IteratorDeclarationFactory is a DeclarationFactory that constructs
 * IteratorDeclaration instances from the id of an iterator, methodIterator or accessorIterator in a page definition.
 */
public class IteratorDeclarationFactory extends DeclarationFactory 
{
  public IteratorDeclarationFactory() 
  {
    super();
  }

  /**
   * A null or empty id yields no declaration. Any other id yields one declaration covering all of
   * it: "DeptIter" gives the span [0,8).
   */
  public Collection<Declaration> getDeclarations(XmlContext context, 
                                                 Node       node, 
                                                 String     value) 
  {
    if(value == null || "".equals(value)){
      return Collections.emptyList();
    }
    // Casting to Declaration lets singletonList match the declared return type
    // Collection<Declaration>.
    return Collections.singletonList((Declaration)
                                     new IteratorDeclaration(context, 
                                                node, 
                                                0, 
                                                value.length()));
  }
}
