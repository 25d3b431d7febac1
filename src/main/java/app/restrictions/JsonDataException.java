package app.restrictions;

/** A JSON value of the wrong kind. */
public class JsonDataException extends ParseException {
    /**
     * Wraps the underlying failure; unchecked, because it extends ParseException.
     */
    public JsonDataException(Throwable cause) {
        super(cause);
    }
}
