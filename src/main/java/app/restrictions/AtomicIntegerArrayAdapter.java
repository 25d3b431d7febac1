package app.restrictions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class AtomicIntegerArrayAdapter extends TypeAdapter<AtomicIntegerArray> {
	@Override
	public AtomicIntegerArray read(JsonReader in) {
		ArrayList arrayList = new ArrayList();
		in.beginArray();

		while (in.hasNext()) {
			try {
				arrayList.add(in.nextInt());
			} catch (NumberFormatException e) {
				throw new JsonDataException(e);
			}
		}

		in.endArray();
		int size = arrayList.size();
		AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(size);

		for (int i = 0; i < size; ++i) {
			atomicIntegerArray.set(i, (Integer) arrayList.get(i));
		}

		return atomicIntegerArray;
	}

	@Override
	public void write(JsonWriter out, AtomicIntegerArray value) throws IOException {
		out.beginArray();
		int len = value.length();

		for (int i = 0; i < len; ++i) {
			out.value(value.get(i));
		}

		out.endArray();
	}
}
