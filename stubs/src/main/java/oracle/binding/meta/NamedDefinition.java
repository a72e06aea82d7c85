// Stand-in for the IDE host: a named definition of the binding metadata.
package oracle.binding.meta;

public interface NamedDefinition {
    String getFullName();

    NamedDefinition getDefinitionParent();
}
