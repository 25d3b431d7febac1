package app.restrictions;

/**
 * Thrown when an element that is neither a main nor an alternate element is met where one is expected.
 */
public class MalformedNodeException extends Exception {
}
