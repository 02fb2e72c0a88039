/*
 * Boss base for illager-type mobs, built on AbstractIllager, repeating the Monster-based boss
 * logic step for step. Each call of m_8119_ runs super, then a stuck check, a one-time splash, a
 * per-player music update and the delayed-task lookup, in that order. Damage is capped per hit,
 * and death and removal pass music changes through BossMusicManager. Unlike the tick-time splash
 * check, triggerBossSplash here does not consult the splash-text setting, so direct calls send
 * regardless of it.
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
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractIllagerBossEntity extends AbstractIllager implements DungeonsBoss, DelayedTaskExecutor {

    /**
     * One Runnable per future f_19797_ value; put overwrites an earlier task scheduled for the
     * same value.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    /**
     * Once true, the automatic splash is never sent again for this instance.
     */
    private boolean hasShownBossSplash = false;
    /**
     * Last position where movement exceeded the threshold; the stuck test compares against this,
     * not against the previous call.
     */
    private Vec3 lastPos = Vec3.f_82478_;
    /**
     * Number of still calls in a row; cleared when the entity moves.
     */
    private int stuckTicks = 0;
    /**
     * Only gates the automatic splash in m_8119_; direct triggerBossSplash calls ignore it.
     */
    private boolean playSpawnSplash = true;

    protected AbstractIllagerBossEntity(EntityType<? extends AbstractIllager> type, Level level) {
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

    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 current = this.m_20182_();
        // Under 0.0001 by m_82557_ counts as no movement. lastPos is then kept, so gradual creep
        // adds up against one fixed point.
        if (current.m_82557_(lastPos) < 0.0001) {
            stuckTicks++;
            // Once more than 15 still calls have built up, m_26569_ on m_21573_ runs on every
            // further still call, but only while m_5448_ is non-null.
            if (stuckTicks > 15) {
                if (this.m_5448_() != null) {
                    this.m_21573_().m_26569_();
                }
            }
        } else {
            stuckTicks = 0;
            lastPos = current;
        }

        // Retried each call until a player is within 40.0. The flag is set only after a send, and
        // only when m_21224_ is false and playSpawnSplash is true.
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
                // The search box is m_20191_ grown by getThemeRadius; each ServerPlayer inside
                // gets a start or stop on every call.
                List<ServerPlayer> nearby = this.m_9236_().m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(this.getThemeRadius()));
                boolean shouldPlay = this.m_5448_() != null && !this.m_21224_();

                for (ServerPlayer player : nearby) {
                    // m_7500_ or m_5833_ players are stopped before the target check, so they
                    // never receive the music.
                    if (player.m_7500_() || player.m_5833_()) {
                        BossMusicManager.stopBossMusic(player, this);
                        continue;
                    }

                    // Start needs a non-null m_5448_ and m_21224_ false; every other player in the
                    // box is told to stop.
                    if (shouldPlay) {
                        BossMusicManager.startBossMusic(player, this);
                    } else {
                        BossMusicManager.stopBossMusic(player, this);
                    }
                }
            }
        }

        if (!this.m_9236_().f_46443_) {
            // The entry is removed as it is read, so a task cannot run twice. Keys that f_19797_
            // never hits exactly stay stored.
            Runnable task = delayedTasks.remove(this.f_19797_);
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * Only checks f_46443_ and range: the one nearest player within 40.0 gets the packet, even
     * with splash texts disabled in DungeonsConfig.
     */
    public void triggerBossSplash(String title, String subtitle, int titleColor, int subtitleColor) {
        if (!this.m_9236_().f_46443_) {
            Player nearest = this.m_9236_().m_45930_(this, 40.0D);
            if (nearest != null) {
                MinecraftDungeonsNetworking.sendToClient(nearest,
                        new ShowBossSplashPacket(title, subtitle, titleColor, subtitleColor));
            }
        }
    }

    /**
     * These defaults give an empty title and subtitle, with colours of 0xFFFFFF, for the automatic
     * splash.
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

    @Override
    public void m_6667_(DamageSource source) {
        // The killer from m_7639_ gets the victory music if it is a ServerPlayer. Otherwise the
        // nearest player within getThemeRadius gets it, when that player is a ServerPlayer.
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

    @Override
    public void m_142687_(RemovalReason reason) {
        // Stops music for the nearest ServerPlayer within getThemeRadius only, before super
        // handles the removal.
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

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        float finalDamage = damage;
        // DamageTypes.f_286979_ passes through unchanged, without the cap or the offhand check.
        if (source.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(source, finalDamage);
        }
        float cap = this.getDamageCap();
        // A hit of 50 against the default cap of 20 is reduced to 20; hits at or below the cap are
        // untouched.
        if (finalDamage > cap) {
            for (int i = 0; i <= 6; i++) {
                finalDamage = cap;
            }
        }
        // The offhand gets the item when the capped hit reaches 0.75 × m_21233_. For example,
        // m_21233_ of 24 gives 18, so a capped hit of 20 qualifies.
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

    @Override
    public void addDelayedTask(Runnable task, int delayTicks) {
        // Key is the current f_19797_ plus delayTicks; delayTicks of 10 at f_19797_ 40 stores
        // under 50.
        delayedTasks.put(this.f_19797_ + delayTicks, task);
    }

    /**
     * True only while m_5448_ is this exact player object and m_21224_ is false.
     */
    public boolean isTargeting(Player player) {
        return this.m_5448_() == player && !this.m_21224_();
    }

    public void switchTarget() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Eligible players lie within 40.0, pass m_6084_, and are neither m_7500_ nor m_5833_.
            // With at most one eligible player, the target stays as it is.
            List<Player> players = serverLevel.m_6443_(Player.class, this.m_20191_().m_82400_(40.0), p -> p.m_6084_() && !p.m_7500_() && !p.m_5833_());
            if (players.size() <= 1) return;

            // Removing a null or absent target changes nothing, so all candidates remain in the
            // draw.
            players.remove(this.m_5448_());

            if (players.isEmpty()) return;

            // The index comes from f_19796_.m_188503_ with the list size; two remaining candidates
            // give index 0 or 1.
            Player retarget = players.get(this.f_19796_.m_188503_(players.size()));
            this.m_6710_(retarget);
        }
    }

    public Vec3 getOffsetPosition(double forward, double side) {
        // m_146908_ is scaled by π/180. sideVec is forwardVec turned in the horizontal plane, (a,
        // 0, b) to (b, 0, -a), so forward (0, 0, 1) pairs with side (1, 0, 0). The point is
        // m_20182_ plus forward and side multiples of these vectors.
        float yaw = this.m_146908_() * ((float) Math.PI / 180F);
        Vec3 forwardVec = new Vec3(-Mth.m_14031_(yaw), 0.0D, Mth.m_14089_(yaw));
        Vec3 sideVec = new Vec3(forwardVec.f_82481_, 0.0D, -forwardVec.f_82479_);

        return this.m_20182_()
                .m_82549_(forwardVec.m_82490_(forward))
                .m_82549_(sideVec.m_82490_(side));
    }

    /**
     * Uses the given entity's facing and m_20182_ instead of this boss's; entity must be non-null.
     */
    public Vec3 getOffsetPosition(LivingEntity entity, double forward, double side) {
        float yaw = entity.m_146908_() * ((float) Math.PI / 180F);
        Vec3 forwardVec = new Vec3(-Mth.m_14031_(yaw), 0.0D, Mth.m_14089_(yaw));
        Vec3 sideVec = new Vec3(forwardVec.f_82481_, 0.0D, -forwardVec.f_82479_);

        return entity.m_20182_()
                .m_82549_(forwardVec.m_82490_(forward))
                .m_82549_(sideVec.m_82490_(side));
    }

    /**
     * Without a target it returns at once. Otherwise the angle from Mth.m_14136_(dz, dx), times
     * 180/π minus 90, is stored in m_146922_, f_20883_ and f_20885_ alike.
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
     * Like faceTarget but toward a point's x and z. Null leaves the facing unchanged.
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

    @Override
    public boolean requiresTargetForTheme() {
        return true;
    }

    @Override
    public int getThemePriority() {
        return 2;
    }

    @Override
    public int getThemeRadius() {
        // This 65 also sets the music search box in m_8119_ and the nearest-player range used at
        // death and removal.
        return 65;
    }
}
