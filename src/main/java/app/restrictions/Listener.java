/*
 * Declares an empty public interface with no methods or constants.
 */
package app.restrictions;

public interface Listener {
}
