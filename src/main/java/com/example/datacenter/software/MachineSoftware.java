package com.example.datacenter.software;

import com.example.datacenter.Config;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * The operating system a machine of one {@link OperatingSystem.Platform} runs on. The OS sets the
 * throughput the machine earns, how much power it draws, the rent its tenants pay, the vendor fee
 * kept off every payout and the crash rate; a licenced OS also bills a monthly fee to the owner's
 * wallet, and an unpaid fee drops the machine back to the platform's free default.
 */
public class MachineSoftware {
    /** Downtime of a reimage, in game ticks (~30 s). */
    public static final int REINSTALL_TICKS = 600;

    /** Average days per month, turning an engine-hours tick into a fraction of a licence period. */
    private static final double DAYS_PER_MONTH = 30.4375;

    private final OperatingSystem.Platform platform;
    private OperatingSystem os;
    /** Reimage/OS-migration downtime left, in game ticks; 0 = none. Zeroes output and rent. */
    private int reinstallTicks;
    /** Accrued, not-yet-paid licence fee in cents, carried across ticks so sub-cent ticks still add up. */
    private double owedLicenceCents;
    /** True once an unpaid licence fee dropped this machine to the free default; cleared by {@link #install}. */
    private boolean lapsed;
    /** True until the first tick has seen the world; lets a fresh machine pick up the default of the current date. */
    private boolean fresh = true;

    public MachineSoftware(OperatingSystem.Platform platform) {
        this.platform = platform;
        this.os = OperatingSystem.defaultFor(platform);
    }

    public OperatingSystem.Platform platform() { return platform; }

    public OperatingSystem current() { return os; }

    public boolean isReinstalling() { return reinstallTicks > 0; }

    public int reinstallTicksLeft() { return reinstallTicks; }

    /**
     * Installs {@code next} and starts the reimage. Returns false when there is nothing to do --
     * no OS given, not for this platform, or already running it.
     */
    public boolean install(OperatingSystem next) {
        if (next == null || next.platform() != platform || next == os) return false;
        os = next;
        // Cleared so the first tick won't swap an OS installed before it for the date's default.
        fresh = false;
        reinstallTicks = REINSTALL_TICKS;
        owedLicenceCents = 0.0; // fresh OS, clean slate -- no carried arrears
        lapsed = false;
        return true;
    }

    /**
     * Burns down reimage downtime, bills the accrued licence fee out of the owner's wallet, and --
     * if it can't be paid -- lapses the licence, dropping the machine to its platform's free
     * default and telling nearby players. Returns true when anything the GUI shows changed.
     */
    public boolean tick(ServerLevel level, MachineOwner owner) {
        // Lapse news then goes to players within 32 blocks of the world origin.
        return tick(level, owner, BlockPos.ZERO);
    }

    /**
     * {@code tick}, with the lapse news ("news.software.licence_lapsed") addressed to players
     * within 32 blocks of {@code pos}. No players nearby = the message is simply not sent.
     */
    public boolean tick(ServerLevel level, MachineOwner owner, BlockPos pos) {
        // The kill-switch returns before the countdown and billing, so a reimage in progress stays
        // frozen until the config is turned back on.
        if (!enabled()) return false; // config kill-switch: no spawn-OS tracking, no reimage, no licence fees
        boolean changed = false;
        if (fresh) {
            fresh = false;
            // Only a free default is swapped, and only on the first tick; a chosen OS is kept.
            if (os.isDefault()) {
                // a fresh machine on a free default switches to the default of the current date;
                // the picker can still switch any time
                OperatingSystem ofTheDay = OperatingSystem.defaultFor(platform, MiningEra.currentDate(level),
                        MiningEra.startDate(level));
                if (ofTheDay != os) {
                    os = ofTheDay;
                    changed = true;
                }
            }
        }
        // Every countdown tick counts as a change, so the remaining time shown updates.
        if (reinstallTicks > 0) { reinstallTicks--; changed = true; }

        long perMonth = os.licenceCentsPerMonth();
        if (perMonth > 0L) {
            // engine-hours that elapsed this tick, as a share of the average licence month
            double fictionalDays = MiningEra.fictionalHoursPerTick() / 24.0;
            // Example: at 17,500 cents a month and, say, one engine-hour per tick, each tick adds
            // 17500 × (1/24) / 30.4375 ≈ 23.96 cents. Billing keeps running during a reimage.
            owedLicenceCents += perMonth * fictionalDays / DAYS_PER_MONTH;
            // Only whole cents are charged; the fraction stays in owedLicenceCents for later
            // ticks.
            long due = (long) Math.floor(owedLicenceCents);
            if (due >= 1L) {
                Wallet wallet = owner.wallet(level);
                // A missing wallet counts the same as one that can't cover the sum: both lapse the
                // licence, and the unpaid sum is dropped, not kept as debt.
                if (wallet != null && wallet.trySpendUsdCents(due)) {
                    owedLicenceCents -= due;
                } else {
                    lapse(level, pos); // owner can't be billed here: the licence lapses, the machine drops to free
                }
                changed = true;
            }
        }
        return changed;
    }

    /** Licence lapsed for lack of payment: fall back to the platform default, start a reimage, send the news. */
    private void lapse(ServerLevel level, BlockPos pos) {
        // The name is taken before os is replaced, so the news names the OS that lapsed.
        Component name = os.displayName();
        // This is the date's default, so a pre-2.6 world drops to an older Linux. Every OS this
        // can return has no licence fee, so billing stops after a lapse.
        os = OperatingSystem.defaultFor(platform, MiningEra.currentDate(level), MiningEra.startDate(level));
        owedLicenceCents = 0.0;
        reinstallTicks = REINSTALL_TICKS; // the downgrade is a reimage like any other
        lapsed = true;
        Component line = Component.translatable("news.prefix")
                .append(Component.translatable("news.software.licence_lapsed", name));
        for (ServerPlayer player : level.players()) {
            // closerThan is strict, so a player exactly 32 blocks away gets no message.
            if (player.blockPosition().closerThan(pos, 32.0)) player.sendSystemMessage(line);
        }
    }

    private static boolean enabled() {
        return Config.SOFTWARE_ENABLED.get();
    }

    // ---- the modifiers the machine reads (1.0 / 0.0 under the config kill-switch) ----

    /** Throughput multiplier, zeroed while reimaging. */
    public double outputMultiplier(LocalDate date) {
        if (!enabled()) return 1.0; // config kill-switch: flat throughput
        // Under the kill-switch the countdown is ignored here as well as frozen.
        return reinstallTicks > 0 ? 0.0 : os.outputMultiplier(date);
    }

    public double powerMultiplier() {
        return enabled() ? os.powerMultiplier() : 1.0;
    }

    /** What tenants pay, zeroed while reimaging (the machine hosts nothing). */
    public double rentMultiplier(LocalDate date) {
        if (!enabled()) return 1.0; // config kill-switch: flat rent
        return reinstallTicks > 0 ? 0.0 : os.rentMultiplier(date);
    }

    /** What this machine's gross earnings pay out: the vendor fee comes off the top (0..1). */
    public double payoutFraction() {
        // Example: a 1.00 % fee pays out 0.99 of gross.
        return enabled() ? 1.0 - os.feePercent() / 100.0 : 1.0;
    }

    public double crashRate(LocalDate date) {
        return enabled() ? os.crashRate(date) : 0.0; // config kill-switch: no crash exposure
    }

    // ---- sync: the software state packed into one int ----

    /**
     * Packs this machine's software state for the menu: bits 0-7 the current OS ordinal, bits 8-12
     * the number of selectable entries (capped at 31), bits 13+ the remaining reimage ticks
     * (capped at 65535).
     */
    public int packForSync(int choiceCount) {
        // Example: ordinal 1, 11 choices and 600 ticks left give 1 | 11<<8 | 600<<13 = 4,918,017.
        // With ticks capped at 65535, bits 13-28 hold them, so the int stays non-negative. The
        // ordinal, not the id, is sent, so both sides must share the enum order.
        return (os.ordinal() & 0xFF)
                | ((Math.min(choiceCount, 31) & 0x1F) << 8)
                | (Math.min(reinstallTicks, 65535) << 13);
    }

    /** The OS ordinal part of {@link #packForSync}; an ordinal out of range decodes to the first OS. */
    public static OperatingSystem unpackOs(int packed) {
        OperatingSystem[] all = OperatingSystem.values();
        int index = packed & 0xFF;
        // The 8-bit mask keeps the index at 0 or above, so only values past the last constant fall
        // back to the first.
        return index >= 0 && index < all.length ? all[index] : all[0];
    }

    public static int unpackChoiceCount(int packed) {
        return (packed >>> 8) & 0x1F;
    }

    public static int unpackReinstallTicks(int packed) {
        // Unsigned shift. Packed values stay below bit 29, so this returns the tick count as
        // packed.
        return packed >>> 13;
    }

    public void save(CompoundTag tag) {
        // Saved by id, not ordinal, so reordering the enum keeps saves readable; renaming a
        // constant does not.
        tag.putString("os", os.id());
        tag.putInt("reinstallTicks", reinstallTicks);
        tag.putDouble("owedLicenceCents", owedLicenceCents);
        tag.putBoolean("licenceLapsed", lapsed);
    }

    public void load(CompoundTag tag) {
        OperatingSystem stored = OperatingSystem.byId(tag.getString("os"));
        // An unknown id, or one for another platform, falls back to the plain platform default. It
        // is not the date's default, because fresh is cleared below.
        os = stored != null && stored.platform() == platform ? stored : OperatingSystem.defaultFor(platform);
        reinstallTicks = tag.getInt("reinstallTicks");
        owedLicenceCents = tag.getDouble("owedLicenceCents");
        lapsed = tag.getBoolean("licenceLapsed");
        // A loaded machine keeps what it had; only a new, never-ticked machine picks up the date's
        // default.
        fresh = false;
    }
}
