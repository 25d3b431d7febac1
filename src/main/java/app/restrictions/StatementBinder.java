package app.restrictions;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
	void bindBlob(int index, byte[] value);

	void bindNull(int index);

	void bindDouble(int index, double value);

	void bindString(int index, String value);

	void bindLong(int index, long value);
}
