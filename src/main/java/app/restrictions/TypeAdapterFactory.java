package app.restrictions;

/** Makes the adapter for a type, or returns null for a type it does not handle. */
public interface TypeAdapterFactory {
    <Y> TypeAdapter<Y> create(AdapterRegistry registry, TypeKey<Y> typeKey);
}
