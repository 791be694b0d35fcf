/*
 * Drives the mod's held items and the technician interaction by calling Item.useOn, Item.use,
 * entity interact and menu button clicks directly, as the game would, then checks the world, the
 * stacks and the wallet. All tests share one server started once for the class. Each logs in a
 * player under its own name. The rack test clears its block at the end, and the technician tests
 * close the menu and discard the spawned entity, so nothing from one test is left in the shared
 * world.
 */
package com.example.datacenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModEntities;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.staff.TechnicianEntity;
import com.example.datacenter.staff.TechnicianMenu;
import com.example.datacenter.staff.TechnicianSkill;
import com.example.datacenter.wallet.PaymentVoucherItem;
import com.example.datacenter.wallet.Wallet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The mod's items in a player's hand and a right-click on a technician, called as the game calls them. */
class HandJobsTest {
    /**
     * Started when the class loads and shared by every test, so whatever a test leaves in the
     * world stays there for the tests after it.
     */
    private static final MinecraftServer SERVER = Main.start();

    /** The held {@code stack} used on the block at {@code pos}. */
    private static InteractionResult useOn(ServerPlayer player, Item item, ItemStack stack, BlockPos pos) {
        // Builds the same context a main-hand click on the block's top face at its centre
        // produces; the stack is passed apart from the player's hand, so the test keeps its own
        // reference and can check its count afterwards.
        return item.useOn(new UseOnContext(player.level(), player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    @Test
    void airDusterBlowsTheDustOutAndAFilterIsFittedOnce() {
        ServerPlayer player = Main.login(SERVER, "Duster", 0);
        ServerLevel level = player.serverLevel();
        BlockPos pos = new BlockPos(40, 64, 170);
        // Flag 3 notifies neighbours and clients as a normal placement does; the same flag clears
        // the block at the end.
        level.setBlock(pos, ModBlocks.RACK.get().defaultBlockState(), 3);
        RackBlockEntity rack = (RackBlockEntity) level.getBlockEntity(pos);
        // The fan in bay slot 0 is what draws dust in, so the dust assertion below has something
        // to find.
        rack.getFanBay().setStackInSlot(0, new ItemStack(ModItems.FLOWTEK_INDUSTRIAL.get()));
        // 200 ticks are enough for some dust; only a value above zero matters, not the amount.
        for (int i = 0; i < 200; i++) SERVER.tickServer();
        assertTrue(rack.getThermal().getDustPercent() > 0, "the fan drew dust in");

        ItemStack duster = new ItemStack(ModItems.AIR_DUSTER.get(), 2);
        // One can is used here, so the stack of 2 drops to 1.
        assertEquals(InteractionResult.CONSUME, useOn(player, ModItems.AIR_DUSTER.get(), duster, pos));
        assertEquals(0, rack.getThermal().getDustPercent(), "blown out");
        // The clean rack refuses a second blow, and the count of 1 below shows no can was taken
        // for it.
        assertEquals(InteractionResult.FAIL, useOn(player, ModItems.AIR_DUSTER.get(), duster, pos), "no dust left");
        assertEquals(1, duster.getCount(), "one can per cleaning");

        // Two filters, so the refused second fit can be shown to keep its filter in the stack.
        ItemStack filters = new ItemStack(ModItems.DUST_FILTER.get(), 2);
        assertEquals(InteractionResult.CONSUME, useOn(player, ModItems.DUST_FILTER.get(), filters, pos));
        assertEquals(100, rack.getThermal().getFilterPercent(), "a fresh filter");
        assertEquals(InteractionResult.FAIL, useOn(player, ModItems.DUST_FILTER.get(), filters, pos),
                "not while the fitted one has life left");
        assertEquals(1, filters.getCount());
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void aVoucherUsedInTheAirPaysItsValueIntoTheWallet() {
        ServerPlayer player = Main.login(SERVER, "Voucher", 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PAYMENT_VOUCHER.get(), 2));
        // The check is relative to this starting balance, not to zero.
        long before = Wallet.of(player).getUsdCents();
        // Used in the air: no block is involved, only the held stack.
        ModItems.PAYMENT_VOUCHER.get().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(before + PaymentVoucherItem.VALUE_CENTS, Wallet.of(player).getUsdCents());
        assertEquals(1, player.getMainHandItem().getCount(), "one voucher cashed");
    }

    /** A technician two blocks from {@code player}. */
    private static TechnicianEntity technicianBeside(ServerPlayer player) {
        TechnicianEntity tech = new TechnicianEntity(ModEntities.TECHNICIAN.get(), player.level());
        // Positioned before being added, so it enters the level two blocks along x from the
        // player.
        tech.moveTo(player.getX() + 2, player.getY(), player.getZ());
        player.level().addFreshEntity(tech);
        return tech;
    }

    @Test
    void rightClickingATechnicianOpensHisMenu() {
        ServerPlayer player = Main.login(SERVER, "Trainer", 0);
        TechnicianEntity tech = technicianBeside(player);
        // CONSUME plus the open TechnicianMenu shows the click reached the entity's menu and not
        // some other handler.
        assertEquals(InteractionResult.CONSUME, tech.interact(player, InteractionHand.MAIN_HAND));
        assertInstanceOf(TechnicianMenu.class, player.containerMenu);
        player.closeContainer();
        tech.discard();
    }

    @Test
    void trainingThroughTheMenuIsPaidFromTheWalletOrRefused() {
        ServerPlayer player = Main.login(SERVER, "Teacher", 0);
        TechnicianEntity tech = technicianBeside(player);
        // Opens the technician's menu, so player.containerMenu is the one whose buttons are
        // clicked below.
        tech.interact(player, InteractionHand.MAIN_HAND);
        Wallet wallet = Wallet.of(player);
        // Adds exactly the CLEANING cost; the zero balance asserted after paying relies on this
        // player's wallet holding nothing before.
        wallet.addUsdCents(tech.trainingCostFor(TechnicianSkill.CLEANING, false));
        // Button ids are skill ordinals; true means the menu took the click and the training was
        // bought.
        assertTrue(player.containerMenu.clickMenuButton(player, TechnicianSkill.CLEANING.ordinal()));
        assertTrue(tech.has(TechnicianSkill.CLEANING));
        assertEquals(0, wallet.getUsdCents(), "paid the training cost");
        // With the wallet at zero, TEACHING is refused: no skill, and the balance stays at 0.
        assertFalse(player.containerMenu.clickMenuButton(player, TechnicianSkill.TEACHING.ordinal()),
                "the empty wallet can't pay");
        assertFalse(tech.has(TechnicianSkill.TEACHING));
        assertEquals(0, wallet.getUsdCents());
        player.closeContainer();
        tech.discard();
    }
}
