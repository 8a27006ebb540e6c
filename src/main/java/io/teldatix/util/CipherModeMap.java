package io.teldatix.util;

import java.util.HashMap;

final class CipherModeMap extends HashMap<Integer, String> {
    /**
     * Constructs a CipherModeMap with the specified inital capacity.
     *
     * @param capacity  the initial capacity of this Hash Map.
     */
    CipherModeMap(int capacity) {
        super(capacity);
        // Codes 1–4 give JCA mode names; other codes make get() return null.
        this.put(1, "ECB");
        this.put(2, "CFB");
        this.put(3, "CBC");
        this.put(4, "OFB");
    }
}
