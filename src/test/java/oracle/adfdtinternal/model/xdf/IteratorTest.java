/*
 * Follows one iterator through the host's index, refs, usages and rename commands.
 * attributeValues@IterBinding must index and resolve to iterator@id in the same page definition. A
 * rename of the id must rewrite both the declaration and its reference in that file.
 */
package oracle.adfdtinternal.model.xdf;

import static oracle.adfdtinternal.model.xdf.HostRun.MAIN_PAGEDEF;
import static oracle.adfdtinternal.model.xdf.HostRun.assertHas;
import static oracle.adfdtinternal.model.xdf.HostRun.read;
import static oracle.adfdtinternal.model.xdf.HostRun.run;
import static oracle.adfdtinternal.model.xdf.HostRun.sample;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Iterator declarations and the IterBinding references to them, through the hooks file. */
class IteratorTest {
    @Test
    void iterBindingIndexesResolvesAndFollowsRename() throws Exception {
        Path ws = sample();
        String index = run("index", ws.toString());
        // The index entry carries ADFM_ITERATOR_REF_KEY and covers the whole value, [0,8).
        assertHas(index, MAIN_PAGEDEF + " attributeValues@IterBinding=\"DeptIter\" ADFM_ITERATOR_REF_KEY DeptIter [0,8)");

        String refs = run("refs", ws.toString());
        assertHas(refs, "attributeValues@IterBinding=\"DeptIter\" [0,8) IteratorReference: 'DeptIter' -> ADF Iterator:DeptIter "
                                 + MAIN_PAGEDEF + " iterator@id");
        assertHas(refs, "attributeValues@IterBinding=\"NoSuchIter\" [0,10) IteratorReference: 'NoSuchIter' -> unresolved");

        // The selector iterator@id=DeptIter names the declaration whose usages are listed.
        String usages = run("usages", ws.toString(), MAIN_PAGEDEF, "iterator@id=DeptIter");
        assertHas(usages, "usage " + MAIN_PAGEDEF + " attributeValues@IterBinding=\"DeptIter\"");

        // The rename's output is not checked. Its effect is read back from the file, where
        // declaration and reference must both carry the new id.
        run("rename", ws.toString(), MAIN_PAGEDEF, "iterator@id=DeptIter", "DeptIterator");
        String pageDef = read(ws, MAIN_PAGEDEF);
        assertHas(pageDef, "<iterator id=\"DeptIterator\" Binds=\"Root.DeptView1\"");
        assertHas(pageDef, "<attributeValues IterBinding=\"DeptIterator\" id=\"Dname\">");
    }
}
