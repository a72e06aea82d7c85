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
 * This factory will construct dc pipelin operation method action return-name references 
 *  from methodAction attributes in an ADF binding file. It creates references
 *  for a DataCOntrolUsage
 */
public class MethodActionReturnNameReferenceFactory
  extends ReferenceFactory
  implements IndexingFactory
{
  
  
  /**
   * Creates references from the value of the given attribute node.
   */
  public Collection<Reference> getReferences(XmlContext    context, 
                                             Node          node, 
                                             String        value) 
  {
    ArrayList<Reference> refs = new ArrayList<Reference>();
    
    // The first dot-separated token is always taken as the data control usage name, whatever
    // follows it.
    StringTokenizer tokens = new StringTokenizer(value,".");
    // An empty value, or one made only of dots, has no token and gives no reference.
    if (tokens.hasMoreElements()) {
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
    
    // The same first-token rule as getReferences keeps the index entry range aligned with the
    // reference range.
    StringTokenizer tokens = new StringTokenizer(value,".");
    if (tokens.hasMoreElements()) {
      String sDataControlName = tokens.nextElement().toString();
      entries.add(new IndexEntry("ADFM_DCUSAGE_REF_KEY", sDataControlName, 0,
              sDataControlName.length()));
    }
    
    
    return entries;
  }
}
