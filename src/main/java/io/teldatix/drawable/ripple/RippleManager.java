/*
 * Schedules and recycles ripple waves. Each updateWaves call starts a new wave once the randomized
 * spawn time has passed, then moves finished waves into an idle pool for reuse. Each new wave gets
 * a randomized duration and the shared alpha and radius interpolators. The returned list is the
 * live activeWaves list, so the next update changes what callers hold.
 */
package io.teldatix.drawable.ripple;

import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.Random;

class RippleManager {
    /**
     * The cast truncates this to 2173 ms, and the jitter below then works out to min(2173, 300) =
     * 300.
     */
    private static final long DEFAULT_SPAWN_INTERVAL = (long) Math.max(2173.913f, 300);
    private static final int DEFAULT_SPAWN_JITTER = (int) Math.max(1, Math.min(DEFAULT_SPAWN_INTERVAL, 300));

    private boolean active = true;
    private long nextSpawnTime;

    private long waveDuration = 5000;
    private int durationJitter = 300;

    private long spawnInterval = DEFAULT_SPAWN_INTERVAL;
    private int spawnJitter = DEFAULT_SPAWN_JITTER;

    private ArrayList<RippleWave> idleWaves = new ArrayList<RippleWave>(5);
    private ArrayList<RippleWave> activeWaves = new ArrayList<RippleWave>(5);

    private TimeInterpolator alphaInterpolator;
    private TimeInterpolator radiusInterpolator;

    private Random random;

    RippleManager() {
        for (int i = 0; i < idleWaves.size(); i++) {
            idleWaves.add(new RippleWave());
        }
        alphaInterpolator = new SqrtInterpolator(this);
        radiusInterpolator = new CubicInterpolator(this);
        random = new Random();
    }

    private void startWave(long currentTime) {
        final RippleWave wave;
        if (idleWaves.size() > 0) {
            wave = idleWaves.remove(idleWaves.size() - 1);
        } else {
            wave = new RippleWave();
        }
        wave.alphaInterpolator = alphaInterpolator;
        wave.radiusInterpolator = radiusInterpolator;
        wave.startTime = currentTime;
        wave.duration = randomDuration();
        activeWaves.add(wave);
    }

    private long computeSpawnTime(long currentTime) {
        // With the defaults, nextInt(600) yields 0 to 599, so the next spawn lands 1873 to 2472 ms
        // later. The jitter floor of 1 keeps nextInt's bound positive.
        return currentTime + spawnInterval + random.nextInt(spawnJitter * 2) - spawnJitter;
    }

    private long randomDuration() {
        // With the defaults this gives 4700 to 5299 ms.
        return waveDuration + random.nextInt(durationJitter * 2) - durationJitter;
    }

    ArrayList<RippleWave> updateWaves() {
        final long currentTime = now();
        // nextSpawnTime starts at 0, so the first update spawns a wave at once.
        if (active && currentTime >= nextSpawnTime) {
            startWave(currentTime);
            nextSpawnTime = computeSpawnTime(currentTime);
        }
        int last = 0;
        // Compacts surviving waves to the front in their original order, then trims the tail, so
        // no element is removed from the middle of the list.
        for (int i = 0; i < activeWaves.size(); i++) {
            RippleWave wave = activeWaves.get(i);
            if (wave.isFinished(currentTime)) {
                idleWaves.add(wave);
            } else {
                activeWaves.set(last++, wave);
            }
        }
        for (int i = activeWaves.size() - 1; i >= last; i--) {
            activeWaves.remove(i);
        }
        return activeWaves;
    }

    public boolean isIdle() {
        return !active && activeWaves.size() == 0;
    }

    private long now() {
        return RippleWave.now();
    }
}
