/*
 * Checks how references from bean-based page definition entries resolve into the structure
 * definition Dept.xml. It covers accessor names in iterator Binds, attribute names in items, and a
 * tree definition name, all taken from a single refs run on the sample workspace, plus one rename
 * on a fresh copy.
 */
package oracle.adfdtinternal.model.xdf;

import static oracle.adfdtinternal.model.xdf.HostRun.MAIN_PAGEDEF;
import static oracle.adfdtinternal.model.xdf.HostRun.assertHas;
import static oracle.adfdtinternal.model.xdf.HostRun.run;
import static oracle.adfdtinternal.model.xdf.HostRun.sample;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Accessor and attribute references of bean data controls into structure definitions. */
class StructureDefinitionsTest {
    private static final String DEPT = "Model/src/model/Dept.xml";
    private static String refs;

    @BeforeAll
    static void refs() throws Exception {
        refs = run("refs", sample().toString());
    }

    @Test
    void accessorsResolveInTheStructureThatOwnsThemElseToItsRootId() {
        // The accessor 'root' matches no AccessorAttribute, so it falls back to the structure's
        // JavaBean@id.
        assertHas(refs, "iterator@Binds=\"root\" [0,4) StructureDefinitionAccessorReference: 'root' -> Id: 'Dept' " + DEPT + " JavaBean@id");
        assertHas(refs, "accessorIterator@Binds=\"emps\" [0,4) StructureDefinitionAccessorReference: 'emps' -> DC Usage:emps " + DEPT + " AccessorAttribute@Name");
        // The misspelt 'empz' also falls back to the root id instead of being unresolved, unlike
        // the misspelt attribute 'dnam' below.
        assertHas(refs, "accessorIterator@Binds=\"empz\" [0,4) StructureDefinitionAccessorReference: 'empz' -> Id: 'Dept' " + DEPT + " JavaBean@id");
    }

    @Test
    void attributeNamesResolveThroughTheIteratorOrTheDefinitionName() throws Exception {
        assertHas(refs, "Item@Value=\"deptno\" [0,6) StructureDefinitionAttributeReference: 'deptno' -> DC Usage:deptno " + DEPT + " Attribute@Name");
        assertHas(refs, "Item@Value=\"dname\" [0,5) StructureDefinitionAttributeReference: 'dname' -> DC Usage:dname " + DEPT + " Attribute@Name");
        assertHas(refs, "Item@Value=\"dnam\" [0,4) StructureDefinitionAttributeReference: 'dnam' -> unresolved");
        // Renaming the Attribute@Name in Dept.xml rewrites the item value in the main page
        // definition.
        String out = run("rename", sample().toString(), DEPT, "Attribute@Name=dname", "deptName");
        assertHas(out, "changed " + MAIN_PAGEDEF + " Item@Value: \"dname\" -> \"deptName\"");
    }

    @Test
    void treeDefinitionNameOfABeanIteratorIsAUrlReferenceToTheStructure() {
        // For a bean iterator, the DefName is a URL reference over the whole value, [0,10). Under
        // a view object, it is an ObjectReference over the part after the package.
        assertHas(refs, "nodeDefinition@DefName=\"model.Dept\" [0,10) StructureDefinitionURLReference: 'model.Dept' -> File: 'Dept.xml' " + DEPT + " JavaBean");
    }
}
