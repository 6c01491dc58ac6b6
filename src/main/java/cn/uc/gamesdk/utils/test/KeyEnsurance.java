/*
 * Loads a class by name and reads each of its declared fields with a null instance, to report
 * through Check.d when two Integer-valued fields hold the same value. Subclasses supply
 * checkPositiveNegative, which ensure calls on each Integer value before that value is looked up.
 * The scan stops at the first duplicate, so at most one pair is reported per call.
 */
package cn.uc.gamesdk.utils.test;

import android.util.SparseArray;

import cn.uc.gamesdk.utils.base.Check;
import cn.uc.gamesdk.utils.reflect.ReflectionUtils;

import java.lang.reflect.Field;

/**
 * 保证类常量的唯一性
 *
 */
public abstract class KeyEnsurance {

    protected String mClassName;

    public KeyEnsurance(String className) {
        mClassName = className;
    }

    public void ensure() {
        boolean isUnique = true;
        String sameFieldName1 = null;
        String sameFieldName2 = null;

        try {
            // If the class cannot be found, the stack trace is printed and no duplicate is
            // reported.
            Class clazz = Class.forName(mClassName);
            Field[] fields = clazz.getDeclaredFields();

            if (fields == null || fields.length == 0) {
                return;
            }

            // Maps each Integer value already seen to the name of the field that held it.
            SparseArray<String> uniqueSet = new SparseArray<String>();

            for (Field field : fields) {
                Object val = ReflectionUtils.getFieldValue(null, field);
                String curFieldName = field.getName();
                // Fields whose values are not Integer are ignored.
                if (val instanceof Integer) {
                    checkPositiveNegative((Integer)val);
                    String existFieldName = uniqueSet.get((Integer)val);
                    // For example, fields A=1 and B=1 give the message ending "A=B", with the
                    // earlier field first.
                    if (existFieldName != null) {
                        sameFieldName1 = existFieldName;
                        sameFieldName2 = curFieldName;
                        isUnique = false;
                        break;
                    }
                    uniqueSet.put((Integer)val, curFieldName);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (!isUnique && sameFieldName1 != null && sameFieldName2 != null) {
            Check.d(false, "Key出现重复, " + sameFieldName1 + "=" + sameFieldName2);
        }
    }

    /**
     * Called on every Integer field value before the duplicate check.
     */
    protected abstract void checkPositiveNegative(Integer intVal);
}
