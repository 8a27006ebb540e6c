/*
 * ArrayList that always starts holding "OPPO" and "MEIZU", whatever capacity is given.
 */
package io.teldatix.util;

import java.util.ArrayList;

final class ManufacturerList extends ArrayList<String> {

    ManufacturerList(int capacity) {
        super(capacity);
        add("OPPO");
        add("MEIZU");
    }

}
