/*
 * Reflective lookups and member access by name. Each access first calls setAccessible so private
 * members work, and errors end as null or, for setFieldValue, as a printed stack trace.
 */
package cn.uc.gamesdk.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具，失败时返回null，不抛出异常
 */
public class ReflectionUtils {

	public static Method getMethod(String className, String name, Class<?>... params) {
		try {
			// getMethod sees public methods only, inherited ones included.
			return Class.forName(className).getMethod(name, params);
		} catch (Exception e) {
			return null;
		}
	}

	public static Object invokeStatic(String className, String method) {
		try {
			// getDeclaredMethod finds a no-argument method of any access, but only one that this
			// class declares itself, not an inherited one.
			Method m = Class.forName(className).getDeclaredMethod(method);
			m.setAccessible(true);
			return m.invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The field is searched in the target's class and its superclasses, private ones too.
	 */
	public static Object getFieldValue(Object target, String field) {
		Field f = findField(target, field);
		return f != null ? getFieldValue(target, f) : null;
	}

	/**
	 * A null target reads a static field.
	 */
	public static Object getFieldValue(Object target, Field field) {
		try {
			field.setAccessible(true);
			return field.get(target);
		} catch (Exception e) {
			return null;
		}
	}

	public static void setFieldValue(Object target, String field, Object value) {
		Field f = findField(target, field);
		if (f != null) {
			try {
				f.setAccessible(true);
				f.set(target, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static Field findField(Object target, String name) {
		// Walks from the runtime class up to Object and returns the first hit, so a subclass field
		// hides a superclass field of the same name.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
			}
		}
		return null;
	}
}
