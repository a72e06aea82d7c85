// Stand-in for the IDE host: the definition of a structure (a bean or a view object).
package oracle.binding.meta;

public interface StructureDefinition extends NamedDefinition {
}
