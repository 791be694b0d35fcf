/*
 * Shows a player's bank loan, credit line, rate, interest and wallet, and turns button clicks into
 * fixed borrow or repay calls. On the server each data slot reads the live value from Bank or
 * WalletStore for the owner key the player maps to. ChunkedContainerData carries these values to
 * the client, where the setters fill the client fields that the getters return. Button clicks
 * change the loan only on the server.
 */
package com.example.datacenter.bank;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.wallet.WalletOwners;
import com.example.datacenter.wallet.WalletStore;

import java.util.UUID;
import java.util.function.LongSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Menu behind the bank terminal: the player's (or his team's) loan, credit line, rate, interest
 * paid and wallet, with borrow and repay buttons.
 */
public class BankTerminalMenu extends AbstractContainerMenu {
    /** Cents of the fixed borrow (0-2) and repay (4-6) buttons. */
    private static final long[] AMOUNTS = {10_000L, 100_000L, 1_000_000L};

    private final Level level;
    private final Player player;
    private final ContainerLevelAccess access;

    /**
     * Client copies of the synced values, written by the data-slot setters in the constructor.
     */
    private int clientClass;
    private long clientPrincipal;
    private long clientLimit;
    private int clientRateBps;
    private long clientInterest;
    private long clientUsd;
    private boolean clientDistressed;

    public BankTerminalMenu(int id, Inventory inv, BlockPos pos) {
        super(ModMenuTypes.BANK_TERMINAL.get(), id);
        this.level = inv.player.level();
        this.player = inv.player;
        // Used by stillValid to check that the terminal block is still there and the player is
        // within reach.
        this.access = ContainerLevelAccess.create(level, pos);
        // Every supplier goes through server(), so on a client level it yields 0 without reaching
        // sl(), whose cast would fail there. The class ordinal and the distressed flag travel as
        // plain ints; distressed is sent as 1 or 0 and read back as v != 0. The rate is cast from
        // long to int before it is sent.
        addDataSlots(ChunkedContainerData.builder()
                .addPlain(() -> (int) server(() -> Bank.customerClass(sl(), owner()).ordinal()), v -> clientClass = v)
                .addLong(() -> server(() -> Bank.loan(sl(), owner()).principal()), v -> clientPrincipal = v)
                .addLong(() -> server(() -> Bank.limitCents(sl(), owner())), v -> clientLimit = v)
                .addInt(() -> (int) server(() -> Bank.rateBps(sl(), owner())), v -> clientRateBps = v)
                .addLong(() -> server(() -> Bank.loan(sl(), owner()).interestPaid()), v -> clientInterest = v)
                .addLong(() -> server(() -> WalletStore.get(sl()).wallet(owner()).getUsdCents()), v -> clientUsd = v)
                .addPlain(() -> (int) server(() -> Bank.loan(sl(), owner()).distressed() ? 1 : 0),
                        v -> clientDistressed = v != 0)
                .build());
    }

    /** Client side: reads the terminal's position. */
    public BankTerminalMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Reads the position that BankTerminalBlock wrote when the server opened the menu.
        this(id, inv, buf.readBlockPos());
    }

    private long server(LongSupplier value) {
        // The level check is what keeps sl() and owner() from running on the client.
        return level instanceof ServerLevel ? value.getAsLong() : 0L;
    }

    private ServerLevel sl() {
        // Valid only on the server; every caller is guarded by server() or by the client check in
        // clickMenuButton.
        return (ServerLevel) level;
    }

    private UUID owner() {
        // Maps the player to the key under which Bank and WalletStore keep the account, so every
        // read and write hits the same one.
        return WalletOwners.keyFor(sl(), player.getUUID());
    }

    public int getClientClass() {
        return clientClass;
    }

    public long getClientPrincipal() {
        return clientPrincipal;
    }

    public long getClientLimit() {
        return clientLimit;
    }

    public int getClientRateBps() {
        return clientRateBps;
    }

    public long getClientInterest() {
        return clientInterest;
    }

    public long getClientUsd() {
        return clientUsd;
    }

    public boolean isClientDistressed() {
        return clientDistressed;
    }

    /** Buttons 0-3 borrow $100 / $1k / $10k / the rest of the line; 4-7 repay $100 / $1k / $10k / all. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // The client just accepts the click; the server does the actual borrow or repay.
        if (player.level().isClientSide) {
            return true;
        }
        // Ids outside 0-7 are rejected before they can index AMOUNTS.
        if (id < 0 || id > 7) {
            return false;
        }
        // id % 4 picks the step: 0-2 index AMOUNTS, while 3 (ids 3 and 7) passes Long.MAX_VALUE
        // instead. Example: id 5 gives 5 % 4 = 1, so 100_000 cents, and because 5 >= 4 it is a
        // repay.
        long amount = id % 4 == 3 ? Long.MAX_VALUE : AMOUNTS[id % 4];
        // The click counts as handled only when Bank returns a positive amount.
        return id < 4 ? Bank.borrow(sl(), owner(), amount) > 0L : Bank.repay(sl(), owner(), amount) > 0L;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the terminal block is gone or the player is out of reach.
        return stillValid(access, player, ModBlocks.BANK_TERMINAL.get());
    }
}
