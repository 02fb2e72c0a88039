/*
 * Shared boss behaviour for monsters built on Monster. Each call of m_8119_ runs the superclass
 * first, then four steps in a fixed order: a stuck check on the navigation, a spawn splash sent
 * once to the nearest player within 40.0, starting or stopping boss music for players within
 * getThemeRadius, and running any task queued through addDelayedTask for the current f_19797_
 * value. Incoming damage is capped by getDamageCap, and both death and removal hand music changes
 * to BossMusicManager. Subclasses change titles, colours, the cap and the theme values by
 * overriding the default getters.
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractDungeonsBossEntity extends Monster implements DungeonsBoss, DelayedTaskExecutor {

    /**
     * Tasks keyed by the f_19797_ value at which they should run. HashMap holds one task per key,
     * so a second addDelayedTask landing on the same key replaces the first.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    /**
     * Set by markBossSplashShown once the spawn splash has gone out, which stops m_8119_ from
     * sending it again; nothing in this class clears it.
     */
    private boolean hasShownBossSplash = false;
    /**
     * Position recorded the last time m_8119_ saw the entity move past the threshold, not the
     * position from the previous call.
     */
    private Vec3 lastPos = Vec3.f_82478_;
    /**
     * Counts consecutive still calls of m_8119_. It resets to 0 on movement and otherwise keeps
     * growing past 15.
     */
    private int stuckTicks = 0;
    /**
     * When false, m_8119_ never sends the automatic splash, but triggerBossSplash still works when
     * called directly.
     */
    private boolean playSpawnSplash = true;

    protected AbstractDungeonsBossEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_19811_ = true;
    }

    public void setPlaySpawnSplash(boolean value) {
        this.playSpawnSplash = value;
    }

    public boolean getPlaySpawnSplash() {
        return playSpawnSplash;
    }

    /**
     * Returns a point measured from m_20182_ in the entity's own facing frame. m_146908_ is scaled
     * by π/180, forwardVec has no vertical part, and sideVec turns it a quarter turn in the
     * horizontal plane, with (a, 0, b) becoming (b, 0, -a); forwardVec (0, 0, 1) gives sideVec (1,
     * 0, 0). The result adds forward times forwardVec and side times sideVec, and negative
     * arguments point the other way.
     */
    public Vec3 getOffsetPosition(double forward, double side) {
        float yaw = this.m_146908_() * ((float) Math.PI / 180F);
        Vec3 forwardVec = new Vec3(-Mth.m_14031_(yaw), 0.0D, Mth.m_14089_(yaw));
        Vec3 sideVec = new Vec3(forwardVec.f_82481_, 0.0D, -forwardVec.f_82479_);

        return this.m_20182_()
                .m_82549_(forwardVec.m_82490_(forward))
                .m_82549_(sideVec.m_82490_(side));
    }

    /**
     * Same arithmetic as the overload above, but measured from the given entity's m_20182_ and
     * m_146908_. entity must not be null.
     */
    public Vec3 getOffsetPosition(LivingEntity entity, double forward, double side) {
        float yaw = entity.m_146908_() * ((float) Math.PI / 180F);
        Vec3 forwardVec = new Vec3(-Mth.m_14031_(yaw), 0.0D, Mth.m_14089_(yaw));
        Vec3 sideVec = new Vec3(forwardVec.f_82481_, 0.0D, -forwardVec.f_82479_);

        return entity.m_20182_()
                .m_82549_(forwardVec.m_82490_(forward))
                .m_82549_(sideVec.m_82490_(side));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 current = this.m_20182_();
        // A change below 0.0001 as measured by m_82557_ counts as standing still. lastPos is left
        // alone here, so slow drift is measured from the last real move.
        if (current.m_82557_(lastPos) < 0.0001) {
            stuckTicks++;
            // From the 16th still call on, m_26569_ is called on m_21573_ on every still call
            // while m_5448_ is non-null. With no target, the counter only grows.
            if (stuckTicks > 15) {
                if (this.m_5448_() != null) {
                    this.m_21573_().m_26569_();
                }
            }
        } else {
            stuckTicks = 0;
            lastPos = current;
        }

        // The flag is set only after a player is found within 40.0, so with nobody nearby the
        // check repeats on the next call. The step is skipped when m_21224_ is true or
        // playSpawnSplash is false.
        if (!this.m_9236_().f_46443_ && !this.m_21224_() && playSpawnSplash && !hasShownBossSplash) {
            if (DungeonsConfig.CLIENT.areSplashTextsEnabled.get()) {
                Player nearest = this.m_9236_().m_45930_(this, 40.0D);
                if (nearest != null) {
                    triggerBossSplash(getDefaultBossTitle(), getDefaultBossSubtitle(), getDefaultTitleColor(), getDefaultSubtitleColor());
                    markBossSplashShown();
                }
            }
        }



        if (!this.m_9236_().f_46443_) {
            if (DungeonsConfig.CLIENT.isCustomBossMusicEnabled.get()) {
                // Every ServerPlayer inside m_20191_, grown by getThemeRadius (65 unless
                // overridden), is updated on each call, not just on changes.
                List<ServerPlayer> nearby = this.m_9236_().m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(this.getThemeRadius()));
                // Music needs a target and a boss for which m_21224_ is false.
                // requiresTargetForTheme is not read here.
                boolean shouldPlay = this.m_5448_() != null && !this.m_21224_();

                for (ServerPlayer player : nearby) {
                    // Players for which m_7500_ or m_5833_ is true always get a stop, even while
                    // the boss has a target.
                    if (player.m_7500_() || player.m_5833_()) {
                        BossMusicManager.stopBossMusic(player, this);
                        continue;
                    }

                    if (shouldPlay) {
                        BossMusicManager.startBossMusic(player, this);
                    } else {
                        BossMusicManager.stopBossMusic(player, this);
                    }
                }
            }
        }

        if (!this.m_9236_().f_46443_) {
            // remove both fetches and clears the entry, so each task runs at most once. A task
            // runs only on a call where f_19797_ equals its key exactly.
            Runnable task = delayedTasks.remove(this.f_19797_);
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * Sends a ShowBossSplashPacket to the single nearest player within 40.0. It does nothing when
     * f_46443_ is true, when splash texts are off in DungeonsConfig, or when nobody is in range.
     * It does not set hasShownBossSplash.
     */
    public void triggerBossSplash(String title, String subtitle, int titleColor, int subtitleColor) {
        if (!this.m_9236_().f_46443_ && DungeonsConfig.CLIENT.areSplashTextsEnabled.get()) {
            Player nearest = this.m_9236_().m_45930_(this, 40.0D);
            if (nearest != null) {
                MinecraftDungeonsNetworking.sendToClient(nearest,
                        new ShowBossSplashPacket(title, subtitle, titleColor, subtitleColor));
            }
        }
    }

    /**
     * The empty title and subtitle, with both colours at 0xFFFFFF, are what m_8119_ sends for the
     * spawn splash unless a subclass overrides these getters.
     */
    @Override
    public String getDefaultBossTitle() {
        return "";
    }

    @Override
    public String getDefaultBossSubtitle() {
        return "";
    }

    @Override
    public int getDefaultTitleColor() {
        return 0xFFFFFF;
    }

    @Override
    public int getDefaultSubtitleColor() {
        return 0xFFFFFF;
    }

    /**
     * Victory music goes to the killer from m_7639_ when that is a ServerPlayer. Otherwise it goes
     * to the nearest player within getThemeRadius, if that player is a ServerPlayer. super runs
     * after.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().f_46443_) {
            if (DungeonsConfig.CLIENT.isCustomBossMusicEnabled.get()) {
                Entity killer = source.m_7639_();
                if (killer instanceof ServerPlayer player) {
                    BossMusicManager.playVictory(player, this);
                } else {
                    Player nearest = this.m_9236_().m_45930_(this, this.getThemeRadius());
                    if (nearest instanceof ServerPlayer serverPlayer) {
                        BossMusicManager.playVictory(serverPlayer, this);
                    }
                }
            }
        }
        super.m_6667_(source);
    }

    /**
     * Only the single nearest player within getThemeRadius gets a stop from here; other players in
     * range get no call.
     */
    @Override
    public void m_142687_(RemovalReason reason) {
        if (!this.m_9236_().f_46443_) {
            if (DungeonsConfig.CLIENT.isCustomBossMusicEnabled.get()) {
                Player nearest = this.m_9236_().m_45930_(this, this.getThemeRadius());
                if (nearest instanceof ServerPlayer serverPlayer) {
                    BossMusicManager.stopBossMusic(serverPlayer, this);
                }
            }
        }
        super.m_142687_(reason);
    }

    /**
     * Damage of type DamageTypes.f_286979_ skips both the cap and the offhand step. Anything above
     * getDamageCap is lowered to it, so with the default of 20 a hit of 35 becomes 20.
     */
    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        float finalDamage = damage;
        if (source.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(source, finalDamage);
        }
        float cap = this.getDamageCap();
        if (finalDamage > cap) {
            for (int i = 0; i <= 6; i++) {
                finalDamage = cap;
            }
        }
        // Compares the capped amount with three quarters of m_21233_. With m_21233_ at 20 the
        // threshold is 15, so a capped hit of 20 sets the offhand item. With m_21233_ at 200 the
        // threshold is 150, which the default cap can never reach.
        if (finalDamage >= this.m_21233_() * 0.75) {
            this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42747_));
        }
        return super.m_6469_(source, finalDamage);
    }

    public boolean hasShownBossSplash() {
        return hasShownBossSplash;
    }

    public void markBossSplashShown() {
        hasShownBossSplash = true;
    }

    @Override
    public float getDamageCap() {
        return 20.0f;
    }

    /**
     * With f_19797_ at 100, a delayTicks of 5 stores the task under key 105. m_8119_ runs it on
     * the call where f_19797_ equals 105.
     */
    @Override
    public void addDelayedTask(Runnable task, int delayTicks) {
        delayedTasks.put(this.f_19797_ + delayTicks, task);
    }

    /**
     * Compares by reference, and returns false once m_21224_ is true even if m_5448_ still holds
     * the player.
     */
    public boolean isTargeting(Player player) {
        return this.m_5448_() == player && !this.m_21224_();
    }

    public void switchTarget() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Candidates are players within 40.0 for which m_6084_ is true and neither m_7500_ nor
            // m_5833_ is. With one candidate or none, the current target is kept.
            List<Player> players = serverLevel.m_6443_(Player.class, this.m_20191_().m_82400_(40.0), p -> p.m_6084_() && !p.m_7500_() && !p.m_5833_());
            if (players.size() <= 1) return;

            // If m_5448_ is null or not in the list, nothing is removed and every candidate stays
            // eligible. For example, three candidates including the target leave two, picked by
            // index 0 or 1.
            players.remove(this.m_5448_());

            if (players.isEmpty()) return;

            Player retarget = players.get(this.f_19796_.m_188503_(players.size()));
            this.m_6710_(retarget);
        }
    }

    /**
     * Turns toward m_5448_ in the horizontal plane: Mth.m_14136_(dz, dx), scaled by 180/π and
     * reduced by 90, is written to m_146922_, f_20883_ and f_20885_, so all three hold the same
     * angle.
     */
    public void faceTarget() {
        LivingEntity target = this.m_5448_();
        if (target == null) return;

        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;

        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    /**
     * Same angle as faceTarget but toward a fixed point. Only its x and z are used, and null is
     * ignored.
     */
    public void facePosition(Vec3 position) {
        if (position == null) return;

        double dx = position.f_82479_ - this.m_20185_();
        double dz = position.f_82481_ - this.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90F;

        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    protected boolean m_8028_() {
        return false;
    }

    /**
     * Ticks the body stays after death: the 20 of LivingEntity's m_6153_, for bosses that don't replace it.
     */
    public int getMaxDeathTime() {
        return 20;
    }

    @Override
    public boolean requiresTargetForTheme() {
        return true;
    }

    @Override
    public int getThemePriority() {
        return 2;
    }

    /**
     * Besides the theme, this radius of 65 sizes the music box in m_8119_ and the nearest-player
     * searches in m_6667_ and m_142687_.
     */
    @Override
    public int getThemeRadius() {
        return 65;
    }

}
