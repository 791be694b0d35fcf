package com.example.datacenter.staff;

import com.example.datacenter.Config;
import com.example.datacenter.component.Warranty;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.rack.BladeCabinet;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopPricing;
import com.example.datacenter.wallet.OwnedMachine;
import com.example.datacenter.wallet.OwnerMessages;
import com.example.datacenter.wallet.Wallet;
import com.example.datacenter.wallet.WalletOwners;

import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * A service contract attached to a {@link ServiceContractMachine}.
 *
 * <p>While active it bills the owner's wallet a daily fee per occupied bay
 * and, once a defective part has waited out the configured response delay,
 * buys a replacement from the shop and installs it. When the wallet cannot
 * cover the bill or a part, the contract rests until it can.
 *
 * <p>Cost model while active:
 * <pre>
 *   owed += serverCount * feePerServerCents * elapsedFictionalDays
 *   charge whole USD cents to the owner wallet when owed >= 1 cent
 *   replace (and charge for) up to PARTS_PER_VISIT defective parts per pass, after the response delay
 * </pre>
 *
 * <p>Signing charges an advance covering
 * {@linkplain Config#SERVICE_CONTRACT_SIGNUP_DAYS SIGNUP_DAYS} days of fees.
 *
 * <p>Call {@link #tick(ServerLevel, BlockEntity)} from the machine's server tick.
 */
public final class ServiceContract {

    /** No contract. */
    public static final int OFF = 0;
    /** Signed, funded, and replacing defective parts. */
    public static final int ACTIVE = 1;
    /**
     * Signed, but the wallet could not cover the bill or a part. Returns to
     * {@link #ACTIVE} once the wallet can pay again.
     */
    public static final int RESTING = 2;

    /** Screen button: signs when off, cancels otherwise. */
    public static final int TOGGLE_BUTTON = 230;
    /**
     * Key of the compound that save writes and load reads inside the block's tag.
     */
    public static final String TAG = "serviceContract";

    /** Ticks between billing passes. */
    private static final int INTERVAL = 40;
    /** Most parts replaced in one pass. */
    private static final int PARTS_PER_VISIT = 4;
    /** Ticks to wait before looking for a part again when none was found. */
    private static final int NO_PART_RETRY = 1200;

    /**
     * One of OFF, ACTIVE or RESTING. packStatus keeps only 2 bits.
     */
    private int state = OFF;
    /** Fees accrued but not yet charged, in fractional cents. Persisted with the block. */
    private double owed;
    /** Game time of the last accounting pass, or {@code -1} before the first. */
    private long lastBill = -1L;
    /** When the current defect was first seen, or {@code -1} while no part is defective. */
    private long defectSince = -1L;
    /** So the owner is told once, not on every pass, when no part is available. */
    private boolean toldNoPart;
    /**
     * The last replacement could not be paid for; {@link #unpaidPrice} is its
     * price. Replacing waits until the wallet holds that much.
     */
    private boolean partUnpaid;
    /**
     * Not saved; after a load it starts at 0.
     */
    private long unpaidPrice;
    /** Game time of the next search for a missing part, or -1 when none is scheduled. */
    private long retryAt = -1L;

    public int state() {
        return state;
    }

    public boolean isActive() {
        return state == ACTIVE;
    }

    /**
     * Whether {@code machine} is currently covered: it carries a contract,
     * that contract is active, a replacement part was not missing, and the
     * feature is enabled.
     */
    public static boolean covers(Object machine) {
        // A contract that reported a missing part stops counting as coverage until a pass clears
        // toldNoPart.
        return machine instanceof ServiceContractMachine m
                && m.getServiceContract().isActive()
                && !m.getServiceContract().toldNoPart
                && Config.SERVICE_CONTRACT_ENABLED.get();
    }

    /** Servers billed right now: occupied bays, idle or busy. */
    public static int servers(BladeCabinet cabinet) {
        int n = 0;
        for (int i = 0; i < cabinet.getBayCount(); i++) {
            if (!cabinet.getInventory().getStackInSlot(i).isEmpty()) {
                n++;
            }
        }
        return n;
    }

    public static long feePerServerCents() {
        return Config.SERVICE_CONTRACT_FEE_PER_SERVER_CENTS.get();
    }

    /** What the contract charges for one component, from the part's asking price. */
    public static long partPrice(long shopCents) {
        // Rounds to the nearest cent. Example: 12,000 cents at 80 percent gives 9,600.
        return Math.round(shopCents * Config.SERVICE_CONTRACT_PART_PRICE_PERCENT.get() / 100.0);
    }

    /** Signup advance in whole USD cents: fee × max(1, servers) × SIGNUP_DAYS. */
    public static long signupCents(BladeCabinet cabinet) {
        // At least one server is charged. Example: fee 50, no occupied bays, 3 days gives 50 * 1 *
        // 3 = 150 cents.
        return feePerServerCents()
                * Math.max(1, servers(cabinet))
                * Config.SERVICE_CONTRACT_SIGNUP_DAYS.get();
    }

    /** {@code $123.45} from whole cents; shared by the screen and every message. */
    static String usd(long cents) {
        // Example: 123456 cents gives "$1,234.56".
        return String.format(Locale.ROOT, "$%,d.%02d", cents / 100, Math.abs(cents % 100));
    }

    // -------------------------------------------------------------- the GUI

    /**
     * One button, two meanings: cancel a running contract, or sign a new
     * one. Signing charges the advance and tells the player the amount when
     * the wallet cannot pay it.
     */
    public <M extends BlockEntity & ServiceContractMachine> void toggle(
            ServerLevel level, M machine, Player player) {
        // Once the machine has an owner, only that owner may sign or cancel.
        if (machine.getOwner().id() != null) {
            // Ownership is matched by wallet key, not by raw player UUID.
            UUID mine = WalletOwners.keyFor(level, player.getUUID());
            if (mine == null || !mine.equals(machine.getOwner().key(level))) {
                player.displayClientMessage(Component.translatable(
                        "message.datacenter.service_contract.not_owner").withStyle(ChatFormatting.RED), false);
                return;
            }
        }
        // Cancelling needs no enabled feature. It refunds nothing and drops any fractional owed
        // amount.
        if (state != OFF) {
            cancel();
            machine.setChanged();
            player.displayClientMessage(Component.translatable(
                    "message.datacenter.service_contract.cancelled").withStyle(ChatFormatting.YELLOW), false);
            return;
        }
        if (!Config.SERVICE_CONTRACT_ENABLED.get()) {
            player.displayClientMessage(Component.translatable(
                    "message.datacenter.service_contract.disabled").withStyle(ChatFormatting.RED), false);
            return;
        }
        // An unowned machine becomes the signer's, so the contract has a wallet to bill.
        machine.getOwner().claimIfUnowned(player);
        // Computed before sign so the failure message can show the amount. sign recomputes it.
        long advance = signupCents(machine);
        if (!sign(level, machine)) {
            player.displayClientMessage(Component.translatable(
                    "message.datacenter.service_contract.cannot_sign", usd(advance))
                    .withStyle(ChatFormatting.RED), false);
            return;
        }
        player.displayClientMessage(Component.translatable(
                "message.datacenter.service_contract.signed",
                usd(advance), usd(feePerServerCents())).withStyle(ChatFormatting.GREEN), false);
    }

    // ------------------------------------------------------------- lifecycle

    /**
     * Sign, charging the signup advance to the owner wallet. Fails — leaving
     * the contract {@link #OFF} — when the contract is already signed, the
     * feature is disabled, or a positive advance cannot be paid (including
     * when there is no wallet).
     */
    public <M extends BlockEntity & ServiceContractMachine> boolean sign(
            ServerLevel level, M machine) {
        if (state != OFF || !Config.SERVICE_CONTRACT_ENABLED.get()) {
            return false;
        }
        long advance = signupCents(machine);
        // A zero advance, from a zero fee or zero signup days, signs without needing a wallet.
        if (advance > 0L) {
            Wallet wallet = machine.getOwner().wallet(level);
            if (wallet == null || !wallet.trySpendUsdCents(advance)) {
                return false;
            }
        }
        state = ACTIVE;
        owed = 0.0;
        // Starting the clock here means the first pass bills only the time since signing.
        lastBill = level.getGameTime();
        defectSince = -1L;
        toldNoPart = false;
        partUnpaid = false;
        unpaidPrice = 0L;
        retryAt = -1L;
        machine.setChanged();
        return true;
    }

    public void cancel() {
        state = OFF;
        owed = 0.0;
        lastBill = -1L;
        defectSince = -1L;
        toldNoPart = false;
        partUnpaid = false;
        unpaidPrice = 0L;
        retryAt = -1L;
    }

    /** Cheap per-tick gate: does nothing while the contract is off. */
    public <M extends BlockEntity & ServiceContractMachine> void tick(
            ServerLevel level, M machine) {
        if (state == OFF) {
            return;
        }
        tickAt(level, machine, level.getGameTime());
    }

    /**
     * Runs a {@link #service} pass every {@link #INTERVAL} ticks. When more
     * than two intervals have passed since the last pass, only one interval
     * is billed.
     */
    public <M extends BlockEntity & ServiceContractMachine> void tickAt(
            ServerLevel level, M machine, long now) {
        if (state == OFF) {
            return;
        }
        // Offset by position so machines don't all bill on the same tick.
        if (Math.floorMod(now + machine.getBlockPos().asLong(), (long) INTERVAL) != 0L) {
            return;
        }
        // Example: after 500 ticks without passes, lastBill becomes now - 40, so only 40 ticks are
        // billed.
        if (lastBill >= 0L && now - lastBill > 2L * INTERVAL) {
            lastBill = now - INTERVAL; // bill one interval, not the whole gap
        }
        service(level, machine, now);
    }

    /**
     * One accounting and maintenance pass: if active, accrue the fees for
     * the elapsed time and charge the whole cents owed (resting on a
     * shortfall); then, once a defect has waited out the response delay,
     * replace as many parts as the wallet and {@link #PARTS_PER_VISIT} allow.
     */
    public <M extends BlockEntity & ServiceContractMachine> void service(
            ServerLevel level, M machine, long now) {
        if (state == OFF || !Config.SERVICE_CONTRACT_ENABLED.get()) {
            // Keeps the clock current while off or disabled, so that time is never billed later.
            lastBill = now;
            return;
        }
        BlockPos pos = machine.getBlockPos();

        // The first pass after a load has lastBill at -1 and bills nothing.
        long elapsed = lastBill < 0L ? 0L : Math.max(0L, now - lastBill);
        lastBill = now;

        if (state == ACTIVE && elapsed > 0L) {
            // Example: if a tick were 0.01 fictional hours, 40 ticks are 0.4 hours, or 1/60 day. A
            // fee of 100 with 3 servers then adds 5 cents.
            double fictionalDays = elapsed * MiningEra.fictionalHoursPerTick() / 24.0;
            owed += feePerServerCents() * servers(machine) * fictionalDays;
            machine.setChanged();
        }

        Wallet wallet = machine.getOwner().wallet(level);
        // Only whole cents are charged. The fraction stays in owed for later passes.
        long due = (long) Math.floor(owed);
        if (due > 0L) {
            // Owed grows only while ACTIVE, but an unpaid balance is retried on every pass, even
            // while RESTING.
            if (wallet == null || !wallet.trySpendUsdCents(due)) {
                rest(level, machine, due);
                return;
            }
            owed -= due;
        }

        // Reached only once the due cents are paid. With no defect left, a resting contract
        // resumes here.
        PartReplacement.Target target = PartReplacement.findDefective(machine);
        if (target == null) {
            defectSince = -1L;
            toldNoPart = false;
            partUnpaid = false;
            unpaidPrice = 0L;
            retryAt = -1L;
            resume(level, machine); // healthy again → back to active
            return;
        }
        if (defectSince < 0L) {
            defectSince = now;
        }
        // During the response delay a contract resting only on fees resumes, but one waiting for a
        // part's price does not.
        if (now - defectSince < Config.SERVICE_CONTRACT_RESPONSE_TICKS.get()) {
            if (!partUnpaid) {
                resume(level, machine);
            }
            return; // response delay has not elapsed
        }
        // retryAt of -1 never blocks. A pending unpaid part waits until the wallet holds its full
        // price.
        if (now < retryAt
                || (partUnpaid && (wallet == null || wallet.getUsdCents() < unpaidPrice))) {
            return; // waiting for a part to appear or for the money to pay for it
        }

        int done = 0;
        while (target != null && done < PARTS_PER_VISIT) {
            Optional<PartSourcing.Found> found = PartSourcing.findReplacement(level, target.board(), target.role(), target.dead());
            if (found.isEmpty()) {
                retryAt = now + NO_PART_RETRY;
                if (!toldNoPart) {
                    toldNoPart = true;
                    OwnerMessages.aboutMachine(level, pos, Component.translatable(
                            "message.datacenter.service_contract.no_part",
                            target.dead().getHoverName(), pos.getX(), pos.getY(), pos.getZ())
                            .withStyle(ChatFormatting.YELLOW));
                }
                break;
            }
            ShopEntry entry = found.get().entry();
            long price = partPrice(ShopPricing.currentPriceUsdCents(entry, level));
            // A free part needs no wallet.
            if (price > 0L && (wallet == null || !wallet.trySpendUsdCents(price))) {
                // Can't pay for the part: rest until the wallet covers it.
                partUnpaid = true;
                unpaidPrice = price;
                rest(level, machine, price);
                return;
            }
            ItemStack fresh = entry.createStack();
            Warranty.stamp(fresh, MiningEra.currentDate(level),
                    entry.category() == ShopCategory.USED);
            Component freshName = fresh.getHoverName();
            ItemStack removed = PartReplacement.install(machine, target, fresh);
            if (removed.isEmpty()) {
                if (price > 0L) {
                    // wallet is non-null here, because a positive price was just spent from it.
                    wallet.addUsdCents(price); // install failed; refund
                }
                break;
            }
            machine.setChanged();
            OwnerMessages.aboutMachine(level, pos, Component.translatable(
                    "message.datacenter.service_contract.replaced",
                    freshName, usd(price), pos.getX(), pos.getY(), pos.getZ())
                    .withStyle(ChatFormatting.GRAY));
            // defectSince is left as is while defects remain, so the next defect is handled
            // without a new response delay.
            target = PartReplacement.findDefective(machine);
            done++;
        }
        // With defects still left, defectSince is kept and the next pass replaces them at once.
        if (target == null) {
            defectSince = -1L;
            toldNoPart = false;
        }
        partUnpaid = false;
        unpaidPrice = 0L;
        resume(level, machine);
    }

    private <M extends BlockEntity & ServiceContractMachine> void rest(
            ServerLevel level, M machine, long cents) {
        // The owner is told only on the switch into RESTING.
        if (state == RESTING) {
            return; // said once, not once per billing interval
        }
        state = RESTING;
        machine.setChanged();
        BlockPos pos = machine.getBlockPos();
        OwnerMessages.aboutMachine(level, pos, Component.translatable(
                "message.datacenter.service_contract.resting",
                usd(cents), pos.getX(), pos.getY(), pos.getZ()).withStyle(ChatFormatting.RED));
    }

    private <M extends BlockEntity & ServiceContractMachine> void resume(
            ServerLevel level, M machine) {
        // Only RESTING turns back to ACTIVE. An OFF contract stays off.
        if (state != RESTING) {
            return;
        }
        state = ACTIVE;
        partUnpaid = false;
        machine.setChanged();
        BlockPos pos = machine.getBlockPos();
        OwnerMessages.aboutMachine(level, pos, Component.translatable(
                "message.datacenter.service_contract.resumed",
                pos.getX(), pos.getY(), pos.getZ()).withStyle(ChatFormatting.GREEN));
    }

    // ------------------------------------------------------------- persistence

    public void save(CompoundTag parent) {
        if (state == OFF) {
            // Only state, owed and partUnpaid are saved. lastBill, defectSince and retryAt restart
            // on load, so the response delay starts over.
            return; // absent tag means OFF
        }
        CompoundTag sc = new CompoundTag();
        sc.putInt("state", state);
        sc.putDouble("owed", owed);
        if (partUnpaid) {
            sc.putBoolean("partUnpaid", true);
        }
        parent.put(TAG, sc);
    }

    public void load(CompoundTag parent) {
        // Resets every field first, so anything not in the tag takes its OFF default.
        cancel();
        if (!parent.contains(TAG)) {
            return; // no contract saved
        }
        CompoundTag sc = parent.getCompound(TAG);
        int loaded = sc.getInt("state");
        // Only ACTIVE and RESTING are restored; anything else loads as OFF.
        state = loaded == ACTIVE || loaded == RESTING ? loaded : OFF;
        // A negative stored balance loads as 0.
        owed = Math.max(0.0, sc.getDouble("owed"));
        partUnpaid = state == RESTING && sc.getBoolean("partUnpaid");
    }

    // ------------------------------------------------------------ menu sync

    /**
     * Contract facts packed for the client. Bits 0-1 state, 2-9 server count
     * (capped), 10-19 part price percent, 20-24 signup days, 25 enabled.
     */
    public int packStatus(BladeCabinet cabinet) {
        // Field widths: servers up to 255, percent up to 1023, days up to 31. Example: ACTIVE, 12
        // servers, 80 percent, 3 days, enabled gives 1 + 48 + 81920 + 3145728 + 33554432 =
        // 36782129.
        return (state & 0b11)
                | (Math.min(255, servers(cabinet)) << 2)
                | (Math.min(1023, Config.SERVICE_CONTRACT_PART_PRICE_PERCENT.get()) << 10)
                | (Math.min(31, Config.SERVICE_CONTRACT_SIGNUP_DAYS.get()) << 20)
                | (Config.SERVICE_CONTRACT_ENABLED.get() ? 1 << 25 : 0);
    }

    public static int stateOf(int data) {
        return data & 0b11;
    }

    public static int serversOf(int data) {
        // The shifts and masks in these readers must match packStatus.
        return (data >> 2) & 0xFF;
    }

    public static int partPercentOf(int data) {
        return (data >> 10) & 0x3FF;
    }

    public static int signupDaysOf(int data) {
        return (data >> 20) & 0x1F;
    }

    public static boolean enabledIn(int data) {
        return ((data >> 25) & 1) != 0;
    }
}
