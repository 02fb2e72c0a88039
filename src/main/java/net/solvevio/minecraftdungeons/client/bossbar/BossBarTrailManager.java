/*
 * Keeps, per boss bar id, a trailing progress value that marks where the bar stood before it
 * dropped and then decays. observeProgress takes the bar's current progress and starts, holds or
 * clears the trail. Each tick call advances the grace counter, the hold delay and a linear shrink,
 * and isVisible and getProgress read the result. Entries are created lazily in a static map and
 * stay until remove or clear.
 */
package net.solvevio.minecraftdungeons.client.bossbar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class BossBarTrailManager {
    private static final Map<UUID, TrailState> TRAILS = new HashMap<>();

    // When boss updates but no new input/healing happens, wait this many ticks then start shrinking.
    // 20 ticks = 1 second. Increase this to keep the trail visible longer.
    private static final int DELAY_TICKS = 7;

    // How fast the trail fades after it starts shrinking.
    // 15 ticks = 0.75 seconds. Increase this for a slower fade. Decrease for a faster snap.
    private static final int SHRINK_TICKS = 15;

    private static final float PROGRESS_EPSILON = 0.0001f;
    private static final int INITIALIZATION_GRACE_TICKS = 5;

    private BossBarTrailManager() {
    }

    public static void observeProgress(UUID id, float progress) {
        // Clamped so that out-of-range input compares like 0 or 1.
        progress = Math.max(0.0f, Math.min(1.0f, progress));

        TrailState state = TRAILS.computeIfAbsent(id, ignored -> new TrailState());

        // In full-fill mode only the baseline is tracked; reaching full progress, within
        // PROGRESS_EPSILON, ends the mode and hides the trail.
        if (state.fullFillMode) {
            state.lastProgress = progress;

            if (progress >= 1.0f - PROGRESS_EPSILON) {
                state.fullFillMode = false;
                state.visible = false;
                state.trailProgress = 0.0f;
            }

            return;
        }

        // The first sighting only records a baseline, so later drops are measured from it.
        if (!state.initialized) {
            state.lastProgress = progress;
            state.initialized = true;
            return;
        }

        // Until tick has run INITIALIZATION_GRACE_TICKS times for this id, changes only move the
        // baseline and never open a trail.
        if (state.initializationTicks < INITIALIZATION_GRACE_TICKS) {
            state.lastProgress = progress;
            return;
        }

        // Once the bar has risen to or past the trail, or the trail has shrunk down to it, the
        // trail is hidden and its timers reset.
        if (state.visible && state.trailProgress <= progress + PROGRESS_EPSILON) {
            state.visible = false;
            state.shrinking = false;
            state.trailProgress = 0.0f;
            state.idleTicks = 0;
            state.shrinkTicks = 0;
        }

        if (Math.abs(progress - state.lastProgress) <= PROGRESS_EPSILON) {
            return;
        }

        // A further change while the trail shows keeps trailProgress at its older, higher value
        // and restarts the hold delay, so repeated hits extend a single trail.
        if (state.visible) {
            state.idleTicks = 0;
            state.shrinking = false;
            state.shrinkTicks = 0;
        } else if (progress < state.lastProgress) {
            state.trailProgress = state.lastProgress;
            state.visible = state.trailProgress > progress;
            state.idleTicks = 0;
            state.shrinking = false;
            state.shrinkTicks = 0;
        }

        state.lastProgress = progress;
    }

    public static void tick() {
        Iterator<Map.Entry<UUID, TrailState>> iterator = TRAILS.entrySet().iterator();

        while (iterator.hasNext()) {
            TrailState state = iterator.next().getValue();

            if (state.initializationTicks < INITIALIZATION_GRACE_TICKS) {
                state.initializationTicks++;
            }

            if (!state.visible) {
                continue;
            }

            // Hold phase: after DELAY_TICKS (7) ticks with no change the trail starts shrinking
            // from its current value.
            if (!state.shrinking) {
                state.idleTicks++;

                if (state.idleTicks >= DELAY_TICKS) {
                    state.shrinking = true;
                    state.shrinkTicks = 0;
                    state.shrinkStartProgress = state.trailProgress;
                }

                continue;
            }

            state.shrinkTicks++;

            // Linear shrink toward 0, not toward the bar: from 0.8, after 5 of 15 ticks it is 0.8
            // × (1 − 5/15) ≈ 0.53, and at 15 it is cleared; the next observeProgress hides it
            // sooner if it reaches the bar's value.
            float shrinkProgress = 1.0f - (state.shrinkTicks / (float) SHRINK_TICKS);
            state.trailProgress = Math.max(0.0f, state.shrinkStartProgress * shrinkProgress);

            if (state.shrinkTicks >= SHRINK_TICKS) {
                state.trailProgress = 0.0f;
                state.visible = false;
                state.shrinking = false;
                state.idleTicks = 0;
                state.shrinkTicks = 0;
            }
        }
    }

    public static boolean isVisible(UUID id) {
        TrailState state = TRAILS.get(id);
        return state != null && state.visible;
    }

    public static float getProgress(UUID id) {
        TrailState state = TRAILS.get(id);
        return state == null ? 0.0f : state.trailProgress;
    }

    public static void remove(UUID id) {
        TRAILS.remove(id);
    }

    public static void clear() {
        TRAILS.clear();
    }

    /**
     * Shows a trail over the whole bar with baseline 0; normal tracking resumes only when observed
     * progress returns to full, while tick still runs its hold and shrink as for any visible
     * trail.
     */
    public static void triggerFullWhiteTrail(UUID id) {
        TrailState state = TRAILS.computeIfAbsent(id, ignored -> new TrailState());

        state.initialized = true;
        state.lastProgress = 0.0f;
        state.trailProgress = 1.0f;
        state.visible = true;
        state.fullFillMode = true;

        state.idleTicks = 0;
        state.shrinking = false;
        state.shrinkTicks = 0;
    }

    /**
     * Mutable per-id state, changed only by the static methods above.
     */
    public static final class TrailState {
        private boolean initialized;
        private boolean visible;
        private boolean shrinking;
        private boolean fullFillMode;

        private float lastProgress;
        private float trailProgress;
        private float shrinkStartProgress;

        private int initializationTicks;
        private int idleTicks;
        private int shrinkTicks;
    }
}
