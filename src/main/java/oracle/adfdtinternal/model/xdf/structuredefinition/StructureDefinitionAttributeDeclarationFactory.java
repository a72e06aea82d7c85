/*
 * Turns the Name of an attribute in a structure definition into declarations, the targets of
 * attribute references from page definition items.
 */
package oracle.adfdtinternal.model.xdf.structuredefinition;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;

import org.w3c.dom.Node;

/**
 * StructureDefinitionAttributeDeclarationFactory is a DeclarationFactory that constructs
 * StructureDefinitionAttributeDeclaration instances from the Name of an attribute in a structure definition.
 */
public class StructureDefinitionAttributeDeclarationFactory extends DeclarationFactory 
{
  public StructureDefinitionAttributeDeclarationFactory() 
  {
    super();
  }

  /**
   * A null or empty Name returns an empty list. Any other Name returns a single declaration
   * spanning the whole of it: "deptno" gives [0,6).
   */
  public Collection<Declaration> getDeclarations(XmlContext context, 
                                                 Node       node, 
                                                 String     value) 
  {
    if(value == null || "".equals(value)){
      return Collections.emptyList();
    }
    // Casting to Declaration makes singletonList infer the element type that the method's return
    // type needs.
    return Collections.singletonList((Declaration)
                                     new StructureDefinitionAttributeDeclaration(context, 
                                                node, 
                                                0, 
                                                value.length()));
  }
}
