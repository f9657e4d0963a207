// Stand-in for the JEUS server: set helpers.
package jeus.util.collections;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetUtil {

    /** The members of the collection that are instances of the type, in their order. */
    public static <T> Set<T> getMembers(Class<?> type, Collection<T> members) {
        Set<T> result = new LinkedHashSet<>();
        for (T member : members) {
            if (type.isInstance(member)) {
                result.add(member);
            }
        }
        return result;
    }
}
