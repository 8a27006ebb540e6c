/*
 * Runnable whose run method calls collapse on the entries view it holds.
 */
package io.teldatix.view;

class ExpandRunnable implements Runnable {

    final EntriesView entries;

    ExpandRunnable(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    public void run() {
        this.entries.collapse();
    }

}
