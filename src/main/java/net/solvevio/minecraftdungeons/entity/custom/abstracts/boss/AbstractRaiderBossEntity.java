/*
 * Base class for raider bosses. m_8119_ runs several jobs in turn. It stops pathing after the boss
 * has stood still for a while, and it sends a one-time title splash to a player within 40 blocks.
 * It starts or stops boss music for players inside the theme radius, and it runs any delayed task
 * due at the current f_19797_. m_6469_ reduces incoming damage to getDamageCap unless the source
 * matches f_286979_. Death and removal hand music changes to BossMusicManager for one player. The
 * remaining methods pick a new player target at random, turn the boss toward a target or point,
 * and compute positions offset forward and sideways from an entity's yaw.
 */
package net.solvevio.minecraftdungeons.entity.custom.abstracts.boss;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solvevio.minecraftdungeons.client.BossMusicManager;
import net.solvevio.minecraftdungeons.client.bossSplash.ShowBossSplashPacket;
import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.utilities.DelayedTaskExecutor;
import net.solvevio.minecraftdungeons.entity.utilities.DungeonsBoss;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractRaiderBossEntity extends Raider implements DungeonsBoss, DelayedTaskExecutor {
    /**
     * Tasks are keyed by the f_19797_ value at which they are due; scheduling two tasks for the
     * same value keeps only the later one.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    /**
     * This flag is only ever set true, never reset, and this class writes no tag for it, so a
     * reloaded boss can show its splash again.
     */
    private boolean hasShownBossSplash = false;
    /**
     * Updated only when the boss has moved, so stuckTicks counts consecutive calls without
     * movement.
     */
    private Vec3 lastPos = Vec3.f_82478_;
    private int stuckTicks = 0;

    protected AbstractRaiderBossEntity(EntityType<? extends Raider> type, Level level) {
        super(type, level);
        this.m_21530_(); // keep the boss from despawning
        this.f_19811_ = true; // skip frustum culling
    }

    private boolean playSpawnSplash = true;

    public void setPlaySpawnSplash(boolean play) {
        this.playSpawnSplash = play;
    }

    public boolean getPlaySpawnSplash() {
        return this.playSpawnSplash;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // detect being stuck in place
        Vec3 currentPos = this.m_20182_();
        // A change below 0.0001 from m_82557_ counts as no movement; any larger change resets the
        // counter and records the new position.
        if (currentPos.m_82557_(lastPos) < 0.0001) {
            stuckTicks++;
            // More than 15 means pathing stops from the 16th still call onward, and only while
            // m_5448_ is non-null.
            if (stuckTicks > 15 && this.m_5448_() != null) {
                this.m_21573_().m_26569_(); // stop pathing
            }
        } else {
            this.stuckTicks = 0;
            this.lastPos = currentPos;
        }

        // Show boss title splash if player nearby
        if (!this.m_9236_().m_5776_() && !this.m_21224_() && playSpawnSplash && !hasShownBossSplash && DungeonsConfig.CLIENT.areSplashTextsEnabled.get()) {
            Player nearby = this.m_9236_().m_45930_(this, 40.0);
            if (nearby != null) {
                this.triggerBossSplash(
                        this.getDefaultBossTitle(),
                        this.getDefaultBossSubtitle(),
                        this.getDefaultTitleColor(),
                        this.getDefaultSubtitleColor()
                );
                this.markBossSplashShown();
            }
        }

        // handle music
        if (!this.m_9236_().m_5776_() && DungeonsConfig.CLIENT.isCustomBossMusicEnabled.get()) {
            // The search box is the bounding box inflated by getThemeRadius, 65 by default.
            // Players outside it get no start or stop call from this loop.
            List<ServerPlayer> players = this.m_9236_().m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(getThemeRadius()));
            boolean shouldPlay = this.m_5448_() != null && !this.m_21224_();

            for (ServerPlayer player : players) {
                // Players for whom m_7500_ or m_5833_ is true always get a stop call, whether or
                // not the boss has a target.
                if (player.m_7500_() || player.m_5833_()) {
                    BossMusicManager.stopBossMusic(player, this);
                    continue;
                }

                // Music plays only while the boss has a non-null m_5448_ and m_21224_ is false;
                // otherwise each remaining player gets a stop call.
                if (shouldPlay) {
                    BossMusicManager.startBossMusic(player, this);
                } else {
                    BossMusicManager.stopBossMusic(player, this);
                }
            }
        }

        if (!this.m_9236_().m_5776_()) {
            // Only the task whose key equals the current f_19797_ runs, and it is removed first,
            // so it cannot run twice.
            Runnable task = delayedTasks.remove(this.f_19797_);
            if (task != null) task.run();
        }

    }

    /**
     * Sends the packet to the single player m_45930_ returns within 40.0; nothing is sent if none
     * is found or splash texts are turned off.
     */
    public void triggerBossSplash(String title, String subtitle, int titleColor, int subtitleColor) {
        if (!this.m_9236_().m_5776_() && DungeonsConfig.CLIENT.areSplashTextsEnabled.get()) {
            Player nearby = this.m_9236_().m_45930_(this, 40.0);
            if (nearby != null) {
                MinecraftDungeonsNetworking.sendToClient(
                        nearby,
                        new ShowBossSplashPacket(title, subtitle, titleColor, subtitleColor)
                );
            }
        }
    }

    /**
     * By default the titles are empty strings and both colours are 0xFFFFFF, unless a subclass
     * overrides them.
     */
    public String getDefaultBossTitle() {return "";}
    public String getDefaultBossSubtitle() {return "";}
    public int getDefaultTitleColor() {return 0xFFFFFF;}
    public int getDefaultSubtitleColor() {return 0xFFFFFF;}

    @Override
    public void m_6667_(DamageSource source) {
        // Play victory music for the killer, or for the nearest player
        if (!this.m_9236_().m_5776_() && DungeonsConfig.CLIENT.isCustomBossMusicEnabled.get()) {
            // A killer that is a ServerPlayer gets the victory music. Any other killer, or none,
            // falls back to the nearest player within the theme radius.
            Entity killer = source.m_7639_();

            if (killer instanceof ServerPlayer serverPlayer) {
                BossMusicManager.playVictory(serverPlayer, this);
            } else {
                // Fallback: notify the nearest player
                Player nearby = this.m_9236_().m_45930_(this, getThemeRadius());
                if (nearby instanceof ServerPlayer serverPlayer) {
                    BossMusicManager.playVictory(serverPlayer, this);
                }
            }
        }

        // super runs after the music call, so the victory music is requested while the boss is
        // still in the world.
        super.m_6667_(source);
    }


    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Stop boss music for the nearest player
        if (!this.m_9236_().m_5776_() && DungeonsConfig.CLIENT.isCustomBossMusicEnabled.get()) {
            // Only the nearest player within the theme radius gets a stop call; other players in
            // range are left as they are.
            Player nearby = this.m_9236_().m_45930_(this, getThemeRadius());
            if (nearby instanceof ServerPlayer serverPlayer) {
                BossMusicManager.stopBossMusic(serverPlayer, this);
            }
        }

        super.m_142687_(reason);
    }


    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        // Damage from a source matching f_286979_ skips both the cap and the offhand swap.
        if (source.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(source, damage);
        }
        float cap = getDamageCap();

        // Damage above the cap is lowered to it: a hit of 35 against the default cap of 20 becomes
        // 20.
        if (damage > cap) {
            for (int i = 0; i <= 6; i++) {
                damage = cap;
            }
        }

        // The check uses the damage after capping. With m_21233_ at 20, the threshold is 15, so a
        // capped hit of 20 reaches it and puts the item into the offhand slot.
        if (damage >= this.m_21233_() * 0.75) {
            this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42747_));
        }

        return super.m_6469_(source, damage);
    }

    public boolean hasShownBossSplash() {
        return this.hasShownBossSplash;
    }

    public void markBossSplashShown() {
        this.hasShownBossSplash = true;
    }

    @Override
    public float getDamageCap() {
        // The default cap of 20 is used by m_6469_; subclasses may override it.
        return 20f;
    }

    @Override
    public void addDelayedTask(Runnable task, int delayTicks) {
        delayedTasks.put(this.f_19797_ + delayTicks, task);
    }

    /**
     * True only when the current m_5448_ is this exact player and m_21224_ is false.
     */
    public boolean isTargeting(Player player) {
        return this.m_5448_() == player && !this.m_21224_();
    }

    public void switchTarget() {
        Level level = this.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Candidates are players within 40.0 of the bounding box for whom m_6084_ is true and both
        // m_7500_ and m_5833_ are false.
        List<Player> players = serverLevel.m_6443_(Player.class, this.m_20191_().m_82400_(40.0),
                p -> p.m_6084_() && !p.m_7500_() && !p.m_5833_());

        // With one candidate or none there is nobody to switch to, so the current target is kept.
        if (players.size() <= 1) return;

        // Remove the current target if present
        players.remove(this.m_5448_());

        // If no others remain, stop
        if (players.isEmpty()) return;

        // Pick next target at random from remaining
        Player newTarget = players.get(this.f_19796_.m_188503_(players.size()));
        // With three candidates, one of them the current target, two remain and the random index
        // is 0 or 1. If the current target is not among the candidates, any of them can be picked.
        this.m_6710_(newTarget); // switch target
    }

    protected boolean m_8028_() {
        return false;
    }

    public Vec3 getOffsetPosition(double forward, double sideways) {
        // Uses the boss's own yaw, so forward and sideways are measured relative to the direction
        // it faces.
        float yaw = this.m_146908_() * ((float)Math.PI / 180F); // convert to radians
        Vec3 forwardDir = new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
        // (z, 0, -x) is perpendicular to (x, 0, z), because x*z + z*(-x) = 0. Positive sideways
        // values move along rightDir.
        Vec3 rightDir = new Vec3(forwardDir.f_82481_, 0, -forwardDir.f_82479_); // perpendicular to forward

        return this.m_20182_()
                .m_82549_(forwardDir.m_82490_(forward))    // offset forward/back
                .m_82549_(rightDir.m_82490_(sideways));    // offset sideways
    }

    /**
     * Works the same as the overload above, but offsets from the given entity's position and yaw.
     */
    public Vec3 getOffsetPosition(LivingEntity entity, double forward, double sideways) {
        float yaw = entity.m_146908_() * ((float)Math.PI / 180F);
        Vec3 forwardDir = new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
        Vec3 rightDir = new Vec3(forwardDir.f_82481_, 0, -forwardDir.f_82479_); // perpendicular to forward

        return entity.m_20182_()
                .m_82549_(forwardDir.m_82490_(forward))
                .m_82549_(rightDir.m_82490_(sideways));
    }

    public void faceTarget() {
        LivingEntity target = this.m_5448_();
        if (target == null) return;

        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // The angle from m_14136_(dz, dx) is converted to degrees and shifted by -90 to get the
        // yaw passed to m_146922_.
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180F / (float)Math.PI)) - 90.0F;

        this.m_146922_(yaw);
        // The same yaw is written to f_20883_ and f_20885_ as well, so all three angles agree
        // after the call.
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    public void facePosition(Vec3 position) {
        // A null position leaves the rotation unchanged, just as a null target does in faceTarget.
        if (position == null) return;

        double dx = position.f_82479_ - this.m_20185_();
        double dz = position.f_82481_ - this.m_20189_();
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180F / (float)Math.PI)) - 90.0F;

        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    public boolean requiresTargetForTheme() {
        return true;
    }

    public int getThemePriority() {return 2;}

    @Override
    public int getThemeRadius() {
        // The radius of 65 sets both the music search box in m_8119_ and the player searches in
        // m_6667_ and m_142687_.
        return 65;
    }
}
