package app.restrictions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveConstructorFactory extends InstanceCreator {
	public final Method factoryMethod;
	public final int argument;

	public ReflectiveConstructorFactory(Method method, int argument) {
		this.factoryMethod = method;
		this.argument = argument;
	}

	@Override
	public <T> T newInstance(Class<T> clazz) throws IllegalAccessException, InvocationTargetException {
		InstanceCreator.assertInstantiable(clazz);
		return (T) this.factoryMethod.invoke(null, clazz, this.argument);
	}
}
