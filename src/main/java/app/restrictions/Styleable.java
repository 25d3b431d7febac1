/*
 * An interface for an item that has a name and applies a style through a StatementBinder.
 */
package app.restrictions;

public interface Styleable {
    String getName();

    void applyStyle(StatementBinder binder);
}
