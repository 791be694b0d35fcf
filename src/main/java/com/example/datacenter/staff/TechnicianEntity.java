package com.example.datacenter.staff;

import com.example.datacenter.Config;
import com.example.datacenter.component.UpkeepMachine;
import com.example.datacenter.registry.ModEntities;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A hired, trainable technician who services the machines of the room around
 * his workstation, within the skills he has learned.
 */
public class TechnicianEntity extends PathfinderMob {
  private static final EntityDataAccessor<Integer> DATA_SKILL_COUNT =
      SynchedEntityData.defineId(TechnicianEntity.class, EntityDataSerializers.INT);

  /** Whether he is working on a machine right now. */
  private static final EntityDataAccessor<Boolean> DATA_WORKING =
      SynchedEntityData.defineId(TechnicianEntity.class, EntityDataSerializers.BOOLEAN);

  /** Work ticks on one machine before the job is done. */
  public static final int WORK_TICKS = 60;

  /** How often he looks for a job, in ticks. */
  private static final int SCAN_INTERVAL = 40;

  public static final double LEASH_RANGE = 24.0;

  /**
   * How often the room is walked afresh, in ticks, to catch machines placed or
   * broken since the last survey. {@link #forgetRoom} forces a re-walk sooner.
   */
  private static final int ROOM_INTERVAL = 600;

  /**
   * The machines the last room walk found. See {@link TechnicianRoom}. Empty
   * until the first survey completes; only ever replaced whole.
   */
  private List<BlockPos> roomMachines = List.of();

  /** Parts depots among the room's machines. */
  private List<BlockPos> roomDepots = List.of();

  /**
   * The list is replaced whole on each survey. A reference already held keeps the older survey.
   */
  public List<BlockPos> roomDepots() {
    return roomDepots;
  }

  /** When the room was last walked; far in the past for never. */
  private long roomScannedAt = -4611686018427387904L;

  /** The room walk in progress, if one was started. */
  @Nullable
  private TechnicianRoom.Walk roomWalk;

  /** Cells the room walk covers per tick. */
  private static final int ROOM_CELLS_PER_TICK = 2000;

  private final Set<TechnicianSkill> skills = EnumSet.noneOf(TechnicianSkill.class);
  @Nullable
  private BlockPos workstation;

  /** The machine he is working on. */
  @Nullable
  private BlockPos jobMachine;
  /** Where he stands while working, or {@code null}. */
  @Nullable
  private BlockPos jobStand;
  private int workProgress;
  /**
   * Not saved, nor are the job, the parked machines or the room. After a reload he scans at once
   * and re-walks the room from nothing.
   */
  private long nextScanTick;

  /** Machines he has concluded are beyond him, and when he will look at them again. */
  private final Map<BlockPos, Long> futile = new HashMap<>();

  /** How long a machine he could not do stays parked. */
  private static final long FUTILE_TICKS = 1200;

  /** How long a machine stays parked once he finds the part missing: a whole in-game day. */
  static final long NO_PART_TICKS = 24000;

  /** How much each held skill scales the skills' weight in the wage. */
  private static final double WAGE_PROGRESSION = 0.25;

  public TechnicianEntity(EntityType<? extends TechnicianEntity> type, Level level) {
    super(type, level);
    // A placed technician means to stay; he does not vanish for idling.
    setPersistenceRequired();
  }

  public static AttributeSupplier.Builder createAttributes() {
    return PathfinderMob.createMobAttributes()
        .add(Attributes.MAX_HEALTH, 20.0)
        .add(Attributes.MOVEMENT_SPEED, 0.5)
        .add(Attributes.FOLLOW_RANGE, 32.0);
  }

  @Override
  protected void registerGoals() {
    this.goalSelector.addGoal(0, new FloatGoal(this));
    // Floating takes priority over work, and work over looking around.
    this.goalSelector.addGoal(1, new TechnicianWorkGoal(this));
    this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
    this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
    super.defineSynchedData(builder);
    builder.define(DATA_SKILL_COUNT, 0);
    builder.define(DATA_WORKING, false);
  }

  public Set<TechnicianSkill> getSkills() {
    return this.skills;
  }

  public boolean has(TechnicianSkill skill) {
    return this.skills.contains(skill);
  }

  /** Teach him a skill. Refuses one he already has. */
  public boolean learn(TechnicianSkill skill) {
    // EnumSet.add returns false on a duplicate, so the count is left alone.
    if (!this.skills.add(skill)) {
      return false;
    }
    // Keeps the client-visible count equal to the set's size. Only the count is synced, not the
    // skills themselves.
    this.entityData.set(DATA_SKILL_COUNT, this.skills.size());
    return true;
  }

  public int getSkillCount() {
    return this.entityData.get(DATA_SKILL_COUNT);
  }

  public boolean isWorking() {
    return this.entityData.get(DATA_WORKING);
  }

  @Nullable
  public BlockPos getWorkstation() {
    return this.workstation;
  }

  /** His workstation's block entity, or {@code null} off the server or when it is gone. */
  @Nullable
  public WorkstationBlockEntity workstationEntity() {
    if (this.workstation == null || !(this.level() instanceof ServerLevel serverLevel)) {
      return null;
    }
    return serverLevel.getBlockEntity(this.workstation) instanceof WorkstationBlockEntity be ? be : null;
  }

  public void setWorkstation(@Nullable BlockPos pos) {
    // Stored immutable so a mutable position passed in cannot move the workstation later.
    this.workstation = pos == null ? null : pos.immutable();
  }

  /**
   * His wage per period: a base, plus the weight of his skills scaled by
   * {@link #WAGE_PROGRESSION} times the skill count.
   */
  public long wageCents() {
    return wageForSkillSet(this.skills.size(), skillWeightCents(this.skills));
  }

  /** What his wage would be with {@code skill} added. */
  public long wageIfLearned(TechnicianSkill skill) {
    if (has(skill)) {
      return wageCents();
    }
    // One more skill and that skill's weight, both fed into the same formula as wageCents.
    return wageForSkillSet(
        this.skills.size() + 1, skillWeightCents(this.skills) + skill.wageIncreaseCents());
  }

  /** How much learning {@code skill} would raise his wage; zero if he already has it. */
  public long wageIncreaseIfLearned(TechnicianSkill skill) {
    // Clamped so the reported rise is never negative.
    return Math.max(0, wageIfLearned(skill) - wageCents());
  }

  private static long wageForSkillSet(int skillCount, long weightCents) {
    // With no skills the wage is the 300-cent base, whatever the weight.
    if (skillCount <= 0) {
      return 300L;
    }
    // With 2 skills weighing 400 cents: 400 * (1 + 0.25 * 2) = 600, so the wage is 300 + 600 = 900
    // cents.
    double scaled = weightCents * (1.0 + WAGE_PROGRESSION * skillCount);
    return 300L + Math.round(scaled);
  }

  /**
   * The sum of the {@link TechnicianSkill#wageIncreaseCents} of the skills in
   * the set, not the count of them.
   */
  private static long skillWeightCents(Collection<TechnicianSkill> set) {
    long weight = 0L;
    for (TechnicianSkill skill : set) {
      weight += skill.wageIncreaseCents();
    }
    return weight;
  }

  /**
   * What teaching {@code skill} costs: the full price, or 60% of it (at least
   * one cent) when a teacher is on site.
   */
  public long trainingCostFor(TechnicianSkill skill, boolean teacherOnSite) {
    if (teacherOnSite) {
      double discount = 0.6;
      long full = skill.trainingCostCents();
      // A full price of 250 gives 150. A full price of 1 rounds 0.6 up to 1, and a price of 0 is
      // raised to 1.
      return Math.max(1, Math.round(full * discount));
    }
    return skill.trainingCostCents();
  }

  /** Where he stands beside the job block, or {@code null}. */
  @Nullable BlockPos getJobStand() {
    return this.jobStand;
  }

  boolean hasJob() {
    return this.jobMachine != null;
  }

  @Nullable BlockPos getJobMachine() {
    return this.jobMachine;
  }

  /**
   * He could not do this machine and will leave it alone for a while. Remembered
   * per technician: another one might be able to do it.
   */
  void giveUp(BlockPos machine, boolean loud) {
    giveUp(machine, loud, FUTILE_TICKS);
  }

  /** Park {@code machine} for {@code ticks} game ticks. */
  void giveUp(BlockPos machine, boolean loud, long ticks) {
    if (!(this.level() instanceof ServerLevel serverLevel)) {
      return;
    }
    long now = serverLevel.getGameTime();
    // Expired entries are pruned first so the map does not grow with old machines.
    this.futile.entrySet().removeIf(entry -> entry.getValue() <= now);
    // Never shorten a parking that is already in force.
    this.futile.merge(machine.immutable(), now + ticks, Math::max);
    if (loud) {
      TechnicianJobs.sayStuck(serverLevel, this, machine);
    }
  }

  /** One tick of work on the current machine. */
  void tickWork() {
    if (!(this.level() instanceof ServerLevel serverLevel) || this.jobMachine == null) {
      return;
    }
    this.entityData.set(DATA_WORKING, true);
    this.getLookControl()
        .setLookAt(this.jobMachine.getX() + 0.5, this.jobMachine.getY() + 0.5, this.jobMachine.getZ() + 0.5);
    this.workProgress++;
    if (this.workProgress < WORK_TICKS) {
      // Sounds play at ticks 20 and 40. At tick 60 the job is performed instead.
      if (this.workProgress % 20 == 0) {
        serverLevel.playSound(null, this.blockPosition(), SoundEvents.ANVIL_USE, SoundSource.NEUTRAL, 0.25F, 1.7F);
      }
      return;
    }
    BlockPos machine = this.jobMachine;
    // A failed job is parked for FUTILE_TICKS and announced. The job is cleared either way.
    if (!TechnicianJobs.perform(serverLevel, this, machine)) {
      // Cannot be done with what he has: park it and say so.
      giveUp(machine, true);
    }
    clearJob();
  }

  void clearJob() {
    this.jobMachine = null;
    this.jobStand = null;
    this.workProgress = 0;
    this.entityData.set(DATA_WORKING, false);
  }

  /**
   * Pick a machine to work on. Throttled to one scan every {@link #SCAN_INTERVAL}
   * ticks; nothing is picked while his station is unpaid.
   */
  boolean findJob() {
    if (!(this.level() instanceof ServerLevel serverLevel) || this.workstation == null) {
      return false;
    }
    long now = serverLevel.getGameTime();
    if (now < this.nextScanTick) {
      return false;
    }
    // The next scan time is set before the station check, so an unpaid station is also only
    // rechecked every SCAN_INTERVAL ticks.
    this.nextScanTick = now + SCAN_INTERVAL;

    if (!(serverLevel.getBlockEntity(this.workstation) instanceof WorkstationBlockEntity station)
        || station.isUnpaid()) {
      return false;
    }

    // Walk the room when it is time to look again (staggered by entity id), or
    // sooner while he knows no machines.
    if (this.roomWalk == null) {
      // Re-walks are staggered by entity id so technicians do not all survey together. Each waits
      // 600 minus 0 to 7 times 40 ticks; an id of 13 gives 13 mod 8 = 5, so 600 - 200 = 400 ticks.
      // floorMod keeps the offset non-negative for a negative id.
      boolean due = now - this.roomScannedAt >= ROOM_INTERVAL - Math.floorMod(this.getId(), 8) * SCAN_INTERVAL;
      // While he knows no machines, he re-walks every 200 ticks instead of waiting the full
      // interval.
      boolean unprovoked = this.roomMachines.isEmpty() && now - this.roomScannedAt >= 200;
      if (due || unprovoked) {
        this.roomWalk = new TechnicianRoom.Walk(serverLevel, home(), this.workstation);
        // The stamp is taken when the walk starts, not when it ends. A second walk cannot start
        // while roomWalk is set.
        this.roomScannedAt = now;
      }
    }

    this.futile.entrySet().removeIf(entry -> entry.getValue() <= now);
    // Only colleagues within 48 blocks of his bounding box count as having claimed a machine.
    Set<BlockPos> taken = colleaguesJobs(serverLevel);

    // Room machines come first, in survey order; the first one with work wins. The swap order is
    // tried only when none qualifies.
    for (BlockPos machinePos : this.roomMachines) {
      if (this.futile.containsKey(machinePos) || taken.contains(machinePos)) {
        continue;
      }
      if (!TechnicianJobs.hasWork(serverLevel, this, machinePos)) {
        continue;
      }
      this.jobMachine = machinePos;
      this.jobStand = null;
      this.workProgress = 0;
      return true;
    }
    // Otherwise the next machine from the swap order.
    BlockPos swapCandidate = SwapOrder.nextMachine(
        serverLevel, this,
        machine -> !this.futile.containsKey(machine) && !taken.contains(machine));
    if (swapCandidate != null) {
      this.jobMachine = swapCandidate;
      this.jobStand = null;
      this.workProgress = 0;
      return true;
    }
    return false;
  }

  /** The machines he knows in his room, as of the last survey. */
  public List<BlockPos> roomMachines() {
    return this.roomMachines;
  }

  /** Walk the room at once, then survey the swap order and stamp upkeep. */
  public void scanRoomNow() {
    if (!(this.level() instanceof ServerLevel serverLevel) || this.workstation == null) {
      return;
    }
    this.roomMachines = TechnicianRoom.machines(serverLevel, home(), this.workstation);
    this.roomDepots = TechnicianStores.depotsAmong(serverLevel, this.roomMachines);
    // Drop any walk in progress so it cannot later overwrite this fresher result.
    this.roomWalk = null;
    this.roomScannedAt = serverLevel.getGameTime();
    surveySwapOrder(serverLevel);
    stampUpkeep(serverLevel);
  }

  /**
   * Stamp upkeep on the room's machines that are not foreign to him: with care
   * when one of his depots is stocked well enough, skilled when he knows
   * MAINTENANCE.
   */
  private void stampUpkeep(ServerLevel serverLevel) {
    WorkstationBlockEntity station = workstationEntity();
    // An unpaid station, or a room with no machines, stamps nothing.
    if (station == null || station.isUnpaid() || this.roomMachines.isEmpty()) {
      return;
    }
    boolean skilled = this.skills.contains(TechnicianSkill.MAINTENANCE);
    boolean care = false;
    int wanted = Config.RELIABILITY_CARE_MIN_STOCK_PERCENT.get();
    for (PartsDepotBlockEntity depot : TechnicianStores.depots(serverLevel, this)) {
      if (depot.stockPercent() >= wanted) {
        care = true;
        break;
      }
    }
    // Neither a well-stocked depot nor MAINTENANCE: nothing is stamped.
    if (!care && !skilled) {
      return;
    }
    long now = serverLevel.getGameTime();
    for (BlockPos pos : this.roomMachines) {
      // Unloaded positions, non-upkeep blocks and machines foreign to him are skipped.
      if (!serverLevel.isLoaded(pos)
          || !(serverLevel.getBlockEntity(pos) instanceof UpkeepMachine machine)
          || TechnicianJobs.foreign(serverLevel, this, (BlockEntity) machine)) {
        continue;
      }
      machine.getUpkeep().stamp(now, care, skilled);
    }
  }

  private void surveySwapOrder(ServerLevel serverLevel) {
    WorkstationBlockEntity station = workstationEntity();
    if (station != null && station.getSwapOrder().isActive()) {
      SwapOrder.survey(serverLevel, this, station, true);
    }
  }

  /** Re-walk the room the next time he looks for a job. */
  public void forgetRoom() {
    // This is -2^62. It is far enough back that both room tests pass on the next scan, yet now
    // minus it cannot overflow a long. A zero nextScanTick lets that scan run at once.
    this.roomScannedAt = -4611686018427387904L;
    this.roomWalk = null;
    this.nextScanTick = 0;
  }

  /** His spot by the workstation, or where he is when there is none. */
  public BlockPos home() {
    if (this.workstation == null) {
      return this.blockPosition();
    }
    BlockPos spot = spot(this.level(), this.workstation, this.level().getBlockState(this.workstation));
    return spot != null ? spot : this.blockPosition();
  }

  /**
   * The block in front of the workstation if a body fits there, else the block
   * above it if one fits there, else {@code null}.
   */
  @Nullable
  public static BlockPos spot(Level level, BlockPos workstation, BlockState state) {
    // Without a FACING property the front is taken to be north.
    BlockPos front =
        workstation.relative(
            state.hasProperty(HorizontalDirectionalBlock.FACING)
                ? state.getValue(HorizontalDirectionalBlock.FACING)
                : Direction.NORTH);
    if (roomFor(level, front)) {
      return front;
    }
    return roomFor(level, workstation.above()) ? workstation.above() : null;
  }

  private static boolean roomFor(Level level, BlockPos feet) {
    // Both the feet block and the block above must have no collision, to fit a two-block-tall
    // body.
    return level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
        && level.getBlockState(feet.above()).getCollisionShape(level, feet.above()).isEmpty();
  }

  /** Snaps him back onto his home spot when he has drifted from it. */
  void stayHome() {
    // With no spot he is not snapped. home() would fall back to his own position anyway.
    if (this.workstation == null
        || spot(this.level(), this.workstation, this.level().getBlockState(this.workstation)) == null) {
      return;
    }
    BlockPos home = home();
    double dx = this.getX() - (home.getX() + 0.5);
    double dz = this.getZ() - (home.getZ() + 0.5);
    // He is allowed 0.4 blocks horizontally and 0.6 vertically from the spot's centre before being
    // moved back.
    if (dx * dx + dz * dz > 0.4 * 0.4 || Math.abs(this.getY() - home.getY()) > 0.6) {
      // Stopping navigation first keeps an active path from walking him straight off the spot
      // again.
      this.getNavigation().stop();
      this.moveTo(home.getX() + 0.5, home.getY(), home.getZ() + 0.5, this.getYRot(), this.getXRot());
      this.setDeltaMovement(Vec3.ZERO);
    }
  }

  @Override
  public boolean isPushable() {
    // Not pushable, so players and mobs cannot shove him off his spot.
    return false;
  }

  private Set<BlockPos> colleaguesJobs(ServerLevel level) {
    Set<BlockPos> taken = new HashSet<>();
    for (TechnicianEntity other :
        level.getEntitiesOfClass(
            TechnicianEntity.class, this.getBoundingBox().inflate(48.0))) {
      if (other != this && other.getJobMachine() != null) {
        taken.add(other.getJobMachine());
      }
    }
    return taken;
  }

  @Override
  protected InteractionResult mobInteract(Player player, InteractionHand hand) {
    // The client only reports success; the server opens the menu.
    if (this.level().isClientSide) {
      return InteractionResult.SUCCESS;
    }
    if (player instanceof ServerPlayer serverPlayer) {
      serverPlayer.openMenu(
          new MenuProvider() {
            @Override
            public Component getDisplayName() {
              return TechnicianEntity.this.getName();
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
              return new TechnicianMenu(id, inv, TechnicianEntity.this);
            }
          },
          buf -> buf.writeVarInt(this.getId()));
    }
    return InteractionResult.CONSUME;
  }

  @Override
  public void tick() {
    super.tick();
    if (this.level().isClientSide) {
      return;
    }
    // Advance the room walk a slice per tick.
    if (this.roomWalk != null && this.roomWalk.step(this.level(), ROOM_CELLS_PER_TICK)) {
      this.roomMachines = this.roomWalk.machines();
      this.roomWalk = null;
      // Depots are recomputed from the new machine list, so both lists always come from the same
      // survey.
      this.roomDepots = TechnicianStores.depotsAmong(this.level(), this.roomMachines);
      if (this.level() instanceof ServerLevel serverLevel) {
        surveySwapOrder(serverLevel);
        stampUpkeep(serverLevel);
      }
    }
    if (this.tickCount % 20 == 0) {
      stayHome();
    }
    // The workstation check runs once every 100 ticks; stayHome runs every 20.
    if (this.tickCount % 100 != 0) {
      return;
    }
    // His workstation is gone, or the station there no longer names him: he goes.
    if (this.workstation == null
        || !(this.level().getBlockEntity(this.workstation)
            instanceof WorkstationBlockEntity station)
        || !this.getUUID().equals(station.getTechnicianId())) {
      // discard, not die, so his station is not told its technician was lost.
      this.discard();
    }
  }

  /** Tells his workstation that its technician is lost. */
  @Override
  public void die(DamageSource cause) {
    // Runs the normal death first, then notifies the station if it is still there.
    super.die(cause);
    if (this.level() instanceof ServerLevel serverLevel
        && this.workstation != null
        && serverLevel.getBlockEntity(this.workstation) instanceof WorkstationBlockEntity station) {
      station.onTechnicianLost();
    }
  }

  @Override
  public Component getName() {
    return Component.translatable("entity.datacenter.technician");
  }

  @Override
  public void addAdditionalSaveData(CompoundTag tag) {
    super.addAdditionalSaveData(tag);
    ListTag list = new ListTag();
    for (TechnicianSkill skill : this.skills) {
      list.add(StringTag.valueOf(skill.id()));
    }
    tag.put("skills", list);
    if (this.workstation != null) {
      // Packed with asLong and read back with BlockPos.of.
      tag.putLong("workstation", this.workstation.asLong());
    }
  }

  @Override
  public void readAdditionalSaveData(CompoundTag tag) {
    super.readAdditionalSaveData(tag);
    // Cleared first so loading replaces the skills instead of merging into any already held.
    this.skills.clear();
    ListTag list = tag.getList("skills", Tag.TAG_STRING);
    for (int i = 0; i < list.size(); i++) {
      // Ids with no matching skill are dropped.
      TechnicianSkill skill = TechnicianSkill.byId(list.getString(i));
      if (skill != null) {
        this.skills.add(skill);
      }
    }
    // The synced count is refreshed from the loaded set, since it is not read from the tag.
    this.entityData.set(DATA_SKILL_COUNT, this.skills.size());
    // Without a saved workstation he is discarded at the next 100-tick check in tick.
    this.workstation = tag.contains("workstation") ? BlockPos.of(tag.getLong("workstation")) : null;
  }

  /** Create one for {@code workstation}, placed at {@code spawnAt}; not yet added to the level. */
  public static TechnicianEntity create(ServerLevel level, BlockPos workstation, BlockPos spawnAt) {
    TechnicianEntity technician = new TechnicianEntity(ModEntities.TECHNICIAN.get(), level);
    technician.setWorkstation(workstation);
    technician.moveTo(
        spawnAt.getX() + 0.5, spawnAt.getY(), spawnAt.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
    return technician;
  }
}
