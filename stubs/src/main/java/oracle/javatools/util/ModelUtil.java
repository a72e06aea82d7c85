// Stand-in for the IDE host: small object helpers.
package oracle.javatools.util;

import java.util.Objects;

public class ModelUtil {
    public static <T> T as(Object o, Class<T> type) {
        return type.isInstance(o) ? type.cast(o) : null;
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areDifferent(Object a, Object b) {
        return !Objects.equals(a, b);
    }
}
