// Stand-in for the IDE host: receives the usages that find-usages finds.
package oracle.bali.xml.model.dependency;

public interface FindUsagesCallback {
    void referenceFound(Reference reference);
}
