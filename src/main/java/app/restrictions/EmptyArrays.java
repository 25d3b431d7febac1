package app.restrictions;

/**
 * Shared zero-length arrays; being empty, they cannot be changed.
 */
public class EmptyArrays {
    public static final String[] STRINGS = new String[0];
    public static final Object[] objects = new Object[0];
}
