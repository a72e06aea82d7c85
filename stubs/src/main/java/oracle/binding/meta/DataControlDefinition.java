// Stand-in for the IDE host: the definition of a data control, its root structure.
package oracle.binding.meta;

public class DataControlDefinition {
    private final StructureDefinition structure;

    public DataControlDefinition(StructureDefinition structure) {
        this.structure = structure;
    }

    public StructureDefinition getStructure() {
        return structure;
    }
}
