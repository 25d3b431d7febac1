package app.restrictions;

public final class ClassTypeAdapter extends TypeAdapter<Class> {
	public Class readClassUnsupported(JsonReader in) {
		throw new UnsupportedOperationException(StringDecoder.decodeOffset("", (short) (ReadKeySource.computeSeed() ^ 0xffff82a5)));
	}

	public void writeClassUnsupported(JsonWriter out, Class value) {
		StringBuilder builder = new StringBuilder();
		short key = (short) (SeededRandom.refreshSeed() ^ 0x7c6a);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			CharDecoder decoder = CharDecoder.select(codePoint);
			codes[length] = decoder.decode(decoder.offsetOf(codePoint) - (key + length));
			++length;
		}

		String message = builder.append(new String(codes, 0, length)).append(value.getName())
				.append(PairKeyDecoder.decode("",
						(short) (MessageKeySource.computeSeed() ^ 0xffffd50d),
						(short) (MessageKeySource.computeSeed() ^ 0xffff802a)))
				.toString();
		throw new UnsupportedOperationException(message);
	}

	@Override
	public void write(JsonWriter out, Class value) {
		this.writeClassUnsupported(out, value);
	}

	@Override
	public Class read(JsonReader in) {
		this.readClassUnsupported(in);
		return null;
	}
}
