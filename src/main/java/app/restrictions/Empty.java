/*
 * An empty class with no fields or methods.
 */
package app.restrictions;

public class Empty {
}
