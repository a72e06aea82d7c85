// Stand-in for the IDE host: a definition named by its full name, with the definition that holds it.
package oracle.binding.meta;

public class MetaDefinition implements StructureDefinition {
    private final String fullName;
    private final NamedDefinition parent;
    private final boolean structure;

    public MetaDefinition(String fullName, NamedDefinition parent, boolean structure) {
        this.fullName = fullName;
        this.parent = parent;
        this.structure = structure;
    }

    public String getFullName() {
        return fullName;
    }

    public NamedDefinition getDefinitionParent() {
        return parent;
    }

    /** False for an accessor, which names a structure but is not one. */
    public boolean isStructure() {
        return structure;
    }
}
