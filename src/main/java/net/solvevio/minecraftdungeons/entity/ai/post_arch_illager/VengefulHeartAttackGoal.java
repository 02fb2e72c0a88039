/*
 * Runs the boss's whole attack cycle as a per-tick state machine. The attack field picks which
 * phase block runs, and tickTime counts ticks inside that phase. Each phase fires its sounds,
 * animations and spawns on exact tick values, then zeroes tickTime and hands control to
 * CHOOSE_ATTACK or to the next phase. Three cooldown counters grow while other attacks run, and
 * they decide the next pick. The helper methods put projectiles, fires, endermites, crystals,
 * anomalies and pools into the shared level, and mark them with string labels built from the
 * heart's m_20148_ value so that later queries can find them again.
 */
package net.solvevio.minecraftdungeons.entity.ai.post_arch_illager;

import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.VengefulHeartEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.GravityVoidAnomaly;
import net.solvevio.minecraftdungeons.entity.custom.entities.VoidPoolEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnchantedFireEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FlyingEndermite;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.HeartMortarEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.VoidPinwheel;
import net.solvevio.minecraftdungeons.entity.custom.other.VoidCrystalEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class VengefulHeartAttackGoal extends Goal {
    private VengefulHeartEntity vengefulHeart;
    private Level level;
    private LivingEntity target;
    /**
     * Per-phase tick counter. Every phase schedules its events on exact values of it, so each path
     * that leaves a phase must set it back to zero, or the next phase would skip its early ticks.
     */
    private int tickTime = 0;
    /**
     * The starting values are offsets below the thresholds. Spew needs 180 - 100 = 80 counted
     * ticks and feast needs 160 - 80 = 80. A charge counts 20 ticks, so both become ready after
     * four charges. Spew is checked first, and feast follows it because the spew phase keeps
     * counting feast.
     */
    private int voidSpewCooldown = 100;
    private int voidPoolCooldown = 0;
    private int endermiteFeastCooldown = 80;
    /**
     * The thresholds are compared with >=. A counter goes back to zero only when its own attack
     * finishes.
     */
    private static final int VOID_POOL_COOLDOWN = 250;
    private static final int ENDERMITE_FEAST_COOLDOWN = 160;
    private static final int VOID_SPEW_COOLDOWN = 180;
    private int voidPullCount = 0;
    private static final int VOID_PINWHEEL_DURATION = 200;

    /**
     * CHOOSE_ATTACK is a passing state. The tick that sees it picks a real attack, and for CHARGE
     * that attack starts in the same tick.
     */
    private enum VengefulHeartAttacks {
        CHOOSE_ATTACK,
        CHARGE,
        ENDERMITE_FEAST,
        VOID_SPEW,
        ENTER_VOID_POOL,
        PINWHEEL,
        VOID_PULL,
        EXIT_VOID_POOL
    }

    private VengefulHeartAttacks attack = VengefulHeartAttacks.CHOOSE_ATTACK;

    /**
     * The MOVE and LOOK flags mark this goal as needing the heart's movement and facing, so the
     * goal selector will not run it together with another goal that claims either flag.
     */
    public VengefulHeartAttackGoal(VengefulHeartEntity vengefulHeart) {
        this.vengefulHeart = vengefulHeart;
        this.level = vengefulHeart.m_9236_();
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = this.vengefulHeart.m_5448_();
        if (t != null && t.m_6084_()) {
            if (t instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            	return false;
            }
            this.target = t;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = this.vengefulHeart.m_5448_();

        // If the attack is pull, pinwheel, or enter/exit void pool, ignore target death
        if (this.attack == VengefulHeartAttacks.VOID_PULL
                || this.attack == VengefulHeartAttacks.ENTER_VOID_POOL
                || this.attack == VengefulHeartAttacks.EXIT_VOID_POOL
                || this.attack == VengefulHeartAttacks.PINWHEEL) {
            return true;
        }

        return isTargetValid(currentTarget);
    }
    
    @Override
    public void m_8041_() {
    	super.m_8041_();
    	resetAttackState();
    }

    @Override
    public void m_8037_() {
    	super.m_8037_();
    	LivingEntity currentTarget = this.vengefulHeart.m_5448_();
        // An invalid target is not cleared. The last valid one stays cached, so
        // saveChargeDirection still aims at it.
        if (isTargetValid(currentTarget)) {
            this.target = currentTarget;
        }
        
        // ATTACK SELECTION
        
        if (this.attack == VengefulHeartAttacks.CHOOSE_ATTACK) {	
        	// Priority is void pool (in phase 2 only), then spew, then feast, then charge. For
        	// example, with voidPoolCooldown at 260 outside phase 2 and spew at 180, spew is
        	// chosen.
        	if (this.voidPoolCooldown >= VOID_POOL_COOLDOWN && vengefulHeart.isPhase2()) {
        		this.attack = VengefulHeartAttacks.ENTER_VOID_POOL;
        		return;
        	}
            
			if (this.voidSpewCooldown >= VOID_SPEW_COOLDOWN) {
				this.attack = VengefulHeartAttacks.VOID_SPEW;
				return;
			}
			
			if (this.endermiteFeastCooldown >= ENDERMITE_FEAST_COOLDOWN) {
				this.attack = VengefulHeartAttacks.ENDERMITE_FEAST;
				return;
			}
			
            this.attack = VengefulHeartAttacks.CHARGE;
        }
        
        // CHARGE
        
        if (this.attack == VengefulHeartAttacks.CHARGE) {
        	// Charge is the only attack that counts all three cooldowns. It takes 20 ticks, so one
        	// charge adds 20 to each of them.
        	tickTime++;
        	this.endermiteFeastCooldown++;
        	this.voidSpewCooldown++;
        	this.voidPoolCooldown++;
        	this.vengefulHeart.m_21573_().m_26573_();
        	
        	if (this.tickTime == 1) {
        		this.vengefulHeart.m_5496_(DungeonsSounds.VENGEFUL_HEART_DRAG.get(), 2f, 1f);
        		this.vengefulHeart.triggerAnim("attackController", "charge");
        	}
        	
        	// Ticks 2 to 5 recompute the direction each tick, so the dash locks onto where the
        	// target stood at tick 5. The heart faces a point 20 units along that direction.
        	if (this.tickTime > 1 && this.tickTime <= 5) {
        		this.saveChargeDirection();
        		this.vengefulHeart.facePosition(this.vengefulHeart.m_20182_().m_82549_(this.chargeDirection.m_82490_(20)));
        	}
        	
        	if (this.tickTime == 5) {
        		this.vengefulHeart.m_5496_(DungeonsSounds.VENGEFUL_HEART_CHARGE.get(), 2f, 1f);
        	}
        	
        	// Ticks 6 to 16 are 11 dash ticks. Each one sets the velocity, hits whatever overlaps
        	// the heart and drops two fires.
        	if (this.tickTime >= 6 && this.tickTime < 17) {
        		this.chargeForward(1.1f);
        		this.dealDamageToEnemiesInFront(20);
        		this.placeFlameTrail();
        	}
        	
        	// Tick 17 clears the velocity and chargeDirection. Ticks 18 and 19 only count while
        	// charge_end plays, and tick 20 hands back to selection.
        	if (this.tickTime == 17) {
        		this.endCharge();
        		this.vengefulHeart.stopTriggeredAnimation("attackController", "charge");
        		this.vengefulHeart.triggerAnim("attackController", "charge_end");
        	}
        	
        	if (this.tickTime == 20) {
        		this.vengefulHeart.stopTriggeredAnimation("attackController", "charge_end");
        		this.tickTime = 0;
        		this.attack = VengefulHeartAttacks.CHOOSE_ATTACK;
        	}
        }
        
        // VOID SPEW
        
        if (this.attack == VengefulHeartAttacks.VOID_SPEW) {
        	// Spew does not count its own cooldown. That cooldown is set to zero when the spew
        	// ends.
        	this.tickTime++;
        	this.endermiteFeastCooldown++;
        	this.voidPoolCooldown++;
        	this.vengefulHeart.m_21573_().m_26573_();
        	
        	if (this.tickTime == 1) {
        		this.vengefulHeart.triggerAnim("attackController", "void_spew");
        	}
        	
        	// Ticks 10 to 53 throw one mortar each, which is 44 mortars in all.
        	if (this.tickTime >= 10 && this.tickTime < 54) {
        		this.throwMortar();
        	}
        	
        	if (this.tickTime == 60) {
        		this.vengefulHeart.stopTriggeredAnimation("attackController", "void_spew");
        		this.voidSpewCooldown = 0;
        		this.tickTime = 0;
        		this.attack = VengefulHeartAttacks.CHOOSE_ATTACK;
        	}
        }
        
        // ENDERMITE FEAST
        
        if (this.attack == VengefulHeartAttacks.ENDERMITE_FEAST) {
        	this.tickTime++;
        	this.voidSpewCooldown++;
        	this.voidPoolCooldown++;
        	this.vengefulHeart.m_21573_().m_26573_();
        	
        	if (this.tickTime == 1) {
        		this.vengefulHeart.triggerAnim("attackController", "endermite_scatter");
        	}
        	
        	// Schedules 24 endermite spawns in one go, passing i from 1 to 24 as the second
        	// argument to addDelayedTask.
        	if (this.tickTime == 8) {
        		int count = 24;
        		for (int i = 1; i <= count; ++i) {
        			this.vengefulHeart.addDelayedTask(this::spawnSingleEndermite, i);
        		}
        	}
        	
        	if (this.tickTime == 35) {
        		this.vengefulHeart.stopTriggeredAnimation("attackController", "endermite_scatter");
        		this.vengefulHeart.triggerAnim("attackController", "endermite_feast");
        	}
        	
        	// Ticks 45 to 84 hold the heart still for 40 ticks while absorbEndermites pulls in and
        	// consumes the labelled endermites.
        	if (this.tickTime >= 45 && tickTime < 85) {
        		this.vengefulHeart.m_20256_(Vec3.f_82478_);
        		this.absorbEndermites();
        	}
        	
        	if (this.tickTime == 95) {
        		this.vengefulHeart.stopTriggeredAnimation("attackController", "endermite_feast");
        		this.endermiteFeastCooldown = 0;
        		this.tickTime = 0;
        		this.attack = VengefulHeartAttacks.CHOOSE_ATTACK;
        	}
        }
        
        // ENTER VOID POOL
        
        if (this.attack == VengefulHeartAttacks.ENTER_VOID_POOL) {
        	// Immunity is set again on every tick of this phase, including the walk home.
        	this.vengefulHeart.setImmune(true);
        	this.endermiteFeastCooldown++;
        	this.voidSpewCooldown++;
        	
        	// While the heart is 2 or more from home, it walks there and returns early. tickTime
        	// does not advance then, but the spew and feast cooldowns still count.
        	// voidPoolCooldown is not counted here; it stays at or above its threshold until
        	// EXIT_VOID_POOL clears it.
        	double distanceFromHome = this.vengefulHeart.m_20182_().m_82554_(vengefulHeart.getHomePosition());
        	// Walk back home first if not there yet
        	if (distanceFromHome >= 2) {
        		
        		// Move entity
        		Vec3 homePos = vengefulHeart.getHomePosition();
        		this.vengefulHeart.m_21573_().m_26519_(homePos.f_82479_, homePos.f_82480_, homePos.f_82481_, 1);
        		
        		// Face towards the home position
        		this.vengefulHeart.facePosition(homePos);
        		return;
        	}
        	
        	this.tickTime++;
        	this.vengefulHeart.m_21573_().m_26573_();
        	
        	if (this.tickTime == 1) {
        		this.spawnVoidPool();
        		this.vengefulHeart.m_5496_(DungeonsSounds.VENGEFUL_HEART_VOID_POOL_ENTER.get(), 2f, 1f);
        		this.vengefulHeart.triggerAnim("attackController", "enter_void_pool");
        	}
        	
        	// m_6842_ is set true at tick 20 and false at tick 30. The position is snapped to home
        	// at tick 25, in between.
        	if (this.tickTime == 20) {
        		this.vengefulHeart.m_6842_(true);
        	}
        	
        	if (this.tickTime == 25) {
        		this.vengefulHeart.m_20219_(vengefulHeart.getHomePosition());
        	}
        	
        	if (this.tickTime == 30) {
        		this.vengefulHeart.m_6842_(false);
        		this.tickTime = 0;
        		// A coin flip from the heart's RandomSource picks the follow-up. Because tickTime
        		// is zeroed first, the chosen block below runs in this same call and starts at
        		// tick 1.
        		if (this.vengefulHeart.m_217043_().m_188499_()) {
        			this.attack = VengefulHeartAttacks.VOID_PULL;
        		}
        		else {
        			this.attack = VengefulHeartAttacks.PINWHEEL;
        		}
        	}
        }
        
        // PINWHEEL
        
        if (this.attack == VengefulHeartAttacks.PINWHEEL) {
        	// Each tick pins the heart to home and turns it toward its target. Because the snap to
        	// home comes before summonCrystals, the crystals are placed in a ring around home.
        	this.tickTime++;
        	this.endermiteFeastCooldown++;
        	this.voidSpewCooldown++;
            this.vengefulHeart.m_6842_(false);
        	this.vengefulHeart.m_21573_().m_26573_();
        	this.vengefulHeart.m_20219_(vengefulHeart.getHomePosition());
        	this.vengefulHeart.faceTarget();
        	
        	if (this.tickTime == 1) {
        		this.vengefulHeart.m_5496_(DungeonsSounds.VENGEFUL_HEART_PINWHEEL_IN.get(), 2f, 1f);
        		this.vengefulHeart.stopTriggeredAnimation("attackController", "enter_void_pool");
        		this.vengefulHeart.triggerAnim("noTransitionController", "void_pinwheel");
        		this.summonCrystals();
        	}
        	
        	if (this.tickTime == 19) {
        		this.vengefulHeart.m_5496_(DungeonsSounds.VOID_EXPLOSION.get(), 4f, 0.76f);
        	}
        	
        	// Firing runs on ticks 19 to 218. The quarter check comes after the half check, so it
        	// wins. With interval 3, volleys land on ticks 21 to 216, giving 66 volleys of 4
        	// pinwheels. Interval 2 gives 100 volleys and interval 1 gives 200.
        	if (this.tickTime >= 19 && this.tickTime < 219) {
        		int interval = 3;
        		
        		if (vengefulHeart.m_21223_() <= vengefulHeart.m_21233_() / 2) {
        			interval = 2;
        		}
        		
        		if (vengefulHeart.m_21223_() <= vengefulHeart.m_21233_() / 4) {
        			interval = 1;
        		}
        		
        		if (this.tickTime % interval == 0) {
        			this.fireProjectiles();
        		}
        	}
        	
        	if (this.tickTime == 219) {
        		this.vengefulHeart.stopTriggeredAnimation("noTransitionController", "void_pinwheel");
        		this.vengefulHeart.m_5496_(DungeonsSounds.VENGEFUL_HEART_PINWHEEL_OUT.get(), 2f, 1f);
        		this.vengefulHeart.triggerAnim("noTransitionController", "void_pinwheel_end");
        		this.removeCrystals();
        	}
        	
        	// Tick 234 leaves 15 ticks after tick 219 for void_pinwheel_end. EXIT_VOID_POOL then
        	// starts in this same call.
        	if (this.tickTime == 219 + 15) {
        		this.tickTime = 0;
        		this.attack = VengefulHeartAttacks.EXIT_VOID_POOL;
        	}
        }
        
        // VOID PULL
        
        if (this.attack == VengefulHeartAttacks.VOID_PULL) {
        	this.tickTime++;
        	this.endermiteFeastCooldown++;
        	this.voidSpewCooldown++;
            this.vengefulHeart.m_6842_(false);
        	this.vengefulHeart.m_21573_().m_26573_();
        	this.vengefulHeart.m_20219_(vengefulHeart.getHomePosition());
        	this.vengefulHeart.faceTarget();
        	
        	if (this.tickTime == 1) {
        		this.vengefulHeart.stopTriggeredAnimation("attackController", "enter_void_pool");
        		this.vengefulHeart.triggerAnim("noTransitionController", "void_pull");
        	}

        	// The anomaly carries a label built from the heart's m_20148_ value, so that later
        	// ticks can find this heart's own anomaly among others.
        	if (this.tickTime == 8) {
        		GravityVoidAnomaly voidAnomaly = new GravityVoidAnomaly(DungeonsEntities.GRAVITY_VOID_ANOMALY.get(), level);
        		voidAnomaly.m_20219_(vengefulHeart.m_20182_());
        		voidAnomaly.m_20049_("minecraftdungeons:anomaly_of_vengeful_heart_" + vengefulHeart.m_20148_());
        		voidAnomaly.setOwner(vengefulHeart);
        		this.level.m_7967_(voidAnomaly);
        	}

        	// Blasts fire 60 ticks apart, at 68, 128 and 188. If no labelled anomaly is within 10
        	// of the heart's box, the early return ends the tick, but tickTime has already
        	// advanced, so the sequence goes on.
        	if (this.tickTime == 68 || this.tickTime == 128 || this.tickTime == 188) {
        		List<GravityVoidAnomaly> anomalies = this.level.m_6443_(GravityVoidAnomaly.class,
        				vengefulHeart.m_20191_().m_82400_(10), e -> e.m_19880_().contains("minecraftdungeons:anomaly_of_vengeful_heart_" + this.vengefulHeart.m_20148_()));
        		
        		if (anomalies.isEmpty()) {
        			return;
        		}
        		
        		GravityVoidAnomaly anomaly = anomalies.get(0);
        		anomaly.triggerBlast();
        	}

        	// At tick 208 the anomaly is discarded and the pull animation switches to its ending.
        	// If no anomaly is found, the return skips that animation change as well.
        	if (this.tickTime == 208) {
        		List<GravityVoidAnomaly> anomalies = this.level.m_6443_(GravityVoidAnomaly.class,
        				vengefulHeart.m_20191_().m_82400_(10), e -> e.m_19880_().contains("minecraftdungeons:anomaly_of_vengeful_heart_" + this.vengefulHeart.m_20148_()));
        		
        		if (anomalies.isEmpty()) {
        			return;
        		}
        		
        		GravityVoidAnomaly anomaly = anomalies.get(0);
        		anomaly.m_146870_();
        		
        		this.vengefulHeart.stopTriggeredAnimation("noTransitionController", "void_pull");
        		this.vengefulHeart.triggerAnim("noTransitionController", "void_pull_end");
        	}
        	
        	// Tick 218 hands over to EXIT_VOID_POOL, which then starts in this same call.
        	if (this.tickTime == 218) {
        		this.tickTime = 0;
        		this.attack = VengefulHeartAttacks.EXIT_VOID_POOL;
        	}
        }
        
        // EXIT VOID POOL
        
        if (this.attack == VengefulHeartAttacks.EXIT_VOID_POOL) {
        	this.tickTime++;
        	this.endermiteFeastCooldown++;
        	this.voidSpewCooldown++;
        	this.vengefulHeart.m_21573_().m_26573_();
        	
        	if (this.tickTime == 1) {
        		this.vengefulHeart.m_5496_(DungeonsSounds.VENGEFUL_HEART_VOID_POOL_EXIT.get(), 2f, 1f);
        		this.vengefulHeart.stopTriggeredAnimation("noTransitionController", "void_pinwheel_end");
        		this.vengefulHeart.triggerAnim("noTransitionController", "exit_void_pool");
        	}
        	
        	// Tick 25 lifts immunity and zeroes voidPoolCooldown. The next pool then needs 250
        	// more ticks counted by charge, spew or feast; the void-pool phases do not count it.
        	if (this.tickTime == 25) {
        		this.vengefulHeart.stopTriggeredAnimation("noTransitionController", "exit_void_pool");
        		this.vengefulHeart.setImmune(false);
        		this.voidPoolCooldown = 0;
        		this.tickTime = 0;
        		this.attack = VengefulHeartAttacks.CHOOSE_ATTACK;
        	}
        }
    }
    
    /**
     * The same acceptance rule as the start check, but without caching the target.
     */
    private boolean isTargetValid(LivingEntity target) {
    	if (target != null && target.m_6084_()) {
            if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Non-null only between charge ticks 2 and 17. chargeForward reads it on ticks 6 to 16, after
     * it has been saved.
     */
    private Vec3 chargeDirection = null;
    
    private void saveChargeDirection() {
    	// A unit vector from the heart to the target. It can have a vertical part, but
    	// chargeForward drops the Y component.
    	this.chargeDirection = this.target.m_20182_().m_82546_(vengefulHeart.m_20182_()).m_82541_();
    }
    
    private void chargeForward(float speed) {
    	Vec3 finalChargeDirection = this.chargeDirection.m_82490_(speed);
    	// Sets the velocity directly each dash tick rather than adding to it, with Y forced to 0.
    	// At speed 1.1 the horizontal velocity is the saved direction times 1.1.
    	this.vengefulHeart.m_20334_(finalChargeDirection.f_82479_, 0, finalChargeDirection.f_82481_);
    }

    private void dealDamageToEnemiesInFront(float damage) {
        // Takes living entities inside the heart's box grown by 1. It leaves out the heart itself,
        // entities for which m_7307_ with the heart is true, and this heart's feast-labelled
        // endermites.
        List<LivingEntity> targets = this.level.m_6443_(LivingEntity.class,
                this.vengefulHeart.m_20191_().m_82400_(1.0),
                e -> e != this.vengefulHeart && !e.m_7307_(vengefulHeart) && !e.m_19880_().contains("minecraftdungeons:feast_for_vengeful_heart_" + this.vengefulHeart.m_20148_())
        );
        for (LivingEntity e : targets) {
        	// Unit vector pointing from the heart to the victim. Its negated X and Z are passed to
        	// m_147240_ with strength 1.5.
        	Vec3 knockbackDir = e.m_20182_().m_82546_(vengefulHeart.m_20182_()).m_82541_();
        	e.f_19802_ = 0;
            e.m_6469_(this.level.m_269111_().m_269333_(vengefulHeart), damage);
            e.m_147240_(1.5, -knockbackDir.f_82479_, -knockbackDir.f_82481_);
        }
    }

    private void endCharge() {
        this.vengefulHeart.m_20256_(Vec3.f_82478_);
        this.chargeDirection = null;
    }

    private void placeFlameTrail() {
    	// The loop runs for i = -1 and 0, so each dash tick spawns two fires, at side offsets
    	// -1.25 and 0. An 11-tick dash leaves 22 fires.
    	for (int i = -1; i < 1; ++i) {
    		EnchantedFireEntity flame = new EnchantedFireEntity(this.level, vengefulHeart);
        	flame.m_20219_(this.vengefulHeart.getOffsetPosition(0, i * 1.25));
    		flame.setOwner(this.vengefulHeart);
        	this.level.m_7967_(flame);
    	}
    }
    
    private void spawnSingleEndermite() {
    	final double[] possibleForwardOffsets = {1.5, 2, 2.75, 3.5};
    	final double[] possibleVerticalOffsets = {1.5, 2, 2.5, 2.75};
    	RandomSource random = this.vengefulHeart.m_217043_();
    	// One index picks a matched pair of forward and vertical offsets. For example, index 2
    	// places the endermite 2.75 forward and 2.5 above the heart's Y.
    	int randomIndex = random.m_216339_(0, possibleVerticalOffsets.length);
    	
    	// A random horizontal unit vector with Y of 0. The launch below adds 1.0 to Y, so each
    	// endermite is thrown up and outward.
    	Vec3 direction = new Vec3(random.m_188500_() * 2.0 - 1.0, 0, random.m_188500_() * 2.0 - 1.0).m_82490_(0.1).m_82541_();
    	// The label given here is the same string that absorbEndermites looks for and that the
    	// charge damage skips.
    	FlyingEndermite endermite = new FlyingEndermite(this.level, vengefulHeart, "minecraftdungeons:feast_for_vengeful_heart_" + this.vengefulHeart.m_20148_(), direction.f_82479_,
    																direction.f_82480_, direction.f_82481_);
    	Vec3 forwardPosition = vengefulHeart.getOffsetPosition(possibleForwardOffsets[randomIndex], 0);
    	endermite.m_6027_(forwardPosition.f_82479_, vengefulHeart.m_20186_() + possibleVerticalOffsets[randomIndex], forwardPosition.f_82481_);
    	endermite.m_6686_(direction.f_82479_, direction.f_82480_ + 1.0, direction.f_82481_, 0.3F, 5);
    	this.level.m_7967_(endermite);
    }

    private void absorbEndermites() {
        // Every labelled endermite within 20 of the heart's box gets a velocity of 0.4 toward a
        // point 3 above the heart.
        List<Endermite> endermites = this.level.m_6443_(Endermite.class,
            this.vengefulHeart.m_20191_().m_82400_(20.0),
            e -> e.m_19880_().contains("minecraftdungeons:feast_for_vengeful_heart_" + this.vengefulHeart.m_20148_())
        );

        for (Endermite endermite : endermites) {
            Vec3 direction = new Vec3(vengefulHeart.m_20185_(), vengefulHeart.m_20186_() + 3, vengefulHeart.m_20189_())
                                .m_82546_(endermite.m_20182_())
                                .m_82541_();

            Vec3 finalDir = direction.m_82490_(0.4);
            endermite.m_20334_(finalDir.f_82479_, finalDir.f_82480_, finalDir.f_82481_);
        }

        // Kill endermites that are close enough
        List<Endermite> absorbed = this.level.m_6443_(Endermite.class,
            this.vengefulHeart.m_20191_(),
            e -> e.m_19880_().contains("minecraftdungeons:feast_for_vengeful_heart_" + this.vengefulHeart.m_20148_())
            		&& !e.m_21224_()
        );

        for (Endermite endermite : absorbed) {
            endermite.m_6074_();
            // Each endermite heals by 1/128 of m_21233_. All 24 endermites from one feast would
            // heal 24/128 = 0.1875 of it.
            this.vengefulHeart.m_5634_(this.vengefulHeart.m_21233_() * 0.0078125f); // heal per absorbed endermite
        }
    }
    
    private void throwMortar() {
    	RandomSource random = this.vengefulHeart.m_217043_();
    	// The mortar starts a random whole number of units above the heart, from m_216339_(2, 6).
    	// It gets a random horizontal direction with 1.0 added to Y, and a speed of m_188501_() +
    	// 0.5.
    	int yOffset = random.m_216339_(2, 6);
    	Vec3 direction = new Vec3(random.m_188500_() * 2.0 - 1.0, 0, random.m_188500_() * 2.0 - 1.0).m_82541_();
    	
    	HeartMortarEntity mortar = new HeartMortarEntity(this.level, this.vengefulHeart);
    	mortar.m_6027_(this.vengefulHeart.m_20185_(), this.vengefulHeart.m_20186_() + yOffset, this.vengefulHeart.m_20189_());
    	mortar.m_6686_(direction.f_82479_, direction.f_82480_ + 1.0, direction.f_82481_, vengefulHeart.m_217043_().m_188501_() + 0.5f, 5);
    	mortar.m_5496_(DungeonsSounds.HEART_OF_ENDER_MORTAR_SHOOT.get(), 1, 1);
    	this.level.m_7967_(mortar);
    }
    
    private void spawnVoidPool() {
    	// Skip if the heart is too far away from its home position
    	if (vengefulHeart.m_20182_().m_82554_(vengefulHeart.getHomePosition()) > 90) {
    		return;
    	}
    	
    	// Check if a void pool already exists
    	List<VoidPoolEntity> pool = level.m_6443_(VoidPoolEntity.class, new AABB(vengefulHeart.getHomePosition(), vengefulHeart.getHomePosition()).m_82400_(3), e -> e.m_19880_().contains("minecraftdungeons:void_pool_of_vengeful_heart_" + vengefulHeart.m_20148_()));
    	
    	if (pool.isEmpty()) {
    		Vec3 homePos = vengefulHeart.getHomePosition();
        	VoidPoolEntity voidPool = new VoidPoolEntity(DungeonsEntities.VOID_POOL.get(), level);
        	// The pool is placed 0.3 below the home Y.
        	voidPool.m_6027_(homePos.f_82479_, homePos.f_82480_ - 0.3, homePos.f_82481_);
        	voidPool.m_20049_("minecraftdungeons:void_pool_of_vengeful_heart_" + vengefulHeart.m_20148_());
        	this.level.m_7967_(voidPool);
    	}
    }
    
    private void fireProjectiles() {
    	// One random start angle, then four pinwheels 90° apart. For example, a start of 0.3 rad
    	// gives angles 0.3, 1.87, 3.44 and 5.01.
    	double randomAngle = this.vengefulHeart.m_217043_().m_188500_() * 2 * Math.PI;
    	
    	for (int i = 0; i < 4; ++i) {
    		double angle = randomAngle + (Math.PI / 2) * i;
    		double x = Math.cos(angle);
    		double z = Math.sin(angle);
    		Vec3 direction = new Vec3(x, 0, z).m_82541_();
    		
    		VoidPinwheel pinwheel = new VoidPinwheel(this.level, this.vengefulHeart, direction.f_82479_, direction.f_82480_, direction.f_82481_);
    		// Each pinwheel spawns 1.25 above the heart and is shot flat at speed 0.75.
    		pinwheel.m_6027_(vengefulHeart.m_20185_(), vengefulHeart.m_20186_() + 1.25, vengefulHeart.m_20189_());
    		pinwheel.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.75f, 0);
    		this.level.m_7967_(pinwheel);
    	}
    }
    
    private void resetAttackState() {
        // Does not touch attack, the cooldowns or immunity, and stops only the charge, spew and
        // feast animations.
        this.tickTime = 0;
        	
        // Stop movement.
        this.endCharge();
        this.endCharge();

        // Stop all possible animations to ensure clean state.
        this.vengefulHeart.stopTriggeredAnimation("attackController", "charge");
        this.vengefulHeart.stopTriggeredAnimation("attackController", "charge");
        this.vengefulHeart.stopTriggeredAnimation("attackController", "charge_end");
        this.vengefulHeart.stopTriggeredAnimation("attackController", "void_spew");
        this.vengefulHeart.stopTriggeredAnimation("attackController", "endermite_scatter");
        this.vengefulHeart.stopTriggeredAnimation("attackController", "endermite_feast");
    }
    
    private void summonCrystals() {
    	// Places 8 crystals 45° apart on a ring of radius 25 at the heart's Y. Because i runs from
    	// 1 to 8, the first crystal sits at 45° and the last at 360°, the same spot as 0°.
    	int count = 8;
    	double radius = 25;
    	for (int i = 1; i <= count; ++i) {
            double angle = (2 * Math.PI / count) * i;
            Vec3 center = this.vengefulHeart.m_20182_();
            
            double x = center.f_82479_ + Math.cos(angle) * radius;
            double z = center.f_82481_ + Math.sin(angle) * radius;

            VoidCrystalEntity crystal = new VoidCrystalEntity(DungeonsEntities.VOID_CRYSTAL.get(), level);
            crystal.m_6027_(x, vengefulHeart.m_20186_(), z);
            crystal.setOwner(vengefulHeart);
            crystal.faceEntity(vengefulHeart);
            crystal.m_216990_(DungeonsSounds.VOID_CRYSTAL_SPAWN.get());
            level.m_7967_(crystal);
        }
    }
    
    private void removeCrystals() {
        // Crystals are matched by reference to the heart as owner, within 40 of its box, which
        // reaches past the radius-25 ring. They are flagged to despawn rather than removed here.
        List<VoidCrystalEntity> crystals = this.level.m_6443_(
        		VoidCrystalEntity.class,
        		this.vengefulHeart.m_20191_().m_82400_(40.0),
            	e -> e.getOwner() == vengefulHeart
        );
        
        if (crystals.isEmpty()) {
        	return;
        }

        for (VoidCrystalEntity e : crystals) {
        	e.setShouldDespawn(true);
        }
    }
}
