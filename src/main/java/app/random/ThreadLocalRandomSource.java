package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.rng.RandomSource;

/**
 * Provides a random implementation that defers to the `ThreadLocalRandom` class.
 */
public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public final Random getRandom() {
        // Fetched on each call because the instance belongs to the calling thread and must not be
        // shared across threads.
        return ThreadLocalRandom.current();
    }
}
