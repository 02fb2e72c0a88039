// Stand-in for Forge 47's net.minecraftforge.event.entity.SpawnPlacementRegisterEvent: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: sets where and when an entity type may spawn naturally. */
public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation {
        OR,
        AND,
        REPLACE
    }

    public record Placement<T extends Entity>(SpawnPlacements.Type type, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
    }

    /**
     * The map starts empty, so OR and AND combine only with a predicate given earlier to this
     * event, whereas Forge also combines with the placement the game already holds for that type.
     */
    private final Map<EntityType<?>, Placement<?>> placements = new LinkedHashMap<>();

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        @SuppressWarnings("unchecked")
        Placement<T> old = (Placement<T>) placements.get(entityType);
        SpawnPlacements.SpawnPredicate<T> combined = predicate;
        if (old != null && operation == Operation.OR)
            combined = (t, l, r, p, rnd) -> old.predicate().m_217080_(t, l, r, p, rnd) || predicate.m_217080_(t, l, r, p, rnd);
        else if (old != null && operation == Operation.AND)
            combined = (t, l, r, p, rnd) -> old.predicate().m_217080_(t, l, r, p, rnd) && predicate.m_217080_(t, l, r, p, rnd);
        placements.put(entityType, new Placement<>(placementType, heightmap, combined));
    }

    public Map<EntityType<?>, Placement<?>> getPlacements() {
        return placements;
    }
}
