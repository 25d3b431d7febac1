package app.restrictions;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class TypeUtils {
    /** An array type as a GenericArrayType, any other type as it is. */
    public static Type canonicalize(Type type) {
        // Turning Class arrays into GenericArrayType lets typesEqual compare both forms alike.
        if (type instanceof Class && ((Class<?>) type).isArray()) {
            return new GenericArrayTypeImpl(((Class<?>) type).getComponentType());
        }
        return type instanceof GenericArrayType ? new GenericArrayTypeImpl(((GenericArrayType) type).getGenericComponentType()) : type;
    }

    /**
     * Takes only a Class array or a GenericArrayType; any other Type fails the cast.
     */
    public static Type getArrayComponentType(Type array) {
        return array instanceof GenericArrayType ? ((GenericArrayType) array).getGenericComponentType() : ((Class<?>) array).getComponentType();
    }

    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            // A zero-length array is built only for its class, e.g. List<String>[] gives
            // List[].class.
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof WildcardType) {
            // A wildcard maps to its first upper bound, e.g. "? extends Number" gives Number and
            // "? super X" gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class; // a type variable
    }

    /**
     * For a Class this is the binary name, e.g. "[Ljava.lang.String;" for String[].
     */
    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /**
     * Generic arrays recurse into their components; everything else falls back to equals.
     */
    public static boolean typesEqual(Type a, Type b) {
        if (a instanceof GenericArrayType && b instanceof GenericArrayType) {
            return typesEqual(((GenericArrayType) a).getGenericComponentType(), ((GenericArrayType) b).getGenericComponentType());
        }
        return a.equals(b);
    }
}
