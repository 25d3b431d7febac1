/*
 * Holds one item's name, count, enabled flag, label, priority and index. Only the name is final;
 * the other five public fields can be reassigned after construction, so later getter calls may
 * return different values.
 */
package app.restrictions;

public final class ItemState {
    public final String name;
    public int count;
    public boolean enabled;
    public String label;
    public int priority;
    public int index;

    public ItemState(String name, int count, boolean enabled, String label, int priority, int index) {
        this.name = name;
        this.count = count;
        this.enabled = enabled;
        this.label = label;
        this.priority = priority;
        this.index = index;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }
}
