/*
 * Defines a client-side table of textured boss bars and draws one of them for a boss-bar overlay
 * event. A static initializer fills CUSTOM_BOSS_BARS with one instance per key. Each instance
 * holds default textures, optional Halloween and Christmas replacements, sizes, offsets and two
 * text colors. renderBossBar picks the textures for the current holiday and works out the bar's
 * screen position. It then draws in layers: background, a trail strip governed by
 * BossBarTrailManager, the progress fill, the optional overlay frame and finally the outlined boss
 * name. It ends by setting the event's increment from the bar height and restoring the render
 * state it changed, while trail state stays in BossBarTrailManager keyed by boss id.
 */
package net.solvevio.minecraftdungeons.client.bossbar;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.solvevio.minecraftdungeons.util.HolidayGetter;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Every field is final and set in one of the three constructors, so a bar's look can only vary
 * through the holiday textures chosen at draw time.
 */
public class DungeonsBossBars {

    /**
     * Filled once by the static initializer when the class loads. Being a HashMap, a second put
     * with the same key replaces the earlier bar instead of adding one. The map is public and
     * mutable, so entries can also be added or replaced after load.
     */
    public static final Map<ResourceLocation, DungeonsBossBars> CUSTOM_BOSS_BARS = new HashMap<>();

    /**
     * Drawn first and at full width, whatever the progress.
     */
    private final ResourceLocation backgroundTexture;
    /**
     * The texture cut to the current progress; swapped for a holiday base texture at draw time
     * when one is set and the holiday applies.
     */
    private final ResourceLocation fillTexture;
    /**
     * Drawn last over the fill at full texture size; a holiday overlay can replace it at draw
     * time.
     */
    private final ResourceLocation overlayTexture;
    /**
     * Derived only from overlayTexture being non-null in each constructor; when false the overlay
     * pass is skipped entirely, and a holiday overlay alone does not turn it on.
     */
    private final boolean hasOverlay; // will render if not null

    /**
     * Full pixel size of the artwork; passed as the texture size on every draw and used to centre
     * the narrower bar region. All registered bars use 250 by 40.
     */
    private final int textureWidth;
    private final int textureHeight;
    /**
     * Width of the bar region inside the texture; background, fill and trail widths are scaled
     * from barWidth + 2. Registered bosses use 181 (197 for destroyer), mini bosses 92.
     */
    private final int barWidth;
    /**
     * Drawn height of background, trail and fill, and the base of the increment set on the event.
     */
    private final int barHeight;

    /**
     * Added to the centred x only when no forced x is given; every registered bar uses 0.
     */
    private final int xOffset;
    /**
     * Added to y in both the forced and the event-driven case.
     */
    private final int yOffset;

    /**
     * Color of the single main copy of the name, drawn last.
     */
    private final int textColor;
    /**
     * Color of the eight offset copies of the name drawn before the main text, which form the
     * outline around it.
     */
    private final int glowColor;

    /**
     * Stored and exposed through isMiniBoss(); renderBossBar does not read it, so drawing depends
     * only on the sizes given. Registered entries with true are paired with a 92 pixel bar.
     */
    private final boolean isMiniBoss;

    private static final int TEXT_VERTICAL_OFFSET = 4; // Pixels to push the boss name text lower
    /**
     * Added to y in both branches, placing the bar 14 pixels above the forced or event coordinate.
     */
    private static final int BAR_VERTICAL_OFFSET = -14;
    private static final int CLIP_FIX = 2;

    /**
     * Holiday fields stay null unless supplied through the second or third constructor; a null one
     * leaves the default texture in place at draw time.
     */
    @Nullable
    private final ResourceLocation halloweenBackgroundTexture;
    @Nullable
    private final ResourceLocation halloweenBaseTexture;
    @Nullable
    private final ResourceLocation halloweenOverlayTexture;

    /**
     * Checked after the Halloween fields in renderBossBar, so when HolidayGetter reports both
     * holidays a non-null Christmas texture wins.
     */
    @Nullable
    private final ResourceLocation christmasBackgroundTexture;
    @Nullable
    private final ResourceLocation christmasBaseTexture;
    @Nullable
    private final ResourceLocation christmasOverlayTexture;

    static {
        //vengeful heart
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "vengeful_heart"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/vengeful_heart_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/vengeful_heart_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/vengeful_heart_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0xCC55FF, 0x220033, false
                )
        );

        // tempest golem
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "tempest_golem"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/tempest_golem_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/tempest_golem_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/tempest_golem_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0x8165, 0x3C28, false
                )
        );

        // wretched wraith
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "wretched_wraith"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/wretched_wraith_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/wretched_wraith_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/wretched_wraith_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0x87FDFD, 0x383047, false
                )
        );

        //heart of ender
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "heart_of_ender"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/heart_of_ender_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/heart_of_ender_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/heart_of_ender_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0xCC55FF, 0x220033, false
                )
        );

        // arch illager
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arch_illager"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/arch_illager_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/arch_illager_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/arch_illager_bossbar_overlay.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/holiday/arch_illager_bossbar_background_christmas.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/holiday/arch_illager_bossbar_base_christmas.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/holiday/arch_illager_bossbar_overlay_christmas.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/holiday/arch_illager_bossbar_background_halloween.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/holiday/arch_illager_bossbar_base_halloween.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/arch_illager_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0xFFAA00, 0x331A00, false
                )
        );

        //corrupted cauldron
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "corrupted_cauldron"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/corrupted_cauldron_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/corrupted_cauldron_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/corrupted_cauldron_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0xE83DDB, 0x490043, false
                )
        );

        // nameless one
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "nameless_one"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/nameless_one_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/nameless_one_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/nameless_one_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0x9401, 0x4100, false
                )
        );

        // redstone monstrosity
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_monstrosity"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/redstone_monstrosity_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/redstone_monstrosity_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/redstone_monstrosity_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0xE3260C, 0x3F3F43, false
                )
        );

        // mooshroom monstrosity
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "mooshroom_monstrosity"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/mooshroom_monstrosity_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/mooshroom_monstrosity_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/mooshroom_monstrosity_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0xA66362, 0x520B04, false
                )
        );

        // obsidian monstrosity
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "obsidian_monstrosity"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/obsidian_monstrosity_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/obsidian_monstrosity_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/obsidian_monstrosity_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0x5E14A9, 0x1C1726, false
                )
        );

        // giant royal guard
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "giant_royal_guard"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/giant_royal_guard_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/giant_royal_guard_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/giant_royal_guard_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0xC936C9, 0x383838, false
                )
        );

        //soul mage
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "soul_mage"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/soul_mage_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/soul_mage_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/soul_mage_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0x20E0FB, 0x002B76, false
                )
        );

        //soul mage soulbar
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "soul_mage_soulbar"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/soul_mage_souls_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/soul_mage_souls_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/soul_mage_souls_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0x000000, 0x000000, false
                )
        );
	
	//ambush light
CUSTOM_BOSS_BARS.put(
    ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "ambush_light"),
    new DungeonsBossBars(
        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/sacred_trials_bossbar_background.png"),
        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/sacred_trials_bossbar_base.png"),
        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/sacred_trials_bossbar_overlay.png"),
        250, 40, 181, 40, 0, 0, 0xFF0000, 0x010059, false
    )
);

	//destroyer
CUSTOM_BOSS_BARS.put(
    ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "destroyer"),
    new DungeonsBossBars(
        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/destroyer_bossbar_background.png"),
        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/destroyer_bossbar_base.png"),
        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/destroyer_bossbar_overlay.png"),
        250, 40, 197, 40, 0, 0, 0xE60000, 0x870000, false
    )
);

	//Architect of war
CUSTOM_BOSS_BARS.put(
    ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "architect_of_war"),
    new DungeonsBossBars(
        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/architect_of_war_bossbar_background.png"),
        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/architect_of_war_bossbar_base.png"),
        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/architect_of_war_bossbar_overlay.png"),
        250, 40, 181, 40, 0, 0, 0xFF0000, 0x00000, false
    )
);


// This entry uses another namespace for both its key and its textures, with the textures in a
// per-boss subfolder; its sizes match the other full bosses.
CUSTOM_BOSS_BARS.put(
    ResourceLocation.fromNamespaceAndPath("mcd_reimagined_ii", "prime_enchanter"),
    new DungeonsBossBars(
        ResourceLocation.fromNamespaceAndPath("mcd_reimagined_ii", "textures/gui/boss_bar/prime_enchanter/prime_enchanter_bossbar_background.png"),
        ResourceLocation.fromNamespaceAndPath("mcd_reimagined_ii", "textures/gui/boss_bar/prime_enchanter/prime_enchanter_bossbar_base.png"),
        ResourceLocation.fromNamespaceAndPath("mcd_reimagined_ii", "textures/gui/boss_bar/prime_enchanter/prime_enchanter_bossbar_overlay.png"),
        250, 40, 181, 40, 0, 0, 0x8C2D2D, 0x601F1F, false
    )
);


// With 250 and 181 its background sampling starts at column (250 - 181) / 2 = 34, the same as most
// full bosses.
CUSTOM_BOSS_BARS.put(
    ResourceLocation.fromNamespaceAndPath("mcd_reimagined_ii", "copper_monstrosity"),
    new DungeonsBossBars(
        ResourceLocation.fromNamespaceAndPath("mcd_reimagined_ii", "textures/gui/boss_bar/copper_monstrosity/copper_monstrosity_bossbar_background.png"),
        ResourceLocation.fromNamespaceAndPath("mcd_reimagined_ii", "textures/gui/boss_bar/copper_monstrosity/copper_monstrosity_bossbar_base.png"),
        ResourceLocation.fromNamespaceAndPath("mcd_reimagined_ii", "textures/gui/boss_bar/copper_monstrosity/copper_monstrosity_bossbar_overlay.png"),
        250, 40, 181, 40, 0, 0, 0x7BF2CE, 0xE48363, false
    )
);

         // Add more boss bars here ---------------------------------

        //ender dragon
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "ender_dragon"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/ender_dragon_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/ender_dragon_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/ender_dragon_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0xFF00E5, 0x32002D, false
                )
        );

        //wither
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "wither"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/wither_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/wither_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/wither_bossbar_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0x3C3888, 0x0C0041, false
                )
        );
		
		//raid
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "raid"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/raid_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/raid_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/raid_overlay.png"),
                        250, 40, 181, 40, 0, 0, 0x6A6A6A, 0x323232, false
                )
        );

        // Mini bosses ---------------------------------

        // skeleton horseman
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "skeleton_horseman"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/skeleton_horseman_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/skeleton_horseman_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/skeleton_horseman_bossbar_overlay.png"),
                        250, 40, 92, 40, 0, 0, 0xE1E1D4, 0x2A2928, true
                )
        );

        //redstone
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_golem"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/redstone_golem_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/redstone_golem_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/redstone_golem_bossbar_overlay.png"),
                        250, 40, 92, 40, 0, 0, 0xE3260C, 0x3F3F43, true
                )
        );

        //runic pillar
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "runic_obsidian_pillar"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/runic_pillar_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/runic_pillar_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/runic_pillar_bossbar_overlay.png"),
                        250, 40, 92, 40, 0, 0, 0x7A00FF, 0x480064, true
                )
        );

        // obsidian boulder
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "obsidian_boulder"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/obsidian_boulder_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/obsidian_boulder_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/obsidian_boulder_bossbar_overlay.png"),
                        250, 40, 92, 40, 0, 0, 0x8000FF, 0x402D54, true
                )
        );

        // enderman
        CUSTOM_BOSS_BARS.put(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "enderman"),
                new DungeonsBossBars(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/enderman_bossbar_background.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/enderman_bossbar_base.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/enderman_bossbar_overlay.png"),
                        250, 40, 92, 40, 0, 0, 0xD877D8, 0x0, true
                )
        );

        // Add more mini-boss bars here -------------------------
    }

    /**
     * Plain constructor: all six holiday fields are set to null, so bars built with it always draw
     * their default textures.
     */
    public DungeonsBossBars(
            ResourceLocation backgroundTexture,
            ResourceLocation fillTexture,
            ResourceLocation overlayTexture,
            int textureWidth,
            int textureHeight,
            int barWidth,
            int barHeight,
            int xOffset,
            int yOffset,
            int textColor,
            int glowColor,
            boolean isMiniBoss
    ) {
        this.backgroundTexture = backgroundTexture;
        this.fillTexture = fillTexture;
        this.overlayTexture = overlayTexture;
        // Computed rather than passed in, so passing a null overlay is the only way to turn the
        // overlay pass off.
        this.hasOverlay = overlayTexture != null;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.barWidth = barWidth;
        this.barHeight = barHeight;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.textColor = textColor;
        this.glowColor = glowColor;
        this.isMiniBoss = isMiniBoss;

        // Needed because the fields are final; null makes each holiday check in renderBossBar fall
        // back to the default texture.
        this.halloweenOverlayTexture = null;
        this.halloweenBaseTexture = null;
        this.halloweenBackgroundTexture = null;

        this.christmasOverlayTexture = null;
        this.christmasBaseTexture = null;
        this.christmasBackgroundTexture = null;
    }

    /**
     * Halloween-only constructor: the three extra textures fill the Halloween fields as
     * background, base, overlay, and the Christmas fields stay null. The assignments below are in
     * a different order but map each parameter to its matching field.
     */
    public DungeonsBossBars(
            ResourceLocation backgroundTexture,
            ResourceLocation fillTexture,
            ResourceLocation overlayTexture,
            @Nullable ResourceLocation halloweenBackgroundTexture,
            @Nullable ResourceLocation halloweenBaseTexture,
            @Nullable ResourceLocation halloweenOverlayTexture,
            int textureWidth,
            int textureHeight,
            int barWidth,
            int barHeight,
            int xOffset,
            int yOffset,
            int textColor,
            int glowColor,
            boolean isMiniBoss
    ) {
        this.backgroundTexture = backgroundTexture;
        this.fillTexture = fillTexture;
        this.overlayTexture = overlayTexture;

        this.halloweenBackgroundTexture = halloweenBackgroundTexture;
        this.halloweenOverlayTexture = halloweenOverlayTexture;
        this.halloweenBaseTexture = halloweenBaseTexture;
        this.hasOverlay = overlayTexture != null;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.barWidth = barWidth;
        this.barHeight = barHeight;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.textColor = textColor;
        this.glowColor = glowColor;
        this.isMiniBoss = isMiniBoss;

        // Christmas fields are null here, so a bar built this way never changes at Christmas.
        this.christmasOverlayTexture = null;
        this.christmasBaseTexture = null;
        this.christmasBackgroundTexture = null;
    }

    /**
     * Full constructor taking both holiday sets. The three Christmas textures come before the
     * three Halloween ones, each group as background, base, overlay. The arch illager entry is the
     * registered user of this form, so swapping the groups in a call silently swaps which holiday
     * gets which art.
     */
    public DungeonsBossBars(
            ResourceLocation backgroundTexture,
            ResourceLocation fillTexture,
            ResourceLocation overlayTexture,
            @Nullable ResourceLocation christmasBackgroundTexture,
            @Nullable ResourceLocation christmasBaseTexture,
            @Nullable ResourceLocation christmasOverlayTexture,
            @Nullable ResourceLocation halloweenBackgroundTexture,
            @Nullable ResourceLocation halloweenBaseTexture,
            @Nullable ResourceLocation halloweenOverlayTexture,
            int textureWidth,
            int textureHeight,
            int barWidth,
            int barHeight,
            int xOffset,
            int yOffset,
            int textColor,
            int glowColor,
            boolean isMiniBoss
    ) {
        this.backgroundTexture = backgroundTexture;
        this.fillTexture = fillTexture;
        this.overlayTexture = overlayTexture;

        this.halloweenBackgroundTexture = halloweenBackgroundTexture;
        this.halloweenOverlayTexture = halloweenOverlayTexture;
        this.halloweenBaseTexture = halloweenBaseTexture;
        this.hasOverlay = overlayTexture != null;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.barWidth = barWidth;
        this.barHeight = barHeight;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.textColor = textColor;
        this.glowColor = glowColor;
        this.isMiniBoss = isMiniBoss;

        this.christmasOverlayTexture = christmasOverlayTexture;
        this.christmasBaseTexture = christmasBaseTexture;
        this.christmasBackgroundTexture = christmasBackgroundTexture;
    }

    public boolean isMiniBoss() {
        return isMiniBoss;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public int getBarHeight() {
        return barHeight;
    }

    /**
     * Draws this bar for one boss event. forcedX and forcedY replace the default position only
     * when positive, and alpha scales every layer through the shader color. Layer order matters
     * because each pass draws over the one before: the trail must come before the fill so the fill
     * hides its drained part, and the overlay after the fill.
     */
    public void renderBossBar(CustomizeGuiOverlayEvent.BossEventProgress event, int forcedX, int forcedY, float alpha) {
        GuiGraphics gui = event.getGuiGraphics();
        BossEvent bossEvent = event.getBossEvent();

        // The client instance obtained here supplies both the font for the name and the window
        // whose width centres the bar.
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        // Select texture based on holiday
        ResourceLocation currentBase = fillTexture;
        // Start from the default textures; each holiday replacement below applies on its own, so
        // one null Halloween field does not block the other two.
        ResourceLocation currentBackground = backgroundTexture;
        ResourceLocation currentOverlay = overlayTexture;

        // The field is tested first, so HolidayGetter is only consulted for bars that have that
        // texture, thanks to the short-circuit &&.
        if (halloweenBackgroundTexture != null && HolidayGetter.isHalloween()) currentBackground = halloweenBackgroundTexture;
        if (halloweenBaseTexture != null && HolidayGetter.isHalloween()) currentBase = halloweenBaseTexture;
        if (halloweenOverlayTexture != null && HolidayGetter.isHalloween()) currentOverlay = halloweenOverlayTexture;

        // Christmas checks run second, so if both holidays are reported at once the Christmas
        // textures overwrite the Halloween picks.
        if (christmasBackgroundTexture != null && HolidayGetter.isChristmas()) currentBackground = christmasBackgroundTexture;
        if (christmasBaseTexture != null && HolidayGetter.isChristmas()) currentBase = christmasBaseTexture;
        if (christmasOverlayTexture != null && HolidayGetter.isChristmas()) currentOverlay = christmasOverlayTexture;

        // Halved below for the default x; unused when a positive forcedX is given.
        int screenWidth = mc.m_91268_().m_85445_();

        // A positive forced coordinate overrides the default centered / event position
        int x = forcedX > 0 ? forcedX : screenWidth / 2 - barWidth / 2 + xOffset;
        // Example: screen width 427, barWidth 181 and xOffset 0 give x = 213 - 90 + 0 = 123 with
        // integer division; event y 12 and yOffset 0 give y = 12 + 0 - 14 = -2, and a forcedY of
        // 50 gives 36 instead. Since the tests are > 0, passing 0 for either coordinate keeps its
        // default.
        int y = forcedY > 0 ? forcedY + yOffset + BAR_VERTICAL_OFFSET : event.getY() + yOffset + BAR_VERTICAL_OFFSET;

        // Blending lets alpha below 1 and the transparent pixels of each layered texture show what
        // lies underneath.
        RenderSystem.enableBlend();
        // Tints every following draw with the given alpha; reset to opaque at the end so later GUI
        // draws are not faded.
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);

        // Background — drawn in full, regardless of current progress
        RenderSystem.setShaderTexture(0, currentBackground);
        // Left column of the bar region inside the wider texture, so the bar is cut from the
        // centre of the artwork. For 250 and 181 this is 69 / 2 = 34; for a 92 pixel mini-boss bar
        // it is 79.
        int bgXOffset = (textureWidth - barWidth) / 2;
        // Given barWidth + 2 as its width, the same width the fill and trail reach at progress 1,
        // and the same source column as both.
        gui.m_280163_(currentBackground, x, y, bgXOffset, 0, barWidth + 2, barHeight, textureWidth, textureHeight);

        // === TRAIL PASS: white slash background that follows the base fill ===
        // Trail effect: white area behind the base bar (shows where it's draining)
        UUID bossId = bossEvent.m_18860_();
        // The boss event's progress, expected in 0 to 1 since it directly scales the fill width.
        float currentProgress = bossEvent.m_142717_();
        // Called every frame before the visibility check so BossBarTrailManager sees each progress
        // value for this boss; the trail state lives there, keyed by the UUID, not in this object.
        BossBarTrailManager.observeProgress(bossId, currentProgress);

        // When it reports not visible the trail pass is skipped and the fill draws straight over
        // the background.
        if (BossBarTrailManager.isVisible(bossId)) {
            // The trail texture is the same for every bar and has no holiday variant.
            RenderSystem.setShaderTexture(0, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/white_trail.png"));
            float trailProg = BossBarTrailManager.getProgress(bossId);
            // Same scaling as the fill: a trail progress of 0.6 on a 181 bar gives (int)(0.6 *
            // 183) = 109 pixels.
            int trailWidth = (int) (trailProg * (barWidth + 2));
            // Truncation can yield 0 for small progress, and the draw is skipped then.
            if (trailWidth > 0) {
                // Draw white trail using the same UV mapping as the background
                gui.m_280163_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/gui/boss_bar/white_trail.png"), x, y, bgXOffset, 0, trailWidth, barHeight, textureWidth, textureHeight);
            }
        }

        // === PROGRESS PASS: Fill between background and overlay ===
        RenderSystem.setShaderTexture(0, currentBase);
        // Read again from the event instead of reusing currentProgress; both come from the same
        // frame.
        float progress = bossEvent.m_142717_();
        // Example: progress 0.5 on a 181 bar gives (int)(0.5 * 183) = 91 pixels; progress 1 gives
        // 183, matching the background width.
        int width = (int)(progress * (barWidth + 2));
        // Progress near zero truncates to 0, and the draw is skipped instead of drawing an empty
        // strip.
        if (width > 0) {
            gui.m_280163_(currentBase, x, y, bgXOffset, 0, width, barHeight, textureWidth, textureHeight);
        }
        // === OVERLAY PASS: Decorative frame ON TOP of the fill ===
        // Overlay draws above everything, creating that "inside the bar" effect
        if (hasOverlay) {
            // Uses the holiday-adjusted overlay, but only because the default overlay existed at
            // construction.
            RenderSystem.setShaderTexture(0, currentOverlay);
            // Drawn at full texture size, shifted left by the same columns the background skips
            // (34 for a 250/181 bar), so texture column 34 lands on x and the frame lines up with
            // the cut-out bar.
            gui.m_280163_(currentOverlay, x - (textureWidth - barWidth) / 2, y, 0, 0, textureWidth, textureHeight, textureWidth, textureHeight);
        }

        // Text with glow (drawn last, always on top)
        Component name = bossEvent.m_18861_();
        // nameWidth is halved and subtracted from the bar's midpoint below: a 60 pixel value on
        // the bar at x 123 places the name at 123 + 90 - 30 = 183.
        int nameWidth = font.m_92852_(name);
        int nameX = x + barWidth / 2 - nameWidth / 2;
        // The name sits TEXT_VERTICAL_OFFSET pixels below the bar top, so it overlaps the bar
        // artwork rather than sitting above it.
        int nameY = y + TEXT_VERTICAL_OFFSET;

        // Glow outline
        for (int dx = -1; dx <= 1; dx++) {
            // Visits the eight neighbouring offsets; the centre is skipped because the main text
            // goes there.
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    // These eight copies run before the main one, so the main color covers the
                    // middle and the glow color shows as a one pixel border.
                    gui.m_280430_(font, name, nameX + dx, nameY + dy, glowColor);
                }
            }
        }

        // Main text
        gui.m_280430_(font, name, nameX, nameY, textColor);
        // Sets the event's increment, which Forge uses to space the next boss bar; with height 40
        // that is 40 / 2 + 2 = 22 pixels.
        event.setIncrement(barHeight / 2 + 2);

        // Restores the opaque shader color and turns blending off so rendering after this bar is
        // not affected by its alpha.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
