/*
 * JSON array value backed by a mutable list. Equality, hash code and iteration all follow the list
 * contents in order, and add stores JsonNull.INSTANCE in place of a null value, so add never puts
 * null in the list.
 */
package app.restrictions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ValueArray extends JsonValue implements Iterable<JsonValue> {
    public final List<JsonValue> items= new ArrayList <>();

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof ValueArray && ((((ValueArray)o).items.equals(this.items))) ;
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public Iterator<JsonValue> iterator() {
        return items.iterator();
    }

    public void add(JsonValue value) {
        if (value == null) {
            value = JsonNull.INSTANCE;
        }
        items.add(value);
    }
}
