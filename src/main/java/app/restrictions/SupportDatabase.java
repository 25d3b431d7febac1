package app.restrictions;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
	String getDatabaseName();

	void setWriteAheadLoggingEnabled(boolean enabled);

	SqlDatabase getSupportDatabase();

	@Override
	void close();
}
