/*
 * Checks how cpx and page definition attributes refer into business components. It does this by
 * matching lines printed by the host's refs, index and rename commands, each run on a fresh copy
 * of the sample workspace. An expected refs line gives the referring element@attribute and its
 * value, the half-open span of the referenced part, the reference kind, and then either the
 * resolved declaration with its file and element@attribute, or unresolved. Rename lines list each
 * attribute value that the rename rewrote.
 */
package oracle.adfdtinternal.model.xdf;

import static oracle.adfdtinternal.model.xdf.HostRun.CPX;
import static oracle.adfdtinternal.model.xdf.HostRun.MAIN_PAGEDEF;
import static oracle.adfdtinternal.model.xdf.HostRun.assertHas;
import static oracle.adfdtinternal.model.xdf.HostRun.run;
import static oracle.adfdtinternal.model.xdf.HostRun.sample;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** References from the cpx and page definitions into business components. */
class BusinessComponentsTest {
    private static final String AM = "Model/src/model/AppModule.xml";
    private static final String VO = "Model/src/model/DeptView.xml";
    /**
     * Filled once by refs() and only read afterwards. Tests that rename call sample() again so
     * that they work on their own copy.
     */
    private static String refs;

    @BeforeAll
    static void refs() throws Exception {
        refs = run("refs", sample().toString());
    }

    @Test
    void dataControlNamesItsModuleAndFollowsItsRename() throws Exception {
        // The span [0,9) covers only 'AppModule' inside "AppModuleDataControl". That prefix is the
        // part the rename below rewrites.
        assertHas(refs, "BC4JDataControl@id=\"AppModuleDataControl\" [0,9) BC4JDataControlNameReference: 'AppModule' -> MultiDeclaration: 'model.AppModule' " + AM + " AppModule@Name");
        // The rename changes the prefix of the cpx id, and the page definition's DataControl
        // attribute follows it.
        String out = run("rename", sample().toString(), AM, "AppModule@Name", "AppMod");
        assertHas(out, "changed " + CPX + " BC4JDataControl@id: \"AppModuleDataControl\" -> \"AppModDataControl\"");
        assertHas(out, "changed " + MAIN_PAGEDEF + " iterator@DataControl: \"AppModuleDataControl\" -> \"AppModDataControl\"");
    }

    @Test
    void configurationAndPackageResolveToTheXcfg() {
        assertHas(refs, "BC4JDataControl@Configuration=\"AppModuleLocal\" [0,14) CPXBC4JConfigurationReference: 'AppModuleLocal' -> ConfigDeclaration: 'AppModuleLocal' Model/src/model/common/bc4j.xcfg AppModuleConfig@name");
        assertHas(refs, "BC4JDataControl@Package=\"model\" [0,5) CPXBC4JPackageReference: 'model' -> PackageDeclaration: 'model' Model/src/model/common/bc4j.xcfg AppModuleConfig@ApplicationName");
    }

    @Test
    void usageAndVariableIndexEntriesCoverTheSpansOfTheirReferences() throws Exception {
        String index = run("index", sample().toString());
        // In "Root.NestedModule1.EmpView1", NestedModule1 is [5,18) and EmpView1 is [19,27). Each
        // path segment gets its own index entry.
        assertHas(index, "iterator@Binds=\"Root.NestedModule1.EmpView1\" ADF_BC_USAGE_REF EmpView1 [19,27)");
        assertHas(index, "iterator@Binds=\"Root.NestedModule1.EmpView1\" ADF_BC_USAGE_REF NestedModule1 [5,18)");
        // bindDeptno begins after "DeptView1.variablesMap." (23 characters), so its span is
        // [23,33). In the short form "DeptView1.bindDeptno" it begins at 10.
        assertHas(index, "variableUsage@Binds=\"DeptView1.variablesMap.bindDeptno\" ADF_BC_NAME_REF bindDeptno [23,33)");
        assertHas(index, "variableUsage@Binds=\"DeptView1.bindDeptno\" ADF_BC_NAME_REF bindDeptno [10,20)");
    }

    @Test
    void iteratorBindsResolveToViewUsagesThroughNestedModules() {
        assertHas(refs, "iterator@Binds=\"Root.DeptView1\" [5,14) BindsBC4JReference: 'DeptView1' -> UsageDeclaration: 'model.AppModule.DeptView1' " + AM + " ViewUsage@Name");
        assertHas(refs, "iterator@Binds=\"Root.NestedModule1.EmpView1\" [19,27) BindsBC4JReference: 'EmpView1' -> UsageDeclaration: 'model.nested.NestedModule.EmpView1' Model/src/model/nested/NestedModule.xml ViewUsage@Name");
        // A view usage name that is not in the module stays an unresolved reference rather than
        // giving no reference.
        assertHas(refs, "iterator@Binds=\"Root.NoView\" [5,11) BindsBC4JReference: 'NoView' -> unresolved");
    }

    @Test
    void variableUsagesResolveToTheUsageAndTheVariable() {
        assertHas(refs, "variableUsage@Binds=\"DeptView1.variablesMap.bindDeptno\" [23,33) BindsVariableReference: 'bindDeptno' -> NameDeclaration: 'model.DeptView.bindDeptno' " + VO + " Variable@Name");
        assertHas(refs, "variableUsage@Binds=\"DeptView1.variablesMap.noVar\" [23,28) BindsVariableReference: 'noVar' -> unresolved");
        // The short form and the variablesMap form both resolve to the same Variable declaration.
        assertHas(refs, "variableUsage@Binds=\"DeptView1.bindDeptno\" [10,20) BindsVariableReference: 'bindDeptno' -> NameDeclaration: 'model.DeptView.bindDeptno' " + VO + " Variable@Name");
    }

    @Test
    void criteriaResolveToViewCriteria() {
        assertHas(refs, "searchRegion@Criteria=\"DeptCriteria\" [0,12) CriteriaBC4JReference: 'DeptCriteria' -> NameDeclaration: 'model.DeptView.DeptCriteria' " + VO + " ViewCriteria@Name");
        assertHas(refs, "searchRegion@Criteria=\"NoCriteria\" [0,10) CriteriaBC4JReference: 'NoCriteria' -> unresolved");
        // Guards against any DeptCriteria reference failing to resolve, not just the one asserted
        // above.
        assertTrue(!refs.contains("'DeptCriteria' -> unresolved"), refs);
    }

    @Test
    void attributeNamesResolveToViewAttributesAndFollowTheirRename() throws Exception {
        assertHas(refs, "Item@Value=\"Dname\" [0,5) BindingAttributeNameBC4JReference: 'Dname' -> AttributeDeclaration: 'model.DeptView.Dname' " + VO + " ViewAttribute@Name");
        assertHas(refs, "Item@Value=\"Nope\" [0,4) BindingAttributeNameBC4JReference: 'Nope' -> unresolved");
        String out = run("rename", sample().toString(), VO, "ViewAttribute@Name=Dname", "DeptName");
        assertHas(out, "changed " + MAIN_PAGEDEF + " Item@Value: \"Dname\" -> \"DeptName\"");
    }

    @Test
    void namedDataResolvesToTheVariableAndAMisspeltOneGivesNoReference() {
        assertHas(refs, "NamedData@NDName=\"bindDeptno\" [0,10) NDNameVariableReference: 'bindDeptno' -> NameDeclaration: 'model.DeptView.bindDeptno' " + VO + " Variable@Name");
        // A misspelt NDName gives no reference at all. In contrast, the misspelt variableUsage
        // name noVar above gives an unresolved one.
        assertTrue(!refs.contains("NDName=\"noVar\" ["), refs);
    }

    @Test
    void treeDefinitionNameIsAnObjectReferenceToTheViewObject() {
        // The span [6,14) skips the package prefix "model.", so only 'DeptView' is the referenced
        // text.
        assertHas(refs, "nodeDefinition@DefName=\"model.DeptView\" [6,14) ObjectReference: 'DeptView' -> MultiDeclaration: 'model.DeptView' " + VO + " ViewObject@Name");
    }
}
