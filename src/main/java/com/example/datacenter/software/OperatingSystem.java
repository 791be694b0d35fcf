package com.example.datacenter.software;

import com.example.datacenter.mining.MiningEra;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;

/**
 * The operating systems a machine can run, for the {@link OperatingSystem.Platform#SERVER} and
 * {@link OperatingSystem.Platform#MINER} platforms. Each OS sets a throughput, power, crash-rate
 * and rent multiplier, a vendor fee in percent and a monthly licence fee, and has a release date
 * and an optional end of life; past end of life its crash rate grows and its rent decays.
 *
 * <p>OSs flagged {@link #isBeforeCryptoEra()} are offered only in worlds started before
 * {@link MiningEra#CRYPTO_ERA}, and only until their end of life.
 */
public enum OperatingSystem {
    /**
     * Columns: platform, release, end of life, research bytes, output, power, crash rate, rent,
     * fee %, licence cents per month, then the optional pre-crypto-era flag. A research cost of 0
     * marks a free default, which only LINUX_2_6 and REFERENCE_MINER have. Ordinals travel in 8
     * bits of MachineSoftware.packForSync, so the enum must stay under 256 constants. unpackOs
     * falls back to this first constant.
     */
    LINUX_2_6(Platform.SERVER, date(2003, 12, 17), date(2016, 2, 11), 0, 1.00, 1.00, 1.00, 1.00, 0, 0),
    WINDOWS_SERVER_2008(Platform.SERVER, date(2009, 10, 22), date(2020, 1, 14), 20_000_000L, 0.94, 1.03, 0.90, 1.08, 0, 17_500L),
    LINUX_3(Platform.SERVER, date(2011, 7, 21), date(2020, 6, 30), 40_000_000L, 1.05, 0.98, 0.95, 1.00, 0, 0),
    ESXI_5(Platform.SERVER, date(2011, 8, 24), date(2018, 8, 24), 90_000_000L, 0.90, 1.02, 0.80, 1.18, 0, 14_500L),
    CONTAINER_LINUX(Platform.SERVER, date(2013, 10, 3), date(2020, 5, 26), 150_000_000L, 1.09, 0.97, 1.20, 1.02, 0, 0),
    LINUX_4(Platform.SERVER, date(2015, 4, 12), date(2024, 12, 31), 250_000_000L, 1.10, 0.95, 0.92, 1.00, 0, 0),
    KUBERNETES(Platform.SERVER, date(2015, 7, 21), null, 400_000_000L, 1.06, 1.04, 1.15, 1.25, 0, 0),
    PROXMOX(Platform.SERVER, date(2017, 7, 4), null, 500_000_000L, 0.95, 0.99, 0.85, 1.15, 0, 0),
    LINUX_5(Platform.SERVER, date(2019, 3, 3), date(2026, 12, 31), 700_000_000L, 1.14, 0.92, 0.90, 1.00, 0, 0),
    WINDOWS_SERVER_2022(Platform.SERVER, date(2021, 8, 18), date(2031, 10, 14), 900_000_000L, 0.96, 1.01, 0.85, 1.12, 0, 21_000L),
    LINUX_6(Platform.SERVER, date(2022, 10, 2), null, 1_500_000_000L, 1.18, 0.89, 0.88, 1.02, 0, 0),

    // —— mining software ——

    REFERENCE_MINER(Platform.MINER, date(2009, 1, 3), null, 0, 1.00, 1.00, 1.00, 1.00, 0, 0),
    CGMINER(Platform.MINER, date(2011, 5, 30), date(2017, 12, 31), 30_000_000L, 1.06, 1.00, 1.00, 1.00, 0, 0),
    BFGMINER(Platform.MINER, date(2012, 8, 5), date(2020, 12, 31), 70_000_000L, 1.08, 0.99, 0.98, 1.00, 0, 0),
    /**
     * A 1.00 % fee keeps 0.99 of each payout, with no monthly licence.
     */
    CLAYMORE(Platform.MINER, date(2016, 4, 1), date(2020, 12, 31), 200_000_000L, 1.16, 1.03, 1.05, 1.00, 1.00, 0L),
    HIVE_OS(Platform.MINER, date(2017, 6, 1), null, 350_000_000L, 1.11, 0.96, 0.70, 1.00, 0, 300L),
    T_REX(Platform.MINER, date(2019, 5, 20), null, 800_000_000L, 1.20, 0.98, 1.00, 1.00, 1.00, 0L),

    // —— pre-crypto-era server OSs: offered only in worlds started before MiningEra.CRYPTO_ERA ——

    LINUX_2_0(Platform.SERVER, date(1996, 6, 9), date(2004, 2, 8), 1_000_000L, 0.85, 1.05, 1.30, 0.97, 0, 0, true),
    /**
     * Pre-crypto-era entries cost research, so isDefault is false for them even when defaultFor
     * hands one out.
     */
    LINUX_2_2(Platform.SERVER, date(1999, 1, 26), date(2004, 2, 24), 2_000_000L, 0.90, 1.04, 1.20, 0.98, 0, 0, true),
    LINUX_2_4(Platform.SERVER, date(2001, 1, 4), date(2010, 12, 18), 5_000_000L, 0.95, 1.02, 1.10, 1.00, 0, 0, true),
    RED_HAT_LINUX_6(Platform.SERVER, date(1999, 4, 26), date(2004, 4, 30), 2_500_000L, 0.90, 1.04, 1.15, 1.02, 0, 0, true),
    RED_HAT_LINUX_7(Platform.SERVER, date(2000, 9, 25), date(2003, 12, 31), 4_000_000L, 0.94, 1.02, 1.08, 1.02, 0, 0, true),
    /**
     * Licence fees here are billed monthly through MachineSoftware, and an unpaid fee lapses the
     * machine to its free default.
     */
    WINDOWS_NT_4_SERVER(Platform.SERVER, date(1996, 7, 31), date(2004, 12, 31), 1_500_000L, 0.85, 1.06, 1.35, 1.06, 0, 2250L, true),
    WINDOWS_2000_SERVER(Platform.SERVER, date(2000, 2, 17), date(2010, 7, 13), 4_000_000L, 0.90, 1.04, 1.10, 1.08, 0, 2775L, true),
    WINDOWS_SERVER_2003(Platform.SERVER, date(2003, 4, 24), date(2015, 7, 14), 8_000_000L, 0.93, 1.03, 0.95, 1.08, 0, 2775L, true),
    FREEBSD_3(Platform.SERVER, date(1998, 10, 16), date(2000, 7, 20), 1_500_000L, 0.95, 1.00, 0.90, 1.00, 0, 0, true),
    FREEBSD_4(Platform.SERVER, date(2000, 3, 14), date(2007, 1, 31), 4_000_000L, 0.98, 0.99, 0.85, 1.00, 0, 0, true),
    SOLARIS_7(Platform.SERVER, date(1998, 11, 1), date(2008, 8, 15), 2_000_000L, 0.92, 1.03, 0.85, 1.05, 0, 0, true),
    SOLARIS_8(Platform.SERVER, date(2000, 2, 1), date(2012, 3, 31), 4_500_000L, 0.94, 1.02, 0.82, 1.05, 0, 0, true),
    VMWARE_ESX(Platform.SERVER, date(2001, 3, 23), date(2014, 5, 21), 6_000_000L, 0.88, 1.03, 0.85, 1.15, 0, 10400L, true),
    VIRTUOZZO(Platform.SERVER, date(2002, 1, 1), null, 5_000_000L, 0.97, 1.00, 1.00, 1.08, 0, 4000L, true),
    XEN(Platform.SERVER, date(2003, 10, 1), null, 7_000_000L, 0.93, 1.01, 1.00, 1.08, 0, 0, true),
    OPENVZ(Platform.SERVER, date(2005, 10, 1), null, 9_000_000L, 0.97, 1.00, 1.05, 1.08, 0, 0, true),
    ;

    public enum Platform {SERVER, MINER}

    /** Disclosure date of the speculative-execution flaws; server OSs released before it lose output from then on. */
    public static final java.time.LocalDate SPECULATIVE_EXECUTION_DISCLOSURE =
            java.time.LocalDate.of(2018, 1, 3);

    /** Output factor for a server OS released before the disclosure, once the disclosure date has passed. */
    public static final double SPECULATIVE_EXECUTION_PENALTY = 0.92;

    /** End-of-life wear rates. */
    public static final double EOL_CRASH_GROWTH_PER_YEAR = 0.35;
    /**
     * Applied per year of yearsUnsupported, which is fractional.
     */
    public static final double EOL_RENT_LOSS_PER_YEAR = 0.03;
    public static final double EOL_RENT_FLOOR = 0.85;

    private final String id;
    private final Platform platform;
    /** The installer's release date. */
    private final LocalDate release;
    /** Vendor end of support (null = never); past it the crash rate grows and the rent decays. */
    private final LocalDate endOfLife;
    /** One-time research cost in bytes (0 = a free default). */
    private final long researchCostBytes;
    /** Throughput multiplier. */
    private final double output;
    /** Power multiplier. */
    private final double power;
    /** Base crash rate; higher = crashes more often. */
    private final double crashRate;
    /** Rent multiplier. */
    private final double rent;
    /** Vendor cut in percent, taken off every payout the machine earns (0 = no cut). */
    private final double feePercent;
    /** Flat monthly licence fee in cents. */
    private final long licenceCentsPerMonth;
    private final boolean beforeCryptoEra;

    OperatingSystem(Platform platform, LocalDate release, LocalDate endOfLife, long researchCostBytes,
                    double output, double power, double crashRate, double rent, double feePercent,
                    long licenceCentsPerMonth) {
        // The ten-argument form marks the OS as not pre-crypto-era.
        this(platform, release, endOfLife, researchCostBytes, output, power, crashRate, rent, feePercent,
                licenceCentsPerMonth, false);
    }

    OperatingSystem(Platform platform, LocalDate release, LocalDate endOfLife, long researchCostBytes,
                    double output, double power, double crashRate, double rent, double feePercent,
                    long licenceCentsPerMonth, boolean beforeCryptoEra) {
        this.beforeCryptoEra = beforeCryptoEra;
        // The id is the lower-cased constant name. Saves, translation keys and the Windows/Solaris
        // prefix checks all rest on it, so renaming a constant breaks them.
        this.id = this.name().toLowerCase(Locale.ROOT);
        this.platform = platform;
        this.release = release;
        this.endOfLife = endOfLife;
        this.researchCostBytes = researchCostBytes;
        this.output = output;
        this.power = power;
        this.crashRate = crashRate;
        this.rent = rent;
        this.feePercent = feePercent;
        this.licenceCentsPerMonth = licenceCentsPerMonth;
    }

    private static LocalDate date(int year, int month, int day) {
        return LocalDate.of(year, month, day);
    }

    public String id() { return id; }

    public Platform platform() { return platform; }

    public LocalDate release() { return release; }

    public LocalDate endOfLife() { return endOfLife; }

    public long researchCostBytes() { return researchCostBytes; }

    /** True for the free defaults (no research cost). */
    public boolean isDefault() { return researchCostBytes == 0L; }

    public double baseOutput() { return output; }

    public double powerMultiplier() { return power; }

    public double baseCrashRate() { return crashRate; }

    public double baseRent() { return rent; }

    public double feePercent() { return feePercent; }

    public long licenceCentsPerMonth() { return licenceCentsPerMonth; }

    /** Whether the OS has been released by this date. */
    public boolean releasedOn(LocalDate date) {
        // The release day itself counts as released.
        return !date.isBefore(release);
    }

    public boolean isBeforeCryptoEra() { return beforeCryptoEra; }
    /** The OSs that act as hypervisors. */
    public boolean isHypervisor() {
        return switch (this) {
            // Hand-kept list, so a new hypervisor constant must be added here.
            case WINDOWS_SERVER_2008, ESXI_5, PROXMOX, WINDOWS_SERVER_2022,
                    VMWARE_ESX, VIRTUOZZO, XEN, OPENVZ -> true;
            default -> false;
        };
    }
    /**
     * Prefix checks on the id, so any constant named WINDOWS… or SOLARIS… counts.
     */
    public boolean isWindows() { return id.startsWith("windows"); }
    public boolean isSolaris() { return id.startsWith("solaris"); }

    /**
     * Whether this OS is offered on {@code date}: it must be released, and a pre-crypto-era OS is
     * offered only in a world started before {@link MiningEra#CRYPTO_ERA} and not past its end of life.
     */
    public boolean offered(LocalDate date, LocalDate worldStart) {
        if (!releasedOn(date)) return false;
        // OSs without the flag stay offered past end of life. Pre-crypto-era ones are offered
        // through their end-of-life day inclusive; those without an end of life stay offered.
        if (!beforeCryptoEra) return true;
        return worldStart.isBefore(MiningEra.CRYPTO_ERA)
                && (endOfLife == null || !date.isAfter(endOfLife));
    }

    /** Years of unsupported service at {@code date}; 0 while still supported. */
    public double yearsUnsupported(LocalDate date) {
        if (endOfLife == null || !date.isAfter(endOfLife)) return 0.0;
        // Whole days divided by 365.25; for example, 730 days past end of life gives about 1.999
        // years.
        return ChronoUnit.DAYS.between(endOfLife, date) / 365.25;
    }

    /** Server OSs released before the speculative-execution disclosure lose output from that date on. */
    public double outputMultiplier(LocalDate date) {
        // Example: LINUX_4 (released 2015) yields 1.10 × 0.92 = 1.012 from 2018-01-03 on, while
        // LINUX_5, released 2019, keeps 1.14. Miners are never penalised.
        if (platform == Platform.SERVER
                && release.isBefore(SPECULATIVE_EXECUTION_DISCLOSURE)
                && !date.isBefore(SPECULATIVE_EXECUTION_DISCLOSURE)) {
            return output * SPECULATIVE_EXECUTION_PENALTY;
        }
        return output;
    }

    /** Crash rate, growing with each year past end of life. */
    public double crashRate(LocalDate date) {
        // There is no cap: ESXI_5 (0.80), two years past end of life, gives 0.80 × (1 + 0.35 × 2)
        // = 1.36.
        return crashRate * (1.0 + EOL_CRASH_GROWTH_PER_YEAR * yearsUnsupported(date));
    }

    /** Rent decays with each year past end of life, down to a floor. */
    public double rentMultiplier(LocalDate date) {
        double decayed = rent - EOL_RENT_LOSS_PER_YEAR * yearsUnsupported(date);
        // Example: a rent of 1.08 five years unsupported gives 1.08 − 0.15 = 0.93, and a base of
        // 1.00 reaches the 0.85 floor after five years. Every base rent here is at least 0.97, so
        // the floor only matters after decay.
        return Math.max(EOL_RENT_FLOOR, decayed);
    }

    public Component displayName() {
        // The translation keys are software.datacenter.<id> and, for the description, the same
        // with .desc.
        return Component.translatable("software.datacenter." + id);
    }

    public Component description() {
        return Component.translatable("software.datacenter." + id + ".desc");
    }

    /** The choice list for one platform: free defaults first, then by release date. */
    public static List<OperatingSystem> forPlatform(Platform platform) {
        List<OperatingSystem> list = new ArrayList<>();
        for (OperatingSystem os : values()) if (os.platform == platform) list.add(os);
        // default-first, then from the oldest release to the newest
        list.sort(Comparator.comparing((OperatingSystem os) -> !os.isDefault())
                .thenComparing(OperatingSystem::release));
        return list;
    }

    /** The free default for a platform: the reference miner for miners, Linux 2.6 for servers. */
    public static OperatingSystem defaultFor(Platform platform) {
        // Platform-only default that ignores the date; the constructor and load of MachineSoftware
        // use this one.
        return platform == Platform.MINER ? REFERENCE_MINER : LINUX_2_6;
    }

    /**
     * The free default on {@code date}: in a world started before {@link MiningEra#CRYPTO_ERA}, a
     * server dated before Linux 2.6's release gets the newest older Linux already released
     * (2.4, 2.2, else 2.0); otherwise the platform default.
     */
    public static OperatingSystem defaultFor(Platform platform, LocalDate date, LocalDate worldStart) {
        // Example: a world started before the crypto era, dated 2000-06-01, gets LINUX_2_2, since
        // 2.4 is not out until 2001-01-04. A date before 2.0's own release still gets LINUX_2_0.
        if (platform == Platform.SERVER && date.isBefore(LINUX_2_6.release)
                && worldStart.isBefore(MiningEra.CRYPTO_ERA)) {
            if (!date.isBefore(LINUX_2_4.release)) return LINUX_2_4;
            if (!date.isBefore(LINUX_2_2.release)) return LINUX_2_2;
            return LINUX_2_0;
        }
        // A world started on or after the crypto era gets LINUX_2_6 even on a date before its
        // release.
        return defaultFor(platform);
    }

    /** Whether this OS is a free default, or the default for this date and world start. */
    public boolean isDefaultOn(LocalDate date, LocalDate worldStart) {
        // This also covers the pre-2.6 Linuxes, which cost research yet can be handed out as a
        // date's default.
        return isDefault() || this == defaultFor(platform, date, worldStart);
    }

    /** Lookup by stable id (saved data, menu sync); unknown ids give null. */
    public static OperatingSystem byId(String id) {
        // Linear scan over all constants; no match gives null, which callers must handle.
        for (OperatingSystem os : values()) if (os.id.equals(id)) return os;
        return null;
    }
}
