/*
 * Turns the id of a data control usage in a cpx into declarations for the XML dependency
 * framework, which calls getDeclarations through the DeclarationFactory hook.
 */
package oracle.adfdtinternal.model.xdf.application;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;

import org.w3c.dom.Node;

/**
 * DataControlUsageDeclarationFactory is a DeclarationFactory that constructs
 * DataControlUsageDeclaration instances from the id of a data control usage in a cpx.
 */
public class DataControlUsageDeclarationFactory extends DeclarationFactory 
{
  public DataControlUsageDeclarationFactory() 
  {
    super();
  }

  /**
   * A null or empty id gives an empty list, so no zero-length declaration is made. Otherwise the
   * one declaration spans the whole value: "DeptService" gives [0,11).
   */
  public Collection<Declaration> getDeclarations(XmlContext context, 
                                                 Node       node, 
                                                 String     value) 
  {
    if(value == null || "".equals(value)){
      return Collections.emptyList();
    }
    // The cast makes singletonList infer Collection<Declaration> rather than a list of the
    // subclass.
    return Collections.singletonList((Declaration)
                                     new DataControlUsageDeclaration(context, 
                                                node, 
                                                0, 
                                                value.length()));
  }
}
