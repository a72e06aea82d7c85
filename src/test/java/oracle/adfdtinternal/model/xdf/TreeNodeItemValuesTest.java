/*
 * Checks the value of a tree node definition item: EL references in the page resolve to the item's
 * Value in the main page definition, and a view attribute rename cascades through the item value
 * to the page.
 */
package oracle.adfdtinternal.model.xdf;

import static oracle.adfdtinternal.model.xdf.HostRun.MAIN_PAGEDEF;
import static oracle.adfdtinternal.model.xdf.HostRun.read;
import static oracle.adfdtinternal.model.xdf.HostRun.assertHas;
import static oracle.adfdtinternal.model.xdf.HostRun.run;
import static oracle.adfdtinternal.model.xdf.HostRun.sample;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Tree node item values: their declaration, the page's EL references to them, and their rename. */
class TreeNodeItemValuesTest {
    private static final String PAGE = "ViewController/public_html/main.jsf";

    @Test
    void pageItemValuesResolveToTheTreeNodeDefinition() throws Exception {
        String refs = run("refs", sample().toString());
        // "#{bindings.DeptTree." is 20 characters, so 'Dname' is [20,25).
        assertHas(refs, "af:tree@value=\"#{bindings.DeptTree.Dname}\" [20,25) TreeNodeDefinitionItemValueReference: 'Dname' -> TreeNodeDefinitionItemValueDeclaration:Dname " + MAIN_PAGEDEF + " Item@Value");
        assertHas(refs, "af:outputText@value=\"#{bindings.DeptTree.Nope}\" [20,24) TreeNodeDefinitionItemValueReference: 'Nope' -> unresolved");
    }

    @Test
    void renamingTheViewAttributeRenamesTheItemValueAndThePage() throws Exception {
        Path ws = sample();
        // One rename of the view attribute changes two files: the page's EL and the item value in
        // the page definition.
        String out = run("rename", ws.toString(), "Model/src/model/DeptView.xml", "ViewAttribute@Name=Dname", "DeptName");
        assertHas(out, "changed " + PAGE + " af:tree@value: \"#{bindings.DeptTree.Dname}\" -> \"#{bindings.DeptTree.DeptName}\"");
        // The match includes newlines and indentation, so reformatting the page definition breaks
        // this check.
        assertHas(read(ws, MAIN_PAGEDEF), "<nodeDefinition DefName=\"model.DeptView\">\n        <AttrNames>\n          <Item Value=\"DeptName\"/>");
    }
}
