package app.restrictions;

public final class ItemState {
    public final String name;
    public int count;
    public boolean enabled;
    public String label;
    public int priority;
    public int index;

    public ItemState(String str, int i, boolean z, String str2, int i2, int i3) {
        this.name = str;
        this.count = i;
        this.enabled = z;
        this.label = str2;
        this.priority = i2;
        this.index = i3;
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
