/*
 * Strategy that maps a reflected Type to a value of type T.
 */
package app.restrictions;

import java.lang.reflect.Type;

public interface TypeResolver<T> {
    T resolve(Type type);
}
