package com.example.datacenter.staff;

import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.wallet.Wallet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Training a technician: button {@code skill.ordinal()} teaches him that skill, paid from the
 * player's wallet; a colleague with {@link TechnicianSkill#TEACHING} nearby makes it cheaper.
 */
public class TechnicianMenu extends AbstractContainerMenu {

    /** How far, in blocks, a teaching colleague may stand. */
    private static final double TEACHER_RANGE = 16.0;

    private final TechnicianEntity technician;

    public TechnicianMenu(int id, Inventory playerInv, TechnicianEntity technician) {
        super(ModMenuTypes.TECHNICIAN.get(), id);
        this.technician = technician;
    }

    /** Client side: reads the technician's entity id from the buffer. */
    public TechnicianMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        this(id, playerInv, resolve(playerInv, buf.readVarInt()));
    }

    private static TechnicianEntity resolve(Inventory playerInv, int entityId) {
        if (playerInv.player.level().getEntity(entityId) instanceof TechnicianEntity tech) {
            return tech;
        }
        throw new IllegalStateException("No TechnicianEntity with id " + entityId);
    }

    public TechnicianEntity getTechnician() {
        return technician;
    }

    /** Whether another technician who teaches stands near him. */
    public boolean teacherOnSite() {
        return !technician.level().getEntitiesOfClass(TechnicianEntity.class,
                technician.getBoundingBox().inflate(TEACHER_RANGE),
                other -> other != technician && other.has(TechnicianSkill.TEACHING)).isEmpty();
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= TechnicianSkill.COUNT || player.level().isClientSide) return false;
        TechnicianSkill skill = TechnicianSkill.values()[id];
        if (technician.has(skill)) return false;
        long cost = technician.trainingCostFor(skill, teacherOnSite());
        if (!Wallet.of(player).trySpendUsdCents(cost)) return false;
        return technician.learn(skill);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return technician.isAlive() && player.distanceToSqr(technician) <= 8.0 * 8.0;
    }
}
