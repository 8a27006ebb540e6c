/*
 * Flushes the manager, then reposts itself on the manager's main handler one hour (3600000 ms)
 * later, so flushing repeats hourly.
 */
package io.teldatix.logging;

class LogFlushTask implements Runnable {
    final LogManager logManager;

    LogFlushTask(LogManager logManager) {
        this.logManager = logManager;
    }

    @Override
    public void run() {
        logManager.flush();
        logManager.mainHandler.postDelayed(this, 3600000);
    }
}
