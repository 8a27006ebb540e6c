package io.teldatix.util;

import java.util.HashMap;

final class PaddingMap extends HashMap<Integer, String> {
    /**
     * Constructs a PaddingMap with the specified inital capacity.
     *
     * @param capacity  the initial capacity of this Hash Map.
     */
    PaddingMap(int capacity) {
        super(capacity);
        // Codes 1–3 give JCA padding names; other codes make get() return null.
        this.put(1, "NoPadding");
        this.put(2, "PKCS5Padding");
        this.put(3, "PKCS7Padding");
    }
}
