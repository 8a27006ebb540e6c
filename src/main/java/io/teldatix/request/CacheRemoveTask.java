package io.teldatix.request;

class CacheRemoveTask implements Runnable {
    final CacheManager owner;
    final String key;
    final String subKey;
    CacheRemoveTask(CacheManager owner, String key, String subKey) {
        this.owner = owner;
        this.key = key;
        this.subKey = subKey;
    }

    @Override
    public void run() {
        // Clears the persisted value, then the pending entry, both under the same composed key.
        owner.removeStored(key, subKey);
        owner.pending.remove(CacheManager.buildKey(key, subKey));
    }
}
