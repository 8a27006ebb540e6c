package io.teldatix.util;

import java.util.HashMap;

final class AlgorithmMap extends HashMap<Integer, String> {
    /**
     * Constructs a AlgorithmMap with the specified inital capacity.
     *
     * @param capacity  The initial capacity of this Hash Map.
     */
    AlgorithmMap(int capacity) {
        super(capacity);
        // AES is code 1, DES 2, RSA 3; other codes give null.
        this.put(2, "DES");
        this.put(1, "AES");
        this.put(3, "RSA");
    }
}
