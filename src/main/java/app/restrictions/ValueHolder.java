package app.restrictions;

public class ValueHolder {
    public final Object value;

    public ValueHolder(Object Object) {
        this.value = Object;
    }

    public Object getValue() {
        return this.value;
    }
}
