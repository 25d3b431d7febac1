package app.restrictions;

/** JSON text whose structure does not match the type read. */
public class MalformedDataException extends JsonDataException {
    /**
     * Also a JsonDataException and a ParseException, so handlers for either catch it.
     */
    public MalformedDataException(Throwable cause) {
        super(cause);
    }
}
