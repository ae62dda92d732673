package com.jalvavio.Utilities;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls methods that are not part of the public API by name. A method that is missing on this
 * device, or that throws, is only logged.
 */
public class Reflector {

	/**
	 * An argument with the parameter type the method is looked up by, so null values can be
	 * passed.
	 */
	public static class TypedObject {
		private final Object object;
		private final Class<?> type;

		public TypedObject(Object object, Class<?> type) {
			this.object = object;
			this.type = type;
		}
	}

	public static Object invokeMethodExceptionSafe(Object target, String methodName, TypedObject... args) {
		if (target == null)
			return null;
		Class<?>[] types = new Class<?>[args.length];
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			types[i] = args[i].type;
			values[i] = args[i].object;
		}
		try {
			Method method = target.getClass().getMethod(methodName, types);
			return method.invoke(target, values);
		} catch (Exception e) {
			Log.w("Reflector", methodName + ": " + e);
			return null;
		}
	}
}
