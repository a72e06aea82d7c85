package oracle.adfdtinternal.model.xdf.pagedefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import oracle.adfdtinternal.model.xdf.structuredefinition.StructureDefinitionAccessorReference;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory to create specific References for dependencies for
 * iterator names
 */
public class IteratorBindsReferenceFactory extends PageDefReferenceFactory
{
    /**
     * Create a IteratorBindsReferenceFactory
     */
    public IteratorBindsReferenceFactory()
    {
    }

    public Collection<Reference> getReferences(XmlContext context, Node node, String value)
    {
        ArrayList<Reference> refs = new ArrayList<Reference>();
        
        Attr attribute = (Attr)node;
        boolean isBC4J = false;
        // check and add references 
        try
        {
            isBC4J = hasBC4JDataControlReference(context, attribute);
            
            if (isBC4J)
            {
                // check if value has Root.something
                if (value.startsWith(ROOT))
                {
                    // Each dot-separated segment after Root becomes its own reference, with
                    // offsets into the full value.
                    StringTokenizer st = new StringTokenizer(value, DOT);
                    
                    // skip Root
                    st.nextToken();
                   
                    // startIndex is 0
                    // skip length of Root
                    int start = 0;
                    // Offsets assume the value starts with exactly Root; e.g. "Root.Dept.Emp"
                    // gives Dept at 5..9 and Emp at 10..13.
                    int end = start+ROOT_LENGTH;
                    while (st.hasMoreTokens())
                    {
                        String usage = st.nextToken();
                        // include +1 for .
                        start = end+1;
                        end = start+usage.length();
                        // this will assume its a usage for BC4J
                        // there might be cases where these are not.
                        refs.add(new BindsBC4JReference(context, node, start, end));
                    }
                }
                else
                {
                    // A BC4J value without the Root prefix is treated as one usage covering the
                    // whole string.
                    refs.add(new BindsBC4JReference(context, node, 0, value.length()));
                }
            }
            else
            {
                // A non-BC4J data control resolves the value as a structure definition accessor
                // instead.
                refs.add(new StructureDefinitionAccessorReference(context, node, 0, value.length()));
            }
        }
        catch (IteratorNotFoundException e)    
        {
            // Iterator not found in the local pageDef/dataControl.
        }
       
        return refs;
    }

    public List<IndexingFactory.IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value)
    {
        List<IndexingFactory.IndexEntry> entries = new ArrayList<IndexingFactory.IndexEntry>();
    
        // check if value has Root.something
        if (value.startsWith(ROOT))
        {
            String val = value;
            int idx;
            
            // Works from the right; the condition "> 0" excludes a dot at index 0, so the leading
            // Root is never indexed as a usage.
            while ((idx = val.lastIndexOf(DOT)) > 0)
            {
                // assume this is usage of irrespective of whether BC4J or not.
                int start = idx+1;
                String usage = val.substring(start);
                // Trims from the original value, which equals trimming val because every cut is a
                // prefix of it.
                val = value.substring(0, idx);

                // The entry covers the usage itself, as its reference does; e.g. "Root.Dept" indexes
                // Dept at 5..9.
                entries.add(new IndexingFactory.IndexEntry("ADF_BC_USAGE_REF",usage, start, start+usage.length()) );
            }
         }
         else
         {
                entries.add(new IndexingFactory.IndexEntry("ADF_BC_USAGE_REF",value, 0, value.length()) );
         }
    
         // Add it to the StructureDef Accessor Index as well.
         entries.add(new IndexingFactory.IndexEntry("STRUCTUREDEF_ACCESSOR_REF_KEY", value, 0, value.length()));
    
         return entries;
    }
    
    @Override
    protected String getIteratorName(XmlContext context, Attr attribute)
    {
        Element element = attribute.getOwnerElement();
        try
        {
            // get a readLock on the model.
            context.getModel().acquireReadLock();
            // The iterator here is the owner element's own id, unlike criteria which search
            // ancestors.
            return element.getAttributeNS(null, A_ID);
        }
        finally
        {
            context.getModel().releaseReadLock();
        }
    }

    private static final String A_ID = "id";

    private static final String DOT = ".";
    private static final String ROOT = "Root";
    private static final int ROOT_LENGTH = BindsBC4JReference.ROOT_LENGTH;
    
}
