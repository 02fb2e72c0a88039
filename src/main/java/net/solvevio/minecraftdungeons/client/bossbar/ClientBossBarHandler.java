/*
 * Replaces vanilla boss bars on the client with custom ones, fading them in and out. A boss bar is
 * customized only when registerBossBar has tied its UUID to a type found in
 * DungeonsBossBars.CUSTOM_BOSS_BARS. Full-size bars are drawn at once during the boss-bar overlay.
 * Mini-boss bars are queued and later drawn in centred rows of four by onRenderOverlayPost. STATES
 * is shared by both handlers: rendering raises alpha and stamps lastSeenTime, and the post handler
 * lowers alpha and drops stale entries with their BossBarTrailManager trails.
 */
package net.solvevio.minecraftdungeons.client.bossbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientBossBarHandler {
    private static final List<CustomizeGuiOverlayEvent.BossEventProgress> MINI_BOSS_EVENTS = new ArrayList<>();

    /**
     * Each entry maps an entity resource location to an identical location in the same namespace.
     */
    public static final Map<ResourceLocation, ResourceLocation> ENTITY_BOSSBARS = new HashMap<>();

    /**
     * Filled by registerBossBar and emptied by removeBossBar; a UUID missing here leaves its bar
     * to vanilla rendering.
     */
    private static final Map<UUID, ResourceLocation> BOSSBAR_TYPES = new HashMap<>();

    /**
     * Entries are created lazily on first render and removed either by removeBossBar or once fully
     * faded out.
     */
    private static final Map<UUID, BossBarRenderState> STATES = new HashMap<>();

    static {
        // Boss bars.
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "vengeful_heart"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "vengeful_heart"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "tempest_golem"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "tempest_golem"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "wretched_wraith"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "wretched_wraith"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arch_illager"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arch_illager"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "giant_royal_guard"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "giant_royal_guard"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "soul_mage"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "soul_mage"));

        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "obsidian_monstrosity"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "obsidian_monstrosity"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_monstrosity"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_monstrosity"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "mooshroom_monstrosity"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "mooshroom_monstrosity"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "nameless_one"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "nameless_one"));

        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "corrupted_cauldron"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "corrupted_cauldron"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "heart_of_ender"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "heart_of_ender"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "enderman"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "enderman"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "skeleton_horseman"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "skeleton_horseman"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_golem"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_golem"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "runic_obsidian_pillar"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "runic_obsidian_pillar"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "obsidian_boulder"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "obsidian_boulder"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "ambush_light"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "ambush_light"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "destroyer"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "destroyer"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "architect_of_war"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "architect_of_war"));
        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "prime_enchanter"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "prime_enchanter"));

        ENTITY_BOSSBARS.put(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "copper_monstrosity"), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "copper_monstrosity"));
    }

    /**
     * alpha stays within 0 to 1, clamped by both the fade-in and fade-out steps.
     */
    public static class BossBarRenderState {
        public float alpha = 0f;
        public boolean active = false;
        public long lastSeenTime = 0L; // when this boss bar was last rendered
    }

    // Register the boss bar type for a boss bar id.
    public static void registerBossBar(UUID bossBarId, ResourceLocation bossBarType) {
        BOSSBAR_TYPES.put(bossBarId, bossBarType);
    }

    /**
     * Clears the type, the fade state and the trail together, so a reused UUID starts again from
     * alpha 0.
     */
    public static void removeBossBar(UUID bossBarId) {
        BOSSBAR_TYPES.remove(bossBarId);
        STATES.remove(bossBarId);
        BossBarTrailManager.remove(bossBarId);
    }

    @SubscribeEvent
    public static void onBossBarRender(CustomizeGuiOverlayEvent.BossEventProgress event) {
        UUID uuid = event.getBossEvent().m_18860_();
        // The state is created and stamped before the type check, so bars left to vanilla
        // rendering also get fade entries.
        BossBarRenderState state = STATES.computeIfAbsent(uuid, u -> new BossBarRenderState());
        state.active = true;
        state.lastSeenTime = System.currentTimeMillis();
        ResourceLocation id = BOSSBAR_TYPES.get(uuid);

        // Animate fade-in
        float fadeSpeed = 0.02f;

        // Alpha rises 0.02 per render call, so a new bar reaches full opacity after 50 calls.
        state.alpha = Math.min(1f, state.alpha + fadeSpeed);

        if (id != null && DungeonsBossBars.CUSTOM_BOSS_BARS.containsKey(id)) {
            DungeonsBossBars bar = DungeonsBossBars.CUSTOM_BOSS_BARS.get(id);
            // Cancelling the event stops vanilla from drawing this bar.
            event.setCanceled(true); // Cancel the vanilla boss bar
            if (bar.isMiniBoss()) {
                // This shrinks the gap vanilla leaves below this bar, for example a bar height of
                // 20 gives an increment of 12.
                event.setIncrement(bar.getBarHeight()/2 + 2);
                // Queued so onRenderOverlayPost can draw the mini bars side by side; the event
                // object is read again there for its Y and boss event.
                MINI_BOSS_EVENTS.add(event); // Add to queue for later rendering
            } else {
                bar.renderBossBar(event, 0, 0, state.alpha); // Render normally
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlayPost(RenderGuiOverlayEvent.Post event) {
        // Fade out entries not seen recently; remove fully faded entries and their trails
        long now = System.currentTimeMillis();
        java.util.Iterator<java.util.Map.Entry<UUID, BossBarRenderState>> iterator = STATES.entrySet().iterator();
        while (iterator.hasNext()) {
            java.util.Map.Entry<UUID, BossBarRenderState> entry = iterator.next();
            BossBarRenderState state = entry.getValue();
            // If it hasn't been seen within the time window, mark inactive to start fading
            if (now - state.lastSeenTime > 400) { // small grace window
                state.active = false;
            }
            if (!state.active) {
                // From full alpha, 0.08 per pass reaches 0 after 13 passes.
                state.alpha = Math.max(0f, state.alpha - 0.08f); // fade out speed
            }
            if (!state.active && state.alpha <= 0f) {
                // Remove state and any associated trail
                BossBarTrailManager.remove(entry.getKey());
                // Removing through the iterator avoids a ConcurrentModificationException on
                // STATES.
                iterator.remove();
            }
        }
        // The queue is cleared after drawing, so later calls skip layout until new mini-boss
        // events are queued.
        if (MINI_BOSS_EVENTS.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        // All rows are anchored at the Y of the first queued mini bar.
        int startY = MINI_BOSS_EVENTS.get(0).getY();

        int BARS_PER_ROW = 4;
        int BAR_SPACING = 8;

        for (int i = 0; i < MINI_BOSS_EVENTS.size(); i++) {
            CustomizeGuiOverlayEvent.BossEventProgress storedEvent = MINI_BOSS_EVENTS.get(i);
            BossEvent bossEvent = storedEvent.getBossEvent();
            ResourceLocation id = BOSSBAR_TYPES.get(bossEvent.m_18860_());

            if (id != null) {
                DungeonsBossBars bar = DungeonsBossBars.CUSTOM_BOSS_BARS.get(id);
                if (bar != null) {
                    // Layout example with 6 mini bars, bar width 80, spacing 8 and screen width
                    // 400: bar 5 is in row 1 at index 1.
                    int row = i / BARS_PER_ROW;
                    int indexInRow = i % BARS_PER_ROW;

                    // Calculate centered x per row
                    int barsRemaining = MINI_BOSS_EVENTS.size() - (row * BARS_PER_ROW);
                    // The last row may be partial; in the example, row 1 holds 2 bars.
                    int barsInThisRow = Math.min(BARS_PER_ROW, barsRemaining);
                    int totalWidth = (barsInThisRow * bar.getBarWidth()) + ((barsInThisRow - 1) * BAR_SPACING);
                    // In the example, row 1 has totalWidth 2×80 + 8 = 168, so rowStartX is 200 −
                    // 84 = 116 and bar 5 gets x = 116 + 88 = 204; a full row of four gives 344 and
                    // rowStartX 28.
                    int rowStartX = (screenWidth / 2) - (totalWidth / 2);

                    int x = rowStartX + indexInRow * (bar.getBarWidth() + BAR_SPACING);
                    // Rows are stacked by full bar height, with no extra spacing between them.
                    int y = startY + row * bar.getBarHeight(); // Stack rows below

                    // Use the correct alpha from state
                    BossBarRenderState state = STATES.get(bossEvent.m_18860_());
                    // A missing state means the entry faded out and was removed earlier in this
                    // method; such a bar is skipped.
                    if (state != null) {
                        bar.renderBossBar(storedEvent, x, y, state.alpha);
                    }
                }
            }
        }

        // Emptying the queue keeps bars from piling up across frames; each frame re-queues the
        // mini bars that are still visible.
        MINI_BOSS_EVENTS.clear(); // Clear the list after rendering
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Trails advance once per client tick, only in the END phase, so the tick rate does not
        // double.
        if (event.phase != TickEvent.Phase.END) return;
        BossBarTrailManager.tick();
    }
}
