// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.MobSpawnType: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWN_EGG, EVENT, COMMAND
}
