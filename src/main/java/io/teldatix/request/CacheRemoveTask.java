/*
 * Runnable that CacheManager gives a handler; running it deletes the stored value for one type and
 * key and clears its pending-handler entry.
 */
package io.teldatix.request;

class CacheRemoveTask implements Runnable {
    final CacheManager owner;
    final String type;
    final String key;
    CacheRemoveTask(CacheManager owner, String type, String key) {
        this.owner = owner;
        this.type = type;
        this.key = key;
    }

    @Override
    public void run() {
        owner.removeStored(type, key);
        owner.pending.remove(CacheManager.buildKey(type, key));
    }
}
