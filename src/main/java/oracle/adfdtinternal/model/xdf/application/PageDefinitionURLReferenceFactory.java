/*
 * Turns a package-qualified page definition name into an index entry keyed on its simple file
 * name, and into a reference aimed at that page definition's URL. Indexing works on the string
 * alone, while reference creation looks the full name up in the current project through the node
 * manager and yields no reference when nothing is found.
 */
package oracle.adfdtinternal.model.xdf.application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

/**
 * Factory creating references for names of page definition files.
 */
public class PageDefinitionURLReferenceFactory extends UrlReferenceFactory 
{
    public List<IndexingFactory.IndexEntry> getIndexEntries(QualifiedName elemQN,
                                                             QualifiedName attrQN,
                                                             String sValue) {
        // Extract just the file name from the package value.
        String sFileName = sValue;
        int nIndex = sValue.lastIndexOf('.');
        if (nIndex != -1) 
        {
            // Keeps only the text after the last dot, e.g. "view.pageDefs.mainPageDef" gives
            // "mainPageDef"; a value with no dot is used whole.
            sFileName = sValue.substring(nIndex + 1);
        }
        // The suffix is always added, so "mainPageDef" becomes "mainPageDef.xml", the name the
        // index entry matches on.
        sFileName += ".xml";

        List<IndexingFactory.IndexEntry> list = 
            new ArrayList<IndexingFactory.IndexEntry>();
        // add an entry for the dependency
        list.add(new IndexingFactory.IndexEntry(getIndexKey(), sFileName, 
                                                0, sValue.length()));
        return list;
    }

    public Collection<Reference> 
    getReferences(XmlContext context, Node node, String sValue) {
        // Assumes the context is a JDevXmlContext, since the project is needed for the lookup.
        JDevXmlContext jdevContext = (JDevXmlContext)context;
        BindingContainerXmlNode pageDefinition = 
            NodeManager.getInstance().findPageDefinitionNode(jdevContext.getProject(),
                                                             sValue);
        
        // An unresolved name yields an empty collection, so the value simply has no reference.
        if (pageDefinition == null) {
            return Collections.<Reference>emptyList();
        }

        return Collections.singletonList(
            (Reference)new PageDefinitionURLReference(context,
                                                      node,
                                                      0,
                                                      sValue.length(),
                                                      pageDefinition.getURL()));
    }
}
