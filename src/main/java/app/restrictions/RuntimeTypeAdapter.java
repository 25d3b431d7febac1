package app.restrictions;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
	public final AdapterRegistry registry;
	public final TypeAdapter<T> delegate;
	public final Type type;

	public RuntimeTypeAdapter(AdapterRegistry registry, TypeAdapter<T> adapter, Type type) {
		this.registry = registry;
		this.delegate = adapter;
		this.type = type;
	}

	private Type getRuntimeType(Type type, Object value) {
		return value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class) ? value.getClass() : type;
	}

	@Override
	public void write(JsonWriter out, T value) throws IOException {
		TypeAdapter adapter = this.delegate;
		Type runtimeType = this.getRuntimeType(this.type, value);
		if (runtimeType != this.type) {
			adapter = this.registry.getAdapter(TypeKey.get(runtimeType));
			// prefer a user-registered delegate over the reflective adapter of the runtime type
			if (adapter instanceof ReflectiveTypeAdapter && !(this.delegate instanceof ReflectiveTypeAdapter)) {
				adapter = this.delegate;
			}
		}

		adapter.write(out, value);
	}

	@Override
	public T read(JsonReader in) throws MalformedURLException, UnknownHostException, ParseException {
		return this.delegate.read(in);
	}
}
