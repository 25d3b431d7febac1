/*
 * Creates instances by invoking a stored Method reflectively with the requested class and
 * Object.class as arguments, after InstanceCreator.assertInstantiable has checked the type.
 */
package app.restrictions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInstanceCreator extends InstanceCreator {
    public final Method method;


    public MethodInstanceCreator(Method method) {
        this.method = method;
    }

    @Override
    public <T> T newInstance(Class<T> rawType) throws IllegalAccessException, InvocationTargetException {
        InstanceCreator.assertInstantiable(rawType);
        // The null receiver means the stored method must be static.
        return (T) method.invoke(null, new Object[]{rawType, Object.class});
    }
}
