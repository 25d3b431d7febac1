package app.restrictions;

import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.function.BiFunction;
import java.util.function.Function;
import lombok.SneakyThrows;

/** The adapters for the types written as JSON: asks its factories in order for a type's adapter. */
public class AdapterRegistry implements TypeHolder {
    /**
     * The order matters. Scalars come first, and ownAdapter sits before reflective so that
     * AtomicIntegerArray and Class are not bound field by field. Reflective never answers null, so
     * it must stay last.
     */
    private static final List<TypeAdapterFactory> FACTORIES = List.of(of(AdapterRegistry::scalar), new ArrayAdapterFactory(),
            of(AdapterRegistry::collection), of(AdapterRegistry::map), of(AdapterRegistry::ownAdapter), of(AdapterRegistry::reflective));

    /** Strings, numbers and booleans, by how each is read from its text. */
    private static final Map<Class<?>, Function<String, Object>> SCALARS = Map.of(String.class, text -> text,
            Boolean.class, Boolean::valueOf, Integer.class, Integer::valueOf, Long.class, Long::valueOf, Double.class, Double::valueOf,
            Float.class, Float::valueOf, Short.class, Short::valueOf, Byte.class, Byte::valueOf);

    private final Map<TypeKey<?>, TypeAdapter<?>> adapters = new HashMap<>();
    /** The adapters being made, handed to a type that refers to itself. */
    private final Map<TypeKey<?>, DelegatingAdapter<?>> pending = new HashMap<>();

    /**
     * Order of lookup: a finished adapter, then one still being built, and only then the
     * factories.
     */
    public <T> TypeAdapter<T> getAdapter(TypeKey<T> typeKey) {
        TypeAdapter<T> adapter = (TypeAdapter<T>) adapters.get(typeKey);
        if (adapter == null) {
            adapter = (TypeAdapter<T>) pending.get(typeKey);
        }
        if (adapter != null) {
            return adapter;
        }
        // This is registered before any factory runs. A type that reaches itself, such as a Node
        // holding a List<Node>, then gets this delegate instead of recursing without end.
        DelegatingAdapter<T> call = new DelegatingAdapter<>();
        pending.put(typeKey, call);
        try {
            // There is no hasNext check. The loop relies on the last factory always answering.
            for (Iterator<TypeAdapterFactory> factories = FACTORIES.iterator(); adapter == null; ) {
                adapter = factories.next().create(this, typeKey);
            }
        } finally {
            // This runs even when a factory throws, so no delegate without a target is left behind
            // for later lookups.
            pending.remove(typeKey);
        }
        // The delegate is pointed at the result before caching, so adapters that captured it
        // during the build forward to the finished one.
        call.setDelegate(adapter);
        adapters.put(typeKey, adapter);
        return adapter;
    }

    @SneakyThrows
    public String toJson(Object src, Type type) {
        StringWriter text = new StringWriter();
        ((TypeAdapter<Object>) getAdapter(TypeKey.get(type))).write(new JsonWriter(text), src);
        return text.toString();
    }

    public <T> T fromJson(String json, Type type) {
        JsonReader in = new JsonReader(new StringReader(json));
        try {
            T value = (T) getAdapter(TypeKey.get(type)).read(in);
            in.peek(); // the strict reader fails on any text after the value
            return value;
        } catch (IOException e) {
            throw new ParseException(e);
        } catch (IllegalStateException e) {
            throw new MalformedDataException(e); // a value of the wrong shape, as inside an object
        }
    }

    /** A factory that answers through one of the methods below. */
    private static TypeAdapterFactory of(BiFunction<AdapterRegistry, Type, TypeAdapter<?>> function) {
        return new TypeAdapterFactory() {
            @Override
            public <Y> TypeAdapter<Y> create(AdapterRegistry registry, TypeKey<Y> typeKey) {
                return (TypeAdapter<Y>) function.apply(registry, typeKey.getType());
            }
        };
    }

    /**
     * Answers null for any type without a text parser, which passes the type on to the next
     * factory.
     */
    private TypeAdapter<?> scalar(Type type) {
        // a primitive type as its wrapper class
        Function<String, Object> parse = SCALARS.get(MethodType.methodType(TypeUtils.getRawType(type)).wrap().returnType());
        return parse == null ? null : new TypeAdapter<Object>() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                if (value instanceof Number) {
                    out.value((Number) value);
                } else if (value instanceof Boolean) {
                    out.value((Boolean) value);
                } else {
                    out.value((String) value);
                }
            }

            @Override
            public Object read(JsonReader in) {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                try {
                    // A boolean token becomes "true" or "false" so that one parse function serves
                    // every scalar type.
                    return parse.apply(in.peek() == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString());
                } catch (NumberFormatException e) {
                    // Text that does not fit the target type fails here. For example, "300" read
                    // as a Byte.
                    throw new JsonDataException(e);
                }
            }
        };
    }

    private TypeAdapter<?> collection(Type type) {
        if (!Collection.class.isAssignableFrom(TypeUtils.getRawType(type))) {
            return null;
        }
        // A raw collection is read with Object elements.
        Type element = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        return new CollectionAdapter(constructor(TypeUtils.getRawType(type)), new RuntimeTypeAdapter<>(this, (TypeAdapter) getAdapter(TypeKey.get(element)), element));
    }

    private TypeAdapter<?> map(Type type) {
        if (!Map.class.isAssignableFrom(TypeUtils.getRawType(type))) {
            return null;
        }
        // A raw map is read with String keys and Object values.
        Type[] types = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[] {String.class, Object.class};
        return new MapAdapter(constructor(TypeUtils.getRawType(type)), (TypeAdapter) getAdapter(TypeKey.get(types[0])),
                new RuntimeTypeAdapter<>(this, (TypeAdapter) getAdapter(TypeKey.get(types[1])), types[1]));
    }

    /** The types the project has an adapter of its own for. */
    private TypeAdapter<?> ownAdapter(Type type) {
        Class<?> raw = TypeUtils.getRawType(type);
        // Only the AtomicIntegerArray adapter is wrapped to pass nulls through.
        return raw == AtomicIntegerArray.class ? nullSafe(new AtomicIntegerArrayAdapter()) : raw == Class.class ? new ClassTypeAdapter() : null;
    }

    /** The adapter with null written and read as null. */
    private static <T> TypeAdapter<T> nullSafe(TypeAdapter<T> adapter) {
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    adapter.write(out, value);
                }
            }

            @Override
            public T read(JsonReader in) throws MalformedURLException, UnknownHostException, ParseException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return adapter.read(in);
            }
        };
    }

    /** Any other class: its instance fields, bound one by one. */
    private TypeAdapter<?> reflective(Type type) {
        // Always answers with an adapter, which ends the factory loop in getAdapter.
        Class<?> raw = TypeUtils.getRawType(type);
        Map<String, FieldBinding> fields = new LinkedHashMap<>();
        // The walk goes from the class up its superclasses. The containsKey check means a subclass
        // field shadows a superclass field of the same name.
        for (Class<?> c = raw; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !fields.containsKey(field.getName())) {
                    fields.put(field.getName(), new FieldBinding(this, field));
                }
            }
        }
        return new ReflectiveTypeAdapter<>(constructor(raw), fields);
    }

    /** The constructor role: a list, a concurrent map or an ordered map for those interfaces, else {@link #instantiate}. */
    private <T> Factory<T> constructor(Class<?> raw) {
        // Interfaces count as abstract. For example, List and Collection get an ArrayList, while
        // Set falls through to instantiate.
        if (Modifier.isAbstract(raw.getModifiers()) && raw.isAssignableFrom(ArrayList.class)) {
            return () -> (T) new ArrayList<>();
        }
        // This is checked before the LinkedHashMap case. Map itself fails the ConcurrentMap test
        // and so gets a LinkedHashMap.
        if (Modifier.isAbstract(raw.getModifiers()) && raw.isAssignableFrom(ConcurrentHashMap.class) && ConcurrentMap.class.isAssignableFrom(raw)) {
            return (Factory<T>) new ConcurrentMapFactory(this);
        }
        if (Modifier.isAbstract(raw.getModifiers()) && raw.isAssignableFrom(LinkedHashMap.class)) {
            return () -> (T) new LinkedHashMap<>();
        }
        return () -> instantiate(raw);
    }

    /** A new instance through the class's no-argument constructor, else through the allocator. */
    @SneakyThrows
    private static <T> T instantiate(Class<?> raw) {
        // setAccessible lets a private no-argument constructor be used. A class without one goes
        // to InstanceCreator instead. Checked exceptions leave this method unwrapped through
        // SneakyThrows.
        try {
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (NoSuchMethodException e) {
            return (T) InstanceCreator.create().newInstance(raw);
        }
    }
}
