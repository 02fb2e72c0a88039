// Stand-in for Minecraft 1.20.1's net.minecraft.world.DifficultyInstance: the local difficulty; not the real code.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long gameTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        // Only the base difficulty and game time count here; chunkInhabitedTime and moonBrightness
        // are ignored, though Minecraft's local difficulty also rises with both.
        this.effectiveDifficulty = base == Difficulty.PEACEFUL ? 0.0F : base.ordinal() * 0.75F + Math.min(gameTime / 72000.0F, 1.0F) * 0.25F;
    }
}
