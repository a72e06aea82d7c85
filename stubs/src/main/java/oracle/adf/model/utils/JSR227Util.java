// Stand-in for the IDE host: binding metadata helpers.
package oracle.adf.model.utils;

import oracle.binding.meta.MetaDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

public class JSR227Util {
    /** The definition itself when it is a structure, else null. */
    public static StructureDefinition getStructureDefinition(NamedDefinition definition) {
        if (definition instanceof MetaDefinition && !((MetaDefinition)definition).isStructure()) return null;
        return definition instanceof StructureDefinition ? (StructureDefinition)definition : null;
    }
}
