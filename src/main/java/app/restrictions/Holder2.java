/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.restrictions;

public class Holder2 {
}
