/*
 * Converts objects to JSON and back by reflection. The toJson paths either build one key per
 * NamedFormatter or collect LabelName-marked fields and no-argument methods into string values.
 * The grouping helpers gather several such objects under one key. The fromJson paths copy string
 * values from JSON into declared fields matched by name. Errors on single elements or members are
 * caught and printed or logged, so callers get partial results rather than exceptions.
 */
package app.helpers;

import app.callbacks.LabelName;
import app.callbacks.NamedFormatter;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBeanUtils {
    /**
     * The index advances only after a successful put, so an element whose conversion throws is
     * dropped without leaving a gap: three items with the second failing give entries at 0 and 1.
     */
    public static JSONArray toJsonArray(Collection<?> collection, NamedFormatter... formatters) {
        JSONArray jsonArray = new JSONArray();
        Iterator<?> it = collection.iterator();
        int i = 0;
        while (it.hasNext()) {
            try {
                jsonArray.put(i, toJsonObject(it.next(), formatters));
                i++;
            } catch (Exception ignored) {
            }
        }
        return jsonArray;
    }

    /**
     * JSONObject.accumulate stores the first value directly and turns the key into an array from
     * the second value on. One element yields {key: {...}}, two or more yield {key: [...]}, and an
     * empty collection yields {}.
     */
    public static JSONObject toGroupedJsonObject(Collection<?> collection, String key, NamedFormatter... formatters) {
        JSONObject jsonObject = new JSONObject();
        for (Object obj : collection) {
            try {
                jsonObject.accumulate(key, toJsonObject(obj, formatters));
            } catch (Exception ignored) {
            }
        }
        return jsonObject;
    }

    /**
     * Groups the same way as toGroupedJsonObject, but each element is converted by beanToJson
     * without its class-name wrapper.
     */
    public static JSONObject toGroupedJsonList(List<?> list, String key) {
        JSONObject jsonObject = new JSONObject();
        for (Object obj : list) {
            try {
                jsonObject.accumulate(key, beanToJson(obj, false));
            } catch (Exception ignored) {
            }
        }
        return jsonObject;
    }

    /**
     * Reads only members declared on the object's own class, fields first and then methods, so a
     * method label equal to a field label overwrites the field's value. Every value is stored as
     * its toString(), and null values are left out. With wrapInClassName, the properties are
     * nested under the class's LabelName, or its fully qualified name when it has none. For
     * example, a class labelled "Item" with field "qty" holding 3 gives {"Item":{"qty":"3"}}.
     */
    public static JSONObject beanToJson(Object obj, boolean wrapInClassName) {
        JSONObject result = new JSONObject();
        JSONObject properties = new JSONObject();
        try {
            for (Field field : obj.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                for (Annotation annotation : field.getDeclaredAnnotations()) {
                    if (annotation instanceof LabelName) {
                        try {
                            Object value = field.get(obj);
                            if (value != null) {
                                properties.put(((LabelName) annotation).Name(), value.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                        // Only the first LabelName on a member is used.
                        break;
                    }
                }
            }
            for (Method method : obj.getClass().getDeclaredMethods()) {
                method.setAccessible(true);
                for (Annotation annotation : method.getDeclaredAnnotations()) {
                    if (annotation instanceof LabelName) {
                        try {
                            // Only methods taking no arguments can be invoked this way; others
                            // fail, are printed and are skipped.
                            Object value = method.invoke(obj, new Object[0]);
                            if (value != null) {
                                properties.put(((LabelName) annotation).Name(), value.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (wrapInClassName) {
            try {
                for (Annotation annotation : obj.getClass().getAnnotations()) {
                    if (annotation instanceof LabelName) {
                        result.put(((LabelName) annotation).Name(), properties);
                        return result;
                    }
                }
                result.put(obj.getClass().getName(), properties);
                return result;
            } catch (Exception ignored) {
            }
        } else {
            result = properties;
        }
        return result;
    }

    /**
     * Each formatter contributes one key, its name, mapped to its result for obj. No formatters
     * give {}, a formatter whose put fails is skipped, and a null result leaves its key absent
     * because JSONObject.put with null removes the key.
     */
    public static JSONObject toJsonObject(Object obj, NamedFormatter... formatters) {
        JSONObject jsonObject = new JSONObject();
        for (NamedFormatter formatter : formatters) {
            try {
                jsonObject.put(formatter.getName(), formatter.format(obj));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * For each declared field, the JSON value under the exact field name is tried first, then the
     * one under AppUtils.lowerFirstChar of it. A field is set only if reflection allows the
     * assignment from here and its type accepts a String; otherwise it keeps its value. The same
     * obj is returned.
     */
    public static Object fromJson(JSONObject jsonObject, Object obj) {
        try {
            for (Field field : obj.getClass().getDeclaredFields()) {
                try {
                    field.set(obj, jsonObject.getString(field.getName()));
                } catch (Exception ignored) {
                    try {
                        field.set(obj, jsonObject.getString(com.jalvavio.Utilities.AppUtils.lowerFirstChar(field.getName())));
                    } catch (Exception ignoredAgain) {
                    }
                }
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return obj;
        }
    }

    /**
     * Creates one instance per array element through the no-argument constructor and fills its
     * declared fields, trying the lower-cased field name before the exact one. A per-field failure
     * is logged under "toBeanArray" and the element is still added. A failure on the element
     * itself stops the loop, leaving the earlier instances in list.
     */
    public static void fromJsonArray(JSONArray jsonArray, Class<?> cls, List list) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Object instance = cls.newInstance();
                for (Field field : instance.getClass().getDeclaredFields()) {
                    try {
                        field.set(instance, jsonObject.getString(field.getName().toLowerCase()));
                    } catch (Exception ignored) {
                        try {
                            field.set(instance, jsonObject.getString(field.getName()));
                        } catch (Exception e) {
                            Log.e("toBeanArray", e.getMessage());
                        }
                    }
                }
                list.add(instance);
            }
        } catch (Exception e) {
            Log.e("toBeanArray", e.getMessage());
        }
    }
}
