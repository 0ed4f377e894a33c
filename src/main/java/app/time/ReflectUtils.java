/*
 * Reads and writes fields by name through reflection, turning lookup and access failures into null
 * or false instead of exceptions.
 */
package app.time;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * Utility to access fields via reflection
 */
public class ReflectUtils {
	public static Object getFieldValue(Object src, String name) {
        Object result;
        if (src != null && !TextUtils.isEmpty(name)) {
            try {
                // getDeclaredField searches only the runtime class itself, so a field inherited
                // from a superclass is not found and yields null.
                Field field = src.getClass().getDeclaredField(name);
                field.setAccessible(true);
                result = field.get(src);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

	public static Object getStaticFieldValue(String clsName, String name) {
		Object result;
		try {
			Class cls = Class.forName(clsName);
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);
			// For a static field the object argument is ignored; an unknown class, a missing field
			// or an instance field all end in null via the catch.
			result = field.get(cls);
		} catch(Exception e) {
			result = null;
		}
		return result;
	}
    
    public static boolean setFieldValue(Object src, String name, Object value) {
        boolean result;
        // A null object, an empty name or a field the class does not declare gives false without
        // touching anything.
        if (src != null && !TextUtils.isEmpty(name)) {
            try {
                Field field = src.getClass().getDeclaredField(name);
                field.setAccessible(true);
                field.set(src, value);
                result = true;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
