package app.restrictions;

/** A database opened by a {@link SupportDatabase}. */
public interface SqlDatabase {
}
