/*
 * fromJson parses the JSON and creates an instance through the no-argument constructor. It then
 * fills each public non-static field whose name is a key in the object. Any failure along the way
 * gives null.
 */
package util;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Reads a JSON object into a new instance of a plain class: each public field from the key of its name. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing or inaccessible no-argument constructor throws, which the catch turns into
            // null.
            T value = type.getDeclaredConstructor().newInstance();
            // getFields also returns inherited public fields.
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                    // A missing key leaves the field at the value the constructor gave it.
                    continue;
                }
                Class<?> kind = field.getType();
                if (kind == int.class) {
                    field.setInt(value, object.optInt(field.getName()));
                } else if (kind == long.class) {
                    field.setLong(value, object.optLong(field.getName()));
                } else if (kind == boolean.class) {
                    field.setBoolean(value, object.optBoolean(field.getName()));
                } else if (kind == double.class) {
                    field.setDouble(value, object.optDouble(field.getName()));
                } else if (kind == String.class) {
                    // Fields of types other than the five handled are left unset.
                    field.set(value, object.optString(field.getName()));
                }
            }
            return value;
        } catch (Exception e) {
            // Malformed JSON, a failed construction or a failed field write all give null.
            return null;
        }
    }
}
