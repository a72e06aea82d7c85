/*
 * Builds index entries and dependency references for attribute values that name .cpx files.
 * Indexing keeps only the last path segment of a value. References are created only when the
 * project holds a matching application node. getIndexValue turns an id into the same file-name
 * form by taking its last segment and adding the .cpx extension.
 */
package oracle.adfdtinternal.model.xdf.adfmxml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.adfdtinternal.model.ide.managers.NodeManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.Context;

import org.w3c.dom.Node;

public class CPXURLReferenceFactory extends UrlReferenceFactory {

    public CPXURLReferenceFactory() {
    }

    public List<IndexingFactory.IndexEntry> getIndexEntries(QualifiedName elementQN,
                                                            QualifiedName attrQN,
                                                            String value) {


        // e.g. change "/BindingContainerApps/BindingContainerApp1.cpx" to "BindingContainerApp1.cpx"
        String fileName = value;
        // With no '/' in the value, lastIndexOf returns -1 and the whole value is kept as the key.
        int nIndex = value.lastIndexOf('/');
        if (nIndex != -1) {
            fileName = value.substring((nIndex + 1));
        }

        // A single entry is produced. Its offsets span the whole original value, not just the file
        // name, so for "/Apps/App1.cpx" the key is "App1.cpx" but the range is 0 to 14.
        List<IndexingFactory.IndexEntry> entries = new ArrayList<IndexingFactory.IndexEntry>();
        // Add an entry for this element.  
        entries.add(new IndexingFactory.IndexEntry(getIndexKey(), fileName, 0,
                                                   value.length()));
        return entries;
    }

    // Returns a CPXURLReference with the referenced CPX. The CPXURLReference
    // has this class as its factory. If no cpx could be found, an empty collection
    // is returned.
    public Collection<Reference> getReferences(XmlContext context, Node node,
                                               String value) {

        // The cast requires callers to pass a JDevXmlContext. The node lookup uses the full value,
        // not the shortened index key, and the reference likewise covers the value from 0 to its
        // length.
        JDevXmlContext jdevcontext = (JDevXmlContext)context;
        NodeManager nodeMgr = NodeManager.getInstance();
        CpxNode cpxNode =
            nodeMgr.findApplicationNode(jdevcontext.getProject(), value);

        if (cpxNode == null) {
            return Collections.<Reference>emptyList();
        }

        return Collections.<Reference>singletonList(new CPXURLReference(context,
                                                                        node,
                                                                        0,
                                                                        value.length(),
                                                                        cpxNode.getURL()));
    }

    public String getIndexValue(Context ideContext, String id) {

        // e.g. change "/BindingContainerApps/BindingContainerApp1.cpx" to "BindingContainerApp1.cpx"
        String fileName = id;
        // For an id such as "pkg/App1" this keeps "App1", which becomes "App1.cpx" below. An id
        // with no '/' is used whole before the extension is added.
        int nIndex = id.lastIndexOf('/');
        if (nIndex != -1) {
            fileName = id.substring((nIndex + 1));
        }
        
        //Append the .cpx extension to the file name.
        fileName = fileName + ".cpx";
        
        return fileName;
    }
}
