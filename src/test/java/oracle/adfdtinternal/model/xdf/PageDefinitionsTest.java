/*
 * Checks references among page definitions and from pages into them: method action ids through
 * Binds, producer regions and consumer handlers, page definition ids and event names of used page
 * definitions, and EL binding names in a page. Read-only checks share one refs run, while each
 * rename takes a fresh workspace.
 */
package oracle.adfdtinternal.model.xdf;

import static oracle.adfdtinternal.model.xdf.HostRun.MAIN_PAGEDEF;
import static oracle.adfdtinternal.model.xdf.HostRun.assertHas;
import static oracle.adfdtinternal.model.xdf.HostRun.run;
import static oracle.adfdtinternal.model.xdf.HostRun.sample;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Method actions, page definition ids, events and binding references between page definitions and pages. */
class PageDefinitionsTest {
    private static final String CHILD = "ViewController/src/view/pageDefs/childPageDef.xml";
    private static String refs;

    @BeforeAll
    static void refs() throws Exception {
        refs = run("refs", sample().toString());
    }

    @Test
    void methodActionsResolveHereAndInTheUsedPageDefinition() throws Exception {
        // Only 'doIt', [0,4), before ".result" is referenced, and it resolves within the same page
        // definition.
        assertHas(refs, "methodIterator@Binds=\"doIt.result\" [0,4) MethoActionIdReference: 'doIt' -> ADF MethodAction:doIt " + MAIN_PAGEDEF + " methodAction@id");
        // In "childPageDef.doIt" the prefix is 13 characters, so 'doIt' is [13,17) and resolves in
        // the child page definition. 'noSuchAction' below is [13,25).
        assertHas(refs, "producer@region=\"childPageDef.doIt\" [13,17) MethoActionIdReference: 'doIt' -> ADF MethodAction:doIt " + CHILD + " methodAction@id");
        assertHas(refs, "consumer@handler=\"doIt\" [0,4) MethoActionIdReference: 'doIt' -> ADF MethodAction:doIt " + CHILD + " methodAction@id");
        assertHas(refs, "producer@region=\"childPageDef.noSuchAction\" [13,25) MethoActionIdReference: 'noSuchAction' -> unresolved");

        String usages = run("usages", sample().toString(), MAIN_PAGEDEF, "methodAction@id=doIt");
        assertHas(usages, "usage " + MAIN_PAGEDEF + " methodIterator@Binds=\"doIt.result\" [0,4)");
        // "#{bindings." is 11 characters, so the binding name doIt is [11,15) in the page's EL.
        assertHas(usages, "usage ViewController/public_html/main.jsf af:button@actionListener=\"#{bindings.doIt.execute}\" [11,15) Binding: doIt");
    }

    @Test
    void renamingAMethodActionRewritesTheRegionsHandlersAndPagesThatUseIt() throws Exception {
        // Renaming in the child page definition rewrites the region suffix and the handler in the
        // main one.
        String out = run("rename", sample().toString(), CHILD, "methodAction@id=doIt", "doThat");
        assertHas(out, "changed " + MAIN_PAGEDEF + " producer@region: \"childPageDef.doIt\" -> \"childPageDef.doThat\"");
        assertHas(out, "changed " + MAIN_PAGEDEF + " consumer@handler: \"doIt\" -> \"doThat\"");
        // A second fresh copy: renaming the main page definition's doIt rewrites the page's EL
        // expression.
        out = run("rename", sample().toString(), MAIN_PAGEDEF, "methodAction@id=doIt", "doThat");
        assertHas(out, "changed ViewController/public_html/main.jsf af:button@actionListener: \"#{bindings.doIt.execute}\" -> \"#{bindings.doThat.execute}\"");
    }

    @Test
    void pageDefinitionIdsResolveAmongTheUsedPageDefinitions() {
        assertHas(refs, "consumer@region=\"childPageDef\" [0,12) PageDefinitionIdReference: 'childPageDef' -> ADF PageDefinition:childPageDef " + CHILD + " pageDefinition@id");
        assertHas(refs, "consumer@region=\"noSuchPageDef\" [0,13) PageDefinitionIdReference: 'noSuchPageDef' -> unresolved");
    }

    @Test
    void eventMapEventsResolveToTheEventsOfUsedPageDefinitions() {
        assertHas(refs, "event@name=\"childEvent\" [0,10) EventReference: 'childEvent' -> ADF Event:childEvent " + CHILD + " event@name");
        assertHas(refs, "event@name=\"noSuchEvent\" [0,11) EventReference: 'noSuchEvent' -> unresolved");
    }

    @Test
    void pageBindingsResolveToTheBindingsOfThePageDefinition() {
        assertHas(refs, "af:button@actionListener=\"#{bindings.doIt.execute}\" [11,15) Binding: doIt -> Binding: doIt " + MAIN_PAGEDEF + " methodAction@id");
        // An EL binding name missing from the page definition stays unresolved rather than giving
        // no reference.
        assertHas(refs, "af:outputText@value=\"#{bindings.nothing.inputValue}\" [11,18) Binding: nothing -> unresolved");
    }
}
