package app.restrictions;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A type to look an adapter up by; a subclass names it as its type argument. */
public class TypeKey<T> {
    private final Type type;

    /**
     * Only a subclass naming a concrete type argument works here. A raw subclass fails the
     * ParameterizedType cast.
     */
    protected TypeKey() {
        this.type = TypeUtils.canonicalize(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    private TypeKey(Type type) {
        this.type = TypeUtils.canonicalize(type);
    }

    public static TypeKey<?> get(Type type) {
        return new TypeKey<>(type);
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // Arrays match by component, so String[].class equals a generic array of String.
        return o instanceof TypeKey && TypeUtils.typesEqual(type, ((TypeKey<?>) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
