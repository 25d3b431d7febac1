package app.restrictions;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * A TypeAdapterFactory implementation to serialize and deserialize arrays.
 */
public final class ArrayAdapterFactory implements TypeAdapterFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public <Y> TypeAdapter<Y> create(AdapterRegistry registry, TypeKey<Y> typeKey) {

        Type type = typeKey.getType();

        if (! (type instanceof GenericArrayType || (type instanceof Class && ((Class<?>) type).isArray()))) {
            return null;
        }

        Type componentType = TypeUtils.getArrayComponentType(type);
        TypeKey<?> componentTypeKey = TypeKey.get(componentType);
        TypeAdapter componentTypeAdapter = registry.getAdapter(componentTypeKey);

        return new ArrayAdapter<>(registry, componentTypeAdapter, TypeUtils.getRawType(componentType));
    }
}
