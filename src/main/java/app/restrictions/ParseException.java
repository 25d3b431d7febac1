package app.restrictions;

/** JSON text that cannot be read. */
public class ParseException extends RuntimeException {
    /**
     * Unchecked, so adapter read methods can throw it without declaring it.
     */
    public ParseException(Throwable cause) {
        super(cause);
    }
}
