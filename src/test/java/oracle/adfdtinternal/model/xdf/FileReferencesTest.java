/*
 * Checks references from attribute values to the files they name, and what a file move rewrites.
 * The expected refs lines give the whole path or name as the span, resolving to a File
 * declaration. A path that names no file yields no reference line at all. Moves check both the
 * referring attributes in other files and the moved file's own id and Package attributes.
 */
package oracle.adfdtinternal.model.xdf;

import static oracle.adfdtinternal.model.xdf.HostRun.CPX;
import static oracle.adfdtinternal.model.xdf.HostRun.MAIN_PAGEDEF;
import static oracle.adfdtinternal.model.xdf.HostRun.assertHas;
import static oracle.adfdtinternal.model.xdf.HostRun.read;
import static oracle.adfdtinternal.model.xdf.HostRun.run;
import static oracle.adfdtinternal.model.xdf.HostRun.sample;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** References from attribute values to the files that they name, and their moves. */
class FileReferencesTest {
    @Test
    void adfmPathsResolveToTheirFilesAndDanglingOnesGiveNoReference() throws Exception {
        String refs = run("refs", sample().toString());
        // The span covers the whole path, [0,21) for "view/DataBindings.cpx".
        assertHas(refs, "DataBindingRegistry@path=\"view/DataBindings.cpx\" [0,21) CPXURLReference: 'view/DataBindings.cpx' -> File: 'DataBindings.cpx' " + CPX);
        assertHas(refs, "DataControlRegistry@path=\"model/DataControls.dcx\" [0,22) DCXURLReference: 'model/DataControls.dcx' -> File: 'DataControls.dcx' Model/src/model/DataControls.dcx");
        // A dangling path gives no reference, not an unresolved one, so no span text may appear.
        assertFalse(refs.contains("Missing.cpx\" ["), refs);
    }

    @Test
    void movingAConfigurationRewritesTheAdfmPathAndItsPackage() throws Exception {
        // Moving the dcx one folder down rewrites the relative path in adfm.xml and the Package
        // attribute inside the moved file.
        String out = run("move", sample().toString(), "Model/src/model/DataControls.dcx", "Model/src/model/dc/DataControls.dcx");
        assertHas(out, "changed Model/src/META-INF/adfm.xml DataControlRegistry@path: \"model/DataControls.dcx\" -> \"model/dc/DataControls.dcx\"");
        assertHas(out, "changed Model/src/model/dc/DataControls.dcx DataControlConfigs@Package: \"model\" -> \"model.dc\"");
    }

    @Test
    void movingAPageDefinitionRewritesItsIdPackageAndThePathsToIt() throws Exception {
        Path ws = sample();
        String refs = run("refs", ws.toString());
        assertHas(refs, "pageDefinition@id=\"mainPageDef\" [0,11) DocumentIdURLReference: 'mainPageDef' -> File: 'mainPageDef.xml' " + MAIN_PAGEDEF);
        // A page definition id without a matching file must give no reference.
        assertFalse(refs.contains("missingPageDef\" ["), refs);

        // The move also renames the file, so the id, the Package and the dotted page paths in the
        // cpx and the main page definition all change.
        String out = run("move", ws.toString(), "ViewController/src/view/pageDefs/childPageDef.xml", "ViewController/src/view/other/kidPageDef.xml");
        assertHas(out, "changed ViewController/src/view/other/kidPageDef.xml pageDefinition@id: \"childPageDef\" -> \"kidPageDef\"");
        assertHas(out, "changed ViewController/src/view/other/kidPageDef.xml pageDefinition@Package: \"view.pageDefs\" -> \"view.other\"");
        assertHas(out, "changed " + CPX + " page@path: \"view.pageDefs.childPageDef\" -> \"view.other.kidPageDef\"");
        assertHas(out, "changed " + MAIN_PAGEDEF + " page@path: \"view.pageDefs.childPageDef\" -> \"view.other.kidPageDef\"");
    }

    @Test
    void beanClassesResolveToStructureFilesAndFollowTheirMove() throws Exception {
        Path ws = sample();
        assertHas(run("refs", ws.toString()), "methodIterator@BeanClass=\"model.Dept\" [0,10) StructureDefinitionURLReference: 'model.Dept' -> File: 'Dept.xml' Model/src/model/Dept.xml");
        String out = run("move", ws.toString(), "Model/src/model/Emp.xml", "Model/src/model/beans/Employee.xml");
        // The BeanClass dotted name follows the moved and renamed structure file, "model.Emp" to
        // "model.beans.Employee".
        assertHas(out, "changed " + MAIN_PAGEDEF + " accessorIterator@BeanClass: \"model.Emp\" -> \"model.beans.Employee\"");
    }

    @Test
    void pageMapViewsGoToPagesClassesAndActivitiesAndFollowMoves() throws Exception {
        Path ws = sample();
        String refs = run("refs", ws.toString());
        assertHas(refs, "page@path=\"/main.jsf\" [0,9) WebAppUrlReference: '/main.jsf' -> File: 'main.jsf' ViewController/public_html/main.jsf");
        // Only the class part 'view.Hello', [0,10), is referenced. The trailing method name stays
        // outside the span.
        assertHas(refs, "page@path=\"view.Hello.hello\" [0,10) FqJavaClassReference: 'view.Hello' -> File: 'Hello.java' ViewController/src/view/Hello.java");
        // The activity id follows '#': "/WEB-INF/flow.xml" is 17 characters, so 'act' is [18,21).
        // In "PageFlow#start", 'start' is [9,14).
        assertHas(refs, "page@path=\"/WEB-INF/flow.xml#act\" [18,21) ActivityIdReference: 'act' -> Id: 'act' ViewController/public_html/WEB-INF/flow.xml view@id");
        assertHas(refs, "page@path=\"PageFlow#start\" [9,14) ActivityIdReference: 'start' -> Id: 'start' ViewController/public_html/WEB-INF/adfc-config.xml view@id");
        // Only the reference is checked here, not what it resolves to.
        assertHas(refs, "page@path=\"flow#act\" [5,8) ActivityIdReference: 'act'");

        // Both moves run on the same workspace, so the cpx read afterwards must hold both
        // rewritten paths.
        assertHas(run("move", ws.toString(), "ViewController/public_html/main.jsf", "ViewController/public_html/pages/main.jsf"),
                  "changed " + CPX + " page@path: \"/main.jsf\" -> \"/pages/main.jsf\"");
        assertHas(run("move", ws.toString(), "ViewController/src/view/Hello.java", "ViewController/src/view/hi/Hello.java"),
                  "changed " + CPX + " page@path: \"view.Hello.hello\" -> \"view.hi.Hello.hello\"");
        assertHas(read(ws, CPX), "<page path=\"/pages/main.jsf\"");
        assertHas(read(ws, CPX), "<page path=\"view.hi.Hello.hello\"");
    }
}
