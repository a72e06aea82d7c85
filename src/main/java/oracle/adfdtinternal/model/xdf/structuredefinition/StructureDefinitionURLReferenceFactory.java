/*
 * Turns an attribute value that holds a dotted structure definition name into index entries and
 * references. Indexing keys the value by a file name made from its last dotted segment, while
 * reference creation looks the full name up in the context's project and, when a structure
 * definition node is found, yields one URL reference to that node over the whole value.
 */
package oracle.adfdtinternal.model.xdf.structuredefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.BeanModelXmlNode;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

/**
 * References factory for reading the model and creating references based on
 * content.
 * <p>
 */
public class StructureDefinitionURLReferenceFactory extends UrlReferenceFactory
{
  // ReferenceFactory interface implementation.

  @Override
  public List<IndexingFactory.IndexEntry> getIndexEntries( QualifiedName elementName,
                                           QualifiedName attributeName,
                                           String attributeValue )
   {
    // Only the text after the last dot is kept: for "a.b.Dept" the dot is at 3, giving "Dept" and
    // then "Dept.xml"; a value with no dot, such as "Dept", is used whole.
    String sFileName = attributeValue;
    int nIndex = attributeValue.lastIndexOf('.');
    if (nIndex != -1) {
        sFileName = attributeValue.substring(nIndex + 1);
    }
    sFileName = sFileName+".xml";
    List<IndexingFactory.IndexEntry> entries = new ArrayList<IndexingFactory.IndexEntry>();
    // The entry starts at 0 and spans the full value, 8 characters for "a.b.Dept", not just the
    // last segment.
    entries.add( new IndexingFactory.IndexEntry(getIndexKey(), sFileName, 0, attributeValue.length()) );
    return( entries );
   }

  @Override
  public Collection<Reference> getReferences( XmlContext xmlContext,
                                              Node node,
                                              String attributeValue )
   {
    // Needs a JDev context for its project; any other context type fails this cast with a
    // ClassCastException.
    JDevXmlContext ideContext = ( JDevXmlContext )xmlContext;

    //Search for STRUCTURE def xml file based on class name
    BeanModelXmlNode structureDefNode =NodeManager.getInstance().findStructureDefNode(ideContext.getProject(), attributeValue);

    Collection<Reference> references;

    // An unknown name yields an empty collection rather than null, so callers get no reference at
    // all.
    if( structureDefNode == null )
      references = Collections.emptyList();
    else
     {
      Reference reference = new StructureDefinitionURLReference( xmlContext, node, 
                                                               0, attributeValue.length(), structureDefNode.getURL() );

      references = Collections.singletonList( reference );
     }

    return( references );
   }
}
