package app.restrictions;

/** The callback a {@link Client} hands the database it opens to. */
public interface DatabaseHelper {
}
