// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource: only the members this mod calls, backed by java.util.Random; not the real code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** Seeded in sequence, so that a run of the host repeats itself. */
    static RandomSource m_216327_() {
        // All sources draw their seeds from one shared counter, 1, 2, 3 and so on; Minecraft seeds
        // each new source from a fresh unique seed, so its runs do not repeat.
        return new Simple(new Random(Simple.SEEDS.getAndIncrement()));
    }

    /** Host: the sequence begins again, so a fresh world draws as the first one did. */
    static void restartSeeds() {
        Simple.SEEDS.set(1);
    }

    int m_188502_();

    int m_188503_(int bound);

    long m_188505_();

    boolean m_188499_();

    float m_188501_();

    double m_188500_();

    double m_188583_();

    /** nextInt(origin, bound): a value in [origin, bound). */
    default int m_216339_(int origin, int bound) {
        return origin + m_188503_(bound - origin);
    }

    /** nextIntBetweenInclusive: a value in [min, max]. */
    default int m_216332_(int minInclusive, int maxInclusive) {
        return minInclusive + m_188503_(maxInclusive - minInclusive + 1);
    }

    class Simple implements RandomSource {
        static final java.util.concurrent.atomic.AtomicLong SEEDS = new java.util.concurrent.atomic.AtomicLong(1);
        private final Random random;

        public Simple(Random random) {
            this.random = random;
        }

        public int m_188502_() {
            return random.nextInt();
        }

        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        public long m_188505_() {
            return random.nextLong();
        }

        public boolean m_188499_() {
            return random.nextBoolean();
        }

        public float m_188501_() {
            return random.nextFloat();
        }

        public double m_188500_() {
            return random.nextDouble();
        }

        public double m_188583_() {
            return random.nextGaussian();
        }
    }
}
