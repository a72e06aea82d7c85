/*
 * Produces the dependency references and index entries for data control reference values. Each
 * value yields exactly one CPXDataControlReference and one index entry, and both span the whole
 * value.
 */
package oracle.adfdtinternal.model.xdf.application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

public class CPXDataControlReferenceFactory extends ReferenceFactory implements IndexingFactory
{

  /**
   * The reference spans the entire value, from 0 to its length, so the prefix before the first '.'
   * is part of it too.
   */
  public Collection<Reference> getReferences(XmlContext context, Node node, 
                                             String value)
  {
    return Collections.<Reference>singletonList(new CPXDataControlReference(context, 
                                                                            node, 
                                                                            0, 
                                                                            value.length()));
  }

  /**
   * Indexes the whole value, prefix included, under the reference's index key, in a new list for
   * each call.
   */
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN, 
                                          QualifiedName attrQN, String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>();
    entries.add(new IndexEntry(CPXDataControlReference.CPX_DATACONTROL_REF_KEY, 
                               value, 0, value.length()));
    return entries;
  }
}
