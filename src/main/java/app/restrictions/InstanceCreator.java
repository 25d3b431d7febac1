package app.restrictions;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Allocates an instance of a class without calling its constructors, through the platform's serialization. */
public abstract class InstanceCreator {
    public abstract <T> T newInstance(Class<T> clazz) throws IllegalAccessException, InvocationTargetException;

    /**
     * Abstract classes cannot be allocated, so they are rejected by name.
     */
    public static void assertInstantiable(Class<?> clazz) {
        if (Modifier.isAbstract(clazz.getModifiers())) {
            throw new UnsupportedOperationException(clazz.getName());
        }
    }

    /** The allocator the runtime offers: ObjectStreamClass.newInstance(Class, int), else ObjectInputStream.newInstance(Class, Class). */
    public static InstanceCreator create() throws ReflectiveOperationException {
        try {
            // The id passed with every allocation is that of Object's constructor.
            Method constructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
            constructorId.setAccessible(true);
            Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
            newInstance.setAccessible(true);
            return new ReflectiveConstructorFactory(newInstance, (Integer) constructorId.invoke(null, Object.class));
        } catch (NoSuchMethodException e) {
            Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
            newInstance.setAccessible(true);
            return new MethodInstanceCreator(newInstance);
        }
    }
}
