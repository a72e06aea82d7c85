/*
 * Turns the Value of an item in a tree binding's node definition into declarations, the targets of
 * the page's EL references to that item.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;

import org.w3c.dom.Node;

/**
 * TreeNodeDefinitionItemValueDeclarationFactory is a DeclarationFactory that constructs
 * TreeNodeDefinitionItemValueDeclaration instances from the Value of an item of a tree binding's node definition.
 */
public class TreeNodeDefinitionItemValueDeclarationFactory extends DeclarationFactory 
{
  public TreeNodeDefinitionItemValueDeclarationFactory() 
  {
    super();
  }

  /**
   * A null or empty Value gives no declaration, so nothing of zero length is registered. Otherwise
   * one declaration covers the full Value: "Dname" gives [0,5).
   */
  public Collection<Declaration> getDeclarations(XmlContext context, 
                                                 Node       node, 
                                                 String     value) 
  {
    if(value == null || "".equals(value)){
      return Collections.emptyList();
    }
    // Without the cast to Declaration, singletonList would infer the subclass element type and not
    // fit Collection<Declaration>.
    return Collections.singletonList((Declaration)
                                     new TreeNodeDefinitionItemValueDeclaration(context, 
                                                node, 
                                                0, 
                                                value.length()));
  }
}
