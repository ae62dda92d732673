/*
 * Converts between plain Java objects and org.json values by reflection. Outbound,
 * CreateFromObject gathers values from fields and no-argument methods carrying an IField
 * annotation, or from supplied IJSONField accessors. The list helpers put each element's result
 * under one key or into an array. Inbound, toBean and toBeanArray copy string values from JSON
 * keys into declared fields, trying two spellings of each key. Errors on single entries are caught
 * and skipped, so results can be partial.
 */
package com.jalvavio.Utilities;

import com.jalvavio.Interfaces.IField;
import com.jalvavio.Interfaces.IJSONField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONManager {
    /**
     * JSONObject.accumulate stores the first element as a plain object and turns the key into an
     * array from the second on, so one item gives {name:{...}}, two give {name:[{...},{...}]}, and
     * an empty list gives {}.
     */
    public static JSONObject CreateFromList(List<? extends Object> aList,String aListName)
    {		
		JSONObject jsList = new JSONObject();
        for(Object obj:aList)
        {
            try
            {
                jsList.accumulate(aListName, CreateFromObject(obj, false));
            }catch(Exception e){}
        }
		return jsList;
    }

    public static JSONObject CreateFromHash(Map<?,?> a_HashFields)
    {
        return new JSONObject(a_HashFields);
    }

    /**
     * Fills each field declared on aBean's own class with the string under its name, else under
     * the name after Utils.UpperFirstChar. Fields are not made accessible here, so unreachable
     * fields, non-String fields and missing keys stay unchanged without notice.
     */
    public static Object toBean(JSONObject aObject,Object aBean)
    {
        try {
            for (Field field : aBean.getClass().getDeclaredFields())
            {
                try {
                    field.set(aBean,aObject.getString(field.getName()));
                }
                catch (Exception exe) {
                    try
                    {
                        field.set(aBean, aObject.getString(Utils.UpperFirstChar(field.getName())));
                    }
                    catch(Exception e){}
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return aBean;
    }


    /**
     * Adds one new clazz instance per element, which needs a reachable no-argument constructor;
     * each field tries the lower-cased key, then the exact name. A field failure is skipped, but
     * an element or constructor failure ends the loop, keeping beans already added.
     */
    public static void toBeanArray(JSONArray jArr, Class<?> clazz, List<Object> beanArr) {
        try {

            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jObj = jArr.getJSONObject(i);

                Object obj = clazz.newInstance();

                for (Field field : obj.getClass().getDeclaredFields()) {
                    try {
                        field.set(obj, jObj.getString(field.getName().toLowerCase()));
                    } catch (Exception exe) {
                        try {
                            field.set(obj, jObj.getString(field.getName()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                beanArr.add(obj);
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null values are left out, and a method sharing a field's IField name overwrites it, since
     * put replaces. With includeCN the result is wrapped under the class's own IField name, or its
     * fully qualified name if it has none.
     */
    public static JSONObject CreateFromObject(Object object, boolean includeCN)
    {
        JSONObject fieldValues = null;
        try {
            fieldValues = new JSONObject();            
            
            for (Field field : object.getClass().getDeclaredFields()) {
                field.setAccessible(true);

                for (Annotation each : field.getDeclaredAnnotations()) {
                    if (each instanceof IField) {
                        try {
                            Object value = field.get(object);
                            if (value != null) {
                                fieldValues.put(((IField) each).Name(), value.toString());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                        break;
                    }
                }
            }

            for (Method method : object.getClass().getDeclaredMethods()) {
                method.setAccessible(true);

                for (Annotation each : method.getDeclaredAnnotations()) {
                    if (each instanceof IField) {
                        try {
                            Object value = method.invoke(object);
                            if (value != null) {
                                fieldValues.put(((IField) each).Name(), value.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                        break;
                    }
                }
            }
        }catch(Exception e){}

        if(includeCN) {
            JSONObject parent = new JSONObject();
            try {
                for (Annotation each : object.getClass().getAnnotations()) {
                    if (each instanceof IField) {
                        parent.put(((IField) each).Name(), fieldValues);
                        return parent;
                    }
                }
                parent.put(object.getClass().getName(), fieldValues);
                return parent;
            }
            catch(Exception e){}
            return parent;
        }

        return fieldValues;
    }

    public static JSONObject CreateFromList(Collection<? extends Object> aListOfObjects, String arrayName, IJSONField... aFields) {
        JSONObject jsList = new JSONObject();
        for(Object obj:aListOfObjects)
        {
            try
            {
                jsList.accumulate(arrayName, CreateFromObject(obj,aFields));
            }catch(Exception e){}
        }
        return jsList;
    }

    public static JSONArray CreateArrayFromList(Collection<? extends Object> aListOfObjects, IJSONField... aFields) {
        JSONArray jsList = new JSONArray();
        int counter =0;
        for(Object obj:aListOfObjects)
        {
            try
            {
                // counter advances only on success, so a failed element leaves no gap; put at a
                // skipped index would pad the array with null.
                jsList.put(counter,CreateFromObject(obj,aFields));
                counter++;
            }catch(Exception e){}
        }
        return jsList;
    }

    /**
     * A JSONException for one accessor drops only that key.
     */
    public static JSONObject CreateFromObject(Object aObject, IJSONField... aFields) {
        JSONObject fieldValues = new JSONObject();
        for (IJSONField each: aFields)
        {
                try {
                    fieldValues.put(each.getName(), each.getData(aObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        return fieldValues;
    }
}
