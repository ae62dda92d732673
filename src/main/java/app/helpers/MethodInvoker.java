/*
 * Calls a method chosen by name on an object through reflection, with parameter types given
 * explicitly by MethodArgument value and class pairs. getDeclaredMethod on the runtime class finds
 * only methods declared there, of any visibility, not inherited ones. Any failure, including a
 * missing method or an exception thrown inside it, is ignored.
 */
package app.helpers;

import java.lang.reflect.Method;

public abstract class MethodInvoker {
	public static void invokeMethod(Object objectToExecute, String methodName, MethodArgument ...arguments)
	{
		if (objectToExecute != null) {
			try {
				Class<?> argsTypes[] = new Class<?>[arguments == null ? 0 : arguments.length];
				Object values[] = new Object[arguments == null ? 0 : arguments.length];
				
				if (arguments != null) {
					int argLength = argsTypes.length;
					for (int i = 0; i < argLength; i++) {
						// Types must match the declared parameters exactly, for example int.class
						// for an int parameter rather than Integer.class.
						argsTypes[i] = arguments[i].getType();
						values[i] = arguments[i].getValue();
					}
				}
				
				Method method = objectToExecute.getClass().getDeclaredMethod(methodName, argsTypes);
				method.setAccessible(true);
				method.invoke(objectToExecute, values);
			} catch (Throwable ignored) {
			}
		}
	}

	public static final class MethodArgument {
		private final Object value;
		private final Class type; 

		public MethodArgument(Object value, Class type) {
			this.value = value;
			this.type = type;
		}
		
		Object getValue()
		{
			return value;
		}
		
		Class getType()
		{
			return type;
		}
	}
}
