package app.restrictions;

/**
 * An interface with no methods, so implementing it only marks a type.
 */
public interface Marker3 {
}
