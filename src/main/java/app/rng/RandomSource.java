/*
 * Abstract supplier of a java.util.Random; subclasses decide which instance it returns.
 */
package app.rng;

import java.util.Random;

public abstract class RandomSource {
    public abstract Random getRandom();
}
