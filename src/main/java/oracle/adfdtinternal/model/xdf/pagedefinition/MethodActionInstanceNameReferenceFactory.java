/*
 * Turns a methodAction attribute value into an iterator reference or a data control usage
 * reference, and into matching index entries. A value that starts with "bindings." points to the
 * iterator named by the token after that prefix. A value that ends with ".dataProvider" points to
 * the data control named by its first dot-separated token. Any other value yields an empty list.
 * getReferences and getIndexEntries parse the value the same way, so each index entry covers the
 * same character range as its reference.
 */
package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import oracle.adfdtinternal.model.xdf.application.DataControlUsageReference;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

/**
 * This factory will construct method action instance name references from
 *  methodAction attributes in an ADF binding file. It creates references
 *   for for either Iterators and DataControlUsage depending on the Value attribute.
 *
 */
public class MethodActionInstanceNameReferenceFactory
  extends ReferenceFactory
  implements IndexingFactory
{
  /**
   * The prefix is checked before the ".dataProvider" suffix, so "bindings.X.dataProvider" gives an
   * iterator reference and no data control reference.
   */
  private static final String BINDINGS = "bindings.";
  /**
   * Start offset of the iterator name inside the value, which is 9 for "bindings.".
   */
  private static final int BINDINGS_LENGTH = BINDINGS.length();
  /**
   * Creates references from the value of the given attribute node.
   */
  public Collection<Reference> getReferences(XmlContext    context, 
                                             Node          node, 
                                             String        value) 
  {
    ArrayList<Reference> refs = new ArrayList<Reference>();
    
    // Example: "bindings.EmpIter.execute" splits into "bindings", "EmpIter" and "execute", which
    // gives an iterator range from 9 to 16.
    if (value.startsWith(BINDINGS)) {
        StringTokenizer tokens = new StringTokenizer(value,".");
        // remove bindings. token
        tokens.nextElement();
        // "bindings." with no iterator name after it gives no reference
        if (tokens.hasMoreElements()) {
          String sIterator = tokens.nextElement().toString();        
          refs.add(new IteratorReference(context, node, BINDINGS_LENGTH,
                                         BINDINGS_LENGTH+sIterator.length()));
        }
    } else if (value.endsWith(".dataProvider")) {
      // Example: "DeptDC.dataProvider" gives the first token "DeptDC", so the data control range
      // runs from 0 to 6.
      StringTokenizer tokens = new StringTokenizer(value,".");
      String sDataControlName = tokens.nextElement().toString();
      refs.add(new DataControlUsageReference(context, node, 0,
              sDataControlName.length()));
    }
    return refs;
  }
  
  
   
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN,
                                          QualifiedName attrQN,
                                          String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>();
    // Same parsing as getReferences, recorded under "ADFM_ITERATOR_REF_KEY" or
    // "ADFM_DCUSAGE_REF_KEY" so that indexed lookups find the same names.
    if (value.startsWith(BINDINGS)) {
      StringTokenizer tokens = new StringTokenizer(value,".");
      // remove bindings. token
      tokens.nextElement();
      if (tokens.hasMoreElements()) {
        String sIterator = tokens.nextElement().toString();        
        entries.add(new IndexEntry("ADFM_ITERATOR_REF_KEY", sIterator, BINDINGS_LENGTH,
                BINDINGS_LENGTH+sIterator.length()));
      }
    } else if (value.endsWith(".dataProvider")) {
      StringTokenizer tokens = new StringTokenizer(value, ".");
      String sDataControlName = tokens.nextElement().toString();
      entries.add(new IndexEntry("ADFM_DCUSAGE_REF_KEY", sDataControlName, 0,
              sDataControlName.length()));
    }
    return entries;
  }
}
