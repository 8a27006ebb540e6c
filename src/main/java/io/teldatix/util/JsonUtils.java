/*
 * Converts between JSON and objects through a single Gson instance built lazily on first use. The
 * instance skips every field without the @Expose annotation in both directions, so unannotated
 * fields keep their defaults when parsing and are left out of output. Each parse method returns
 * null instead of throwing, both for null input and for a JsonParseException, which is printed.
 */
package io.teldatix.util;

import java.lang.reflect.Type;

public class JsonUtils {

    private static com.google.gson.Gson gson;

    private static com.google.gson.Gson getGson() {
        if (gson != null) {
            return gson;
        }

        // The second null check under the lock stops two threads that both saw null from building
        // two instances.
        synchronized (JsonUtils.class) {
            if (gson == null) {
                com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                builder.excludeFieldsWithoutExposeAnnotation();
                gson = builder.create();
            }
        }

        return gson;
    }

    /**
     * Returns null for null input or when JsonParseException is thrown, so callers cannot tell a failure from
     * a JSON null.
     */
    public static <T> T fromJsonElement(com.google.gson.JsonElement jsonElement, Class<T> clazz) {
        if (jsonElement == null) {
            return null;
        }

        try {
            return getGson().fromJson(jsonElement, clazz);
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }

        try {
            return getGson().fromJson(json, clazz);
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Takes a Type rather than a Class, so generic targets such as a list of elements can be
     * parsed.
     */
    public static <T> T fromJsonType(String json, Type typeOfT) {
        if (json == null) {
            return null;
        }

        try {
            return getGson().fromJson(json, typeOfT);
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }
}
