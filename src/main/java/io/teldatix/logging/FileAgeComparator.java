/*
 * Sorts file/time pairs by descending time, comparing the second pair's value against the first's,
 * so a time of 200 sorts before 100.
 */
package io.teldatix.logging;

import android.util.Pair;

import java.io.File;
import java.util.Comparator;

class FileAgeComparator implements Comparator<Pair<File, Long>> {
    final LogSender sender;

    FileAgeComparator(LogSender sender) {
        this.sender = sender;
    }

    @Override
    public int compare(Pair<File, Long> pair1, Pair<File, Long> pair2) {
        return pair2.second.compareTo(pair1.second);
    }
}
