/*
 * Checks data control usages declared by dc@id in the cpx, the page definition attributes that
 * refer to them, the refusal to rename a business components usage, and cpx dc@path references
 * into the dcx. It does this by matching what the host's refs, index and rename commands print on
 * fresh copies of the sample workspace.
 */
package oracle.adfdtinternal.model.xdf;

import static oracle.adfdtinternal.model.xdf.HostRun.CPX;
import static oracle.adfdtinternal.model.xdf.HostRun.MAIN_PAGEDEF;
import static oracle.adfdtinternal.model.xdf.HostRun.read;
import static oracle.adfdtinternal.model.xdf.HostRun.assertHas;
import static oracle.adfdtinternal.model.xdf.HostRun.run;
import static oracle.adfdtinternal.model.xdf.HostRun.sample;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Data control usages declared in the cpx, their references, and cpx-to-dcx data controls. */
class DataControlsTest {
    @Test
    void pageDefinitionUsagesResolveToTheCpxDeclaration() throws Exception {
        String refs = run("refs", sample().toString());
        String decl = " -> DC Usage:DeptService " + CPX + " dc@id";
        assertHas(refs, "methodAction@DataControl=\"DeptService\" [0,11) DataControlUsageReference: 'DeptService'" + decl);
        // InstanceName and ReturnName refer only through their first segment: [0,11) is
        // 'DeptService' before the first dot.
        assertHas(refs, "methodAction@InstanceName=\"DeptService.dataProvider\" [0,11) DataControlUsageReference: 'DeptService'" + decl);
        assertHas(refs, "methodAction@ReturnName=\"DeptService.methodResults.doIt_result\" [0,11) DataControlUsageReference: 'DeptService'" + decl);
        assertHas(refs, "methodAction@DataControl=\"NoSuchControl\" [0,13) DataControlUsageReference: 'NoSuchControl' -> unresolved");
        // An empty segment, as in "bindings." or an empty ReturnName, must give neither a
        // reference nor an index entry.
        assertFalse(refs.contains("InstanceName=\"bindings.\" [") || refs.contains("ReturnName=\"\" ["), refs);
        assertFalse(run("index", sample().toString()).contains("ReturnName=\"\" "));
    }

    @Test
    void renamingADataControlUsageRewritesItsUsers() throws Exception {
        Path ws = sample();
        // The selector dc@id=DeptService picks the dc element whose id is DeptService. Rewriting
        // the cpx and the page definition's users must happen together.
        String out = run("rename", ws.toString(), CPX, "dc@id=DeptService", "DeptSvc");
        assertHas(out, "changed " + MAIN_PAGEDEF + " iterator@DataControl: \"DeptService\" -> \"DeptSvc\"");
        assertHas(out, "changed " + MAIN_PAGEDEF + " methodAction@InstanceName: \"DeptService.dataProvider\" -> \"DeptSvc.dataProvider\"");
        assertHas(read(ws, CPX), "<dc id=\"DeptSvc\" path=\"model.DeptService\"/>");
    }

    @Test
    void aBusinessComponentsDataControlUsageRefusesRename() throws Exception {
        Path ws = sample();
        String before = read(ws, CPX);
        String out = run("rename", ws.toString(), CPX, "BC4JDataControl@id", "Other");
        assertHas(out, "rename refused: DC Usage:AppModuleDataControl does not support rename");
        // A refused rename must leave the cpx unchanged, character for character.
        assertEquals(before, read(ws, CPX));
    }

    @Test
    void cpxDataControlsResolveToTheDcxAndFollowItsRename() throws Exception {
        Path ws = sample();
        String refs = run("refs", ws.toString());
        assertHas(refs, "dc@path=\"model.DeptService\" [0,17) CPXDataControlReference: 'model.DeptService' -> Name: 'DeptService' Model/src/model/DataControls.dcx dataControl@name");
        // A path without a dot has no package and data control name to split into, so it stays
        // unresolved.
        assertHas(refs, "dc@path=\"nodot\" [0,5) CPXDataControlReference: 'nodot' -> unresolved");
        String out = run("rename", ws.toString(), "Model/src/model/DataControls.dcx", "dataControl@name=DeptService", "DeptBeanService");
        // Renaming the dcx data control rewrites only the last segment of the dotted path and
        // keeps the package "model.".
        assertHas(out, "changed " + CPX + " dc@path: \"model.DeptService\" -> \"model.DeptBeanService\"");
    }
}
