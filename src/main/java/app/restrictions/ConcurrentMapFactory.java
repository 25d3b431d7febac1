/*
 * Factory whose create method returns a new, empty, raw ConcurrentHashMap on every call; the
 * constructor ignores its owner argument.
 */
package app.restrictions;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentMapFactory implements Factory<Object> {
    public ConcurrentMapFactory(TypeHolder owner) {
        super();
    }

    @Override
    public Object create() {
        return new ConcurrentHashMap();
    }
}
