package io.teldatix.util;

import java.lang.reflect.Type;

public class JsonUtils {

    private static b.c.a.q gson;

    /**
     * Built once on first use; the lock is taken only while gson is still null.
     */
    private static b.c.a.q getGson() {
        if (gson != null) {
            return gson;
        }

        synchronized (JsonUtils.class) {
            if (gson == null) {
                b.c.a.r builder = new b.c.a.r();
                builder.b();
                gson = builder.a();
            }
        }

        return gson;
    }

    /**
     * Returns null for null input or when b.c.a.A is thrown, so callers cannot tell a failure from
     * a JSON null.
     */
    public static <T> T fromJsonElement(b.c.a.w jsonElement, Class<T> clazz) {
        if (jsonElement == null) {
            return null;
        }

        try {
            return getGson().a(jsonElement, clazz);
        } catch (b.c.a.A e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }

        try {
            return getGson().a(json, clazz);
        } catch (b.c.a.A e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T> T fromJsonType(String json, Type typeOfT) {
        if (json == null) {
            return null;
        }

        try {
            return getGson().a(json, typeOfT);
        } catch (b.c.a.A e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike the readers, this method catches no exceptions.
     */
    public static String toJson(Object json) {
        return getGson().a(json);
    }
}
