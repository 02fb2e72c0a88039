/*
 * Implements a recharging artifact that, when used with no cooldown running, rolls one of nineteen
 * effects and spawns a burst of mod entities from the player. The use method draws the roll from
 * the player's own random source and runs exactly one branch. A branch either fires a volley of
 * projectiles along the player's look direction, or scatters ground entities at random points
 * within seven blocks of the player's feet. It then plays a matching sound and starts a 200-tick
 * cooldown. Two branches first collect nearby living entities so each spawned entity can be given
 * a random target. The tooltip method adds three translated, styled lines before the parent's own
 * lines.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.ElectricTornadoEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.IceChunkEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.ObsidianBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneMineEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.WindTornadoEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.arrows.BoneArrowEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.arrows.PhantomArrowEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.ExplosiveWallEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.BlastFungusEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ConjuredProjectile;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FrozenSnowballEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.HeartMortarEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MegaBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MushroomRocket;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NamelessProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ObsidianProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ScatterBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.SoulBlastEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps no fields, so each use reads the player, level and random source afresh and one instance
 * can serve every stack of the item.
 */
public class TabletofSovereignty extends Item {
    public TabletofSovereignty(Properties pProperties) {
        super(pProperties);
    }

    /**
     * Both outcomes hand back the same stack from the used hand, so nothing is consumed; only the
     * result holder differs between the refused and the successful path.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);
        // While the tracker still reports this item as recharging, a message is shown and the
        // method returns early, so neither the roll nor a fresh cooldown happens and the remaining
        // wait is not extended.
        if (player.m_36335_().m_41519_(this)) {
            player.m_5661_(Component.m_237113_("It doesn't have enough energy yet").m_130940_(ChatFormatting.AQUA), true);
            return InteractionResultHolder.m_19100_(stack);
        }else {
            // The look vector is read once here and shared by every projectile of a volley, so all
            // shots in one use get the same aim vector even if the player turns mid-loop (the loop
            // runs within one call anyway).
            RandomSource random = player.m_217043_();
            Vec3 look = player.m_20154_();
            // Picks one of 19 random effects (1..19)
            int type = random.m_216339_(1,20);
            // Because the roll is always 1 to 19 and every value has its own branch, exactly one
            // effect runs per use and none is skipped.
            if (type == 1) {
                // The loop index is never used, so all 8 scatter bombs get identical start
                // coordinates and identical aim arguments in every iteration.
                for (int i = 0; i < 8 ; i++){
                    ScatterBombEntity projectile = new ScatterBombEntity(level, player);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    // Uses 1.0 and 10.0 as the last two arguments, lower than the 3 and 15 that
                    // the other volleys pass, so this is the only volley configured differently.
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.0f, 10.0f);
                    level.m_7967_(projectile);
                }
                // Volume 2 and pitch 1 are the same for every effect's sound, so only the sound
                // event varies between branches.
                player.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(),2f,1f);
            }
            else if (type == 2){
                // Same volley pattern as branch 1, but the rocket is built from its registered
                // entity type and level rather than from the player.
                for (int i = 0; i < 8 ; i++){
                    MushroomRocket rocket = new MushroomRocket(DungeonsEntities.MUSHROOM_ROCKET.get(), level);
                    rocket.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    rocket.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(rocket);
                }
                player.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(),2f,1f);
            }
            else if (type == 3) {
                // The counter starts at 1 and stops before 15, so this spawns 14 walls, not 15.
                for (int i = 1; i < 15 ; i++){
                    // The box is rebuilt every iteration from the player's current position, which
                    // does not change inside this loop, so every wall uses the same 14 by 14
                    // square.
                    double radius = 7.0;
                    // Minimum and maximum Y are both the player's feet height, so the box is flat
                    // and serves only as X and Z limits for the random placement.
                    AABB floorBox = new AABB(player.m_20185_() - radius, player.m_20186_(), player.m_20189_() - radius,
                            player.m_20185_() + radius, player.m_20186_(), player.m_20189_() + radius);
                    // X is picked between the box's two X edges by a random fraction: with the
                    // player at X 100 and a fraction of 0.25, x is 93 + 0.25 × 14 = 96.5, so
                    // values fall between 93 and 107.
                    double x = Mth.m_14139_(random.m_188500_(), floorBox.f_82288_, floorBox.f_82291_);
                    double z = Mth.m_14139_(random.m_188500_(), floorBox.f_82290_, floorBox.f_82293_);
                    ExplosiveWallEntity wall = new ExplosiveWallEntity(DungeonsEntities.EXPLOSIVE_WALL.get(),level);
                    // The owner is set before the wall is added to the level, so the entity
                    // already knows its owner from its first tick.
                    wall.setOwner(player);
                    // Each wall is placed at the sampled X and Z but at the player's own feet
                    // height, not at the ground level of that point.
                    wall.m_6027_(x,player.m_20186_(),z);
                    level.m_7967_(wall);
                }
            }
            else if (type == 4){
                // Eight arch projectiles, fired with the same shared aim and arguments as the
                // other fast volleys.
                for (int i = 0; i < 8 ; i++){
                    ArchProjectileEntity projectile = new ArchProjectileEntity(DungeonsEntities.ARCH_PROJECTILE.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.ARCH_ILLAGER_SHOOT.get(),2f,1f);
            }
            else if (type == 5){
                // Branches 5 to 9 and 11 each fire 10 projectiles with identical arguments; only
                // the entity type and sound differ.
                for (int i = 0; i < 10 ; i++){
                    MegaBombEntity projectile = new MegaBombEntity(DungeonsEntities.MEGA_BOMB.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(),2f,1f);
            }
            else if (type == 6){
                for (int i = 0; i < 10 ; i++){
                    ObsidianProjectileEntity projectile = new ObsidianProjectileEntity(DungeonsEntities.OBSIDIAN_PROJECTILE.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.OBSIDIAN_STAFF_SHOOT.get(),2f,1f);
            }
            else if (type == 7){
                for (int i = 0; i < 10 ; i++){
                    BlastFungusEntity projectile = new BlastFungusEntity(DungeonsEntities.BLAST_FUNGUS.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.BLAST_FUNGUS_THROW.get(),2f,1f);
            }
            else if (type == 8){
                // Ten heart mortars, launched straight along the look vector like the other
                // volleys rather than placed on the ground.
                for (int i = 0; i < 10 ; i++){
                    HeartMortarEntity projectile = new HeartMortarEntity(DungeonsEntities.HEART_MORTAR.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.HEART_OF_ENDER_MORTAR_BARRAGE.get(),2f,1f);
            }
            else if (type == 9){
                for (int i = 0; i < 10 ; i++){
                    SoulBlastEntity projectile = new SoulBlastEntity(DungeonsEntities.SOUL_BLAST.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.NAMELESS_ONE_POFF.get(),2f,1f);
            }
            else if (type == 10){
                // Counting from 1 to 39 spawns 39 wind tornadoes in the same flat 7-block square
                // used for the walls.
                for (int i = 1; i < 40 ; i++){
                    double radius = 7.0;
                    AABB floorBox = new AABB(player.m_20185_() - radius, player.m_20186_(), player.m_20189_() - radius,
                            player.m_20185_() + radius, player.m_20186_(), player.m_20189_() + radius);
                    double x = Mth.m_14139_(random.m_188500_(), floorBox.f_82288_, floorBox.f_82291_);
                    double z = Mth.m_14139_(random.m_188500_(), floorBox.f_82290_, floorBox.f_82293_);
                    WindTornadoEntity tornado = new WindTornadoEntity(DungeonsEntities.WIND_TORNADO.get(),level);
                    // Tornadoes get the player as owner, as the walls do; the redstone mines in
                    // branch 17 are spawned without an owner call.
                    tornado.setOwner(player);
                    tornado.m_6027_(x,player.m_20186_(),z);
                    level.m_7967_(tornado);
                }
                player.m_5496_(DungeonsSounds.WIND_CALLER_LIFT_ATTACK.get(),2f,1f);
            }
            else if (type == 11){
                for (int i = 0; i < 10 ; i++){
                    ConjuredProjectile projectile = new ConjuredProjectile(DungeonsEntities.CONJURED_PROJECTILE.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.NAMELESS_ONE_POFF.get(),2f,1f);
            }
            else if (type == 12){
                // Branches 12 to 15 are the largest volleys, each firing 30 projectiles from one
                // point with the same aim.
                for (int i = 0; i < 30 ; i++){
                    PhantomArrowEntity projectile = new PhantomArrowEntity(DungeonsEntities.PHANTOM_ARROW.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.NAMELESS_ONE_POFF.get(),2f,1f);
            }
            else if (type == 13){
                for (int i = 0; i < 30 ; i++){
                    BoneArrowEntity projectile = new BoneArrowEntity(DungeonsEntities.BONE_ARROW.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.NAMELESS_ONE_POFF.get(),2f,1f);
            }
            else if (type == 14){
                for (int i = 0; i < 30 ; i++){
                    FrozenSnowballEntity projectile = new FrozenSnowballEntity(DungeonsEntities.FROZEN_SNOWBALL.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.NAMELESS_ONE_POFF.get(),2f,1f);
            }
            else if (type == 15){
                for (int i = 0; i < 30 ; i++){
                    NamelessProjectileEntity projectile = new NamelessProjectileEntity(DungeonsEntities.NAMELESS_PROJECTILE.get(), level);
                    projectile.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3f, 15.0f);
                    level.m_7967_(projectile);
                }
                player.m_5496_(DungeonsSounds.NAMELESS_ONE_POFF.get(),2f,1f);
            }
            else if (type == 16) {
                // Spawns 39 obsidian bombs; ownership goes through setBombOwner instead of the
                // setOwner used by walls and wind tornadoes.
                for (int i = 1; i < 40 ; i++){
                    double radius = 7.0;
                    AABB floorBox = new AABB(player.m_20185_() - radius, player.m_20186_(), player.m_20189_() - radius,
                            player.m_20185_() + radius, player.m_20186_(), player.m_20189_() + radius);
                    double x = Mth.m_14139_(random.m_188500_(), floorBox.f_82288_, floorBox.f_82291_);
                    double z = Mth.m_14139_(random.m_188500_(), floorBox.f_82290_, floorBox.f_82293_);
                    ObsidianBombEntity bomb = new ObsidianBombEntity(DungeonsEntities.OBSIDIAN_BOMB.get(),level);
                    bomb.setBombOwner(player);
                    bomb.m_6027_(x,player.m_20186_(),z);
                    level.m_7967_(bomb);
                }
                player.m_5496_(DungeonsSounds.OBSIDIAN_MONSTROSITY_AWAKEN.get(),2f,1f);
            }
            else if (type == 17){
                // Counting from 1 to 19 spawns 19 mines, placed like the walls at random points at
                // the player's feet height.
                for (int i = 1; i < 20 ; i++){
                    double radius = 7.0;
                    AABB floorBox = new AABB(player.m_20185_() - radius, player.m_20186_(), player.m_20189_() - radius,
                            player.m_20185_() + radius, player.m_20186_(), player.m_20189_() + radius);
                    double x = Mth.m_14139_(random.m_188500_(), floorBox.f_82288_, floorBox.f_82291_);
                    double z = Mth.m_14139_(random.m_188500_(), floorBox.f_82290_, floorBox.f_82293_);
                    RedstoneMineEntity mine = new RedstoneMineEntity(DungeonsEntities.REDSTONE_MINE.get(),level);
                    mine.m_6027_(x,player.m_20186_(),z);
                    level.m_7967_(mine);
                }
                player.m_5496_(DungeonsSounds.REDSTONE_GOLEM_IDLE.get(),2f,1f);
            }
            else if (type == 18) {
                // The candidate list is gathered once, before any tornado is added, from the
                // player's bounding box grown by 10 blocks each way; only the player is excluded,
                // so any other living entity in range can be picked.
                List<LivingEntity> mobs = player.m_9236_().m_6443_(
                        LivingEntity.class, player.m_20191_().m_82400_(10.0), e -> e != player);
                // Counting from 1 to 9 spawns 9 electric tornadoes.
                for (int i = 1; i < 10 ; i++){
                    double radius = 7.0;
                    AABB floorBox = new AABB(player.m_20185_() - radius, player.m_20186_(), player.m_20189_() - radius,
                            player.m_20185_() + radius, player.m_20186_(), player.m_20189_() + radius);
                    double x = Mth.m_14139_(random.m_188500_(), floorBox.f_82288_, floorBox.f_82291_);
                    double z = Mth.m_14139_(random.m_188500_(), floorBox.f_82290_, floorBox.f_82293_);
                    ElectricTornadoEntity tornado = new ElectricTornadoEntity(DungeonsEntities.ELECTRIC_TORNADO.get(),level);
                    // Each tornado draws its own target independently, so several can share one
                    // mob; with no candidates the tornado is still spawned, just without a target.
                    if (!mobs.isEmpty()) {
                        // The index is drawn from 0 up to but not including the list size: with 3
                        // mobs it is 0, 1 or 2, so it never runs past the end.
                        LivingEntity target = mobs.get(random.m_188503_(mobs.size()));
                        tornado.setTarget(target);
                    }
                    tornado.m_6027_(x,player.m_20186_(),z);
                    level.m_7967_(tornado);
                }
                player.m_5496_(DungeonsSounds.TEMPEST_GOLEM_REACTIVATE_REACT.get(),2f,1f);
            }
            else if (type == 19) {
                // Same target gathering as branch 18, done once before the ice chunks are spawned.
                List<LivingEntity> mobs = player.m_9236_().m_6443_(
                        LivingEntity.class, player.m_20191_().m_82400_(10.0), e -> e != player);
                for (int i = 1; i < 10 ; i++){
                    double radius = 7.0;
                    AABB floorBox = new AABB(player.m_20185_() - radius, player.m_20186_(), player.m_20189_() - radius,
                            player.m_20185_() + radius, player.m_20186_(), player.m_20189_() + radius);
                    double x = Mth.m_14139_(random.m_188500_(), floorBox.f_82288_, floorBox.f_82291_);
                    double z = Mth.m_14139_(random.m_188500_(), floorBox.f_82290_, floorBox.f_82293_);
                    IceChunkEntity iceChunk = new IceChunkEntity(DungeonsEntities.ICE_CHUNK.get(),level);
                    if (!mobs.isEmpty()) {
                        LivingEntity target = mobs.get(random.m_188503_(mobs.size()));
                        // Ice chunks receive their target through m_6710_ rather than the
                        // setTarget call used for electric tornadoes; an empty list again leaves
                        // them untargeted.
                        iceChunk.m_6710_(target);
                    }
                    iceChunk.m_6027_(x,player.m_20186_(),z);
                    level.m_7967_(iceChunk);
                }
                player.m_5496_(DungeonsSounds.ICE_CHUNK_SUMMON.get(),2f,1f);
            }
            // Each use spends the tablet's energy for 200 ticks (10 seconds), as the other artifacts recharge.
            player.m_36335_().m_41524_(this, 200);
        }
        // Reached only after a roll has run and the cooldown has been set; the early refusal
        // returns the stack through m_19100_ instead.
        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * Each description line is looked up by translation key, so the text itself lives in the
     * language files, not here.
     */
    @Override
    public void m_7373_(ItemStack pStack, Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Dark purple and italic are applied to all three lines in the same order.
        pTooltipComponents.add(Component.m_237115_("item.minecraftdungeons.tablet_of_sovereignty.desc1")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        pTooltipComponents.add(Component.m_237115_("item.minecraftdungeons.tablet_of_sovereignty.desc2")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        pTooltipComponents.add(Component.m_237115_("item.minecraftdungeons.tablet_of_sovereignty.desc3")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        // The parent is called last, so its lines, if any, appear below the three description
        // lines.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
