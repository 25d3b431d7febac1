package app.restrictions;

/** A JSON value: an array or null. */
public abstract class JsonValue {
}
