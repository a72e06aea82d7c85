package oracle.adfdtinternal.model.xdf;

import static oracle.adfdtinternal.model.xdf.HostRun.MAIN_PAGEDEF;
import static oracle.adfdtinternal.model.xdf.HostRun.read;
import static oracle.adfdtinternal.model.xdf.HostRun.run;
import static oracle.adfdtinternal.model.xdf.HostRun.sample;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Iterator declarations and the IterBinding references to them, through the hooks file. */
class IteratorTest {
    @Test
    void iterBindingIndexesResolvesAndFollowsRename() throws Exception {
        Path ws = sample();
        String index = run("index", ws.toString());
        assertTrue(index.contains(MAIN_PAGEDEF + " attributeValues@IterBinding=\"DeptIter\" ADFM_ITERATOR_REF_KEY DeptIter [0,8)"), index);

        String refs = run("refs", ws.toString());
        assertTrue(refs.contains("attributeValues@IterBinding=\"DeptIter\" [0,8) IteratorReference: 'DeptIter' -> ADF Iterator:DeptIter "
                                 + MAIN_PAGEDEF + " iterator@id"), refs);
        assertTrue(refs.contains("attributeValues@IterBinding=\"NoSuchIter\" [0,10) IteratorReference: 'NoSuchIter' -> unresolved"), refs);

        String usages = run("usages", ws.toString(), MAIN_PAGEDEF, "iterator@id=DeptIter");
        assertTrue(usages.contains("usage " + MAIN_PAGEDEF + " attributeValues@IterBinding=\"DeptIter\""), usages);

        run("rename", ws.toString(), MAIN_PAGEDEF, "iterator@id=DeptIter", "DeptIterator");
        String pageDef = read(ws, MAIN_PAGEDEF);
        assertTrue(pageDef.contains("<iterator id=\"DeptIterator\" Binds=\"Root.DeptView1\""), pageDef);
        assertTrue(pageDef.contains("<attributeValues IterBinding=\"DeptIterator\" id=\"Dname\">"), pageDef);
    }
}
