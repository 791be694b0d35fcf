/*
 * Defines every tunable of the mod as a NeoForge ModConfigSpec value. Each one is registered on
 * one shared builder as the static fields initialise in textual order, and SPEC then freezes them.
 * Other code reads a setting by calling get() on its public field. Dotted keys such as "economy.x"
 * place a value in the TOML table named by the prefix, so settings of one section can be declared
 * far apart and still sit together in the file. The start date is the one value with its own
 * parsing: parseStart is both the define-time validator and the reader behind
 * startDateForNewWorlds, which falls back to MiningEra.LEGACY_START for anything unusable.
 */
package com.example.datacenter;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.shop.ShopCatalog;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds settings only: the class is final and its constructor private, so it is neither subclassed
 * nor instantiated, and all its state lives in the static fields.
 */
public final class Config {
    /**
     * Shared by every field initialiser below. Each define or defineInRange call appends to it,
     * which is why SPEC can be built only after the last of them.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // --- Calendar / progression ---
    public static final ModConfigSpec.IntValue FICTIONAL_DAYS_PER_MC_DAY = BUILDER
            .comment(
                    "How many days the in-world calendar advances per Minecraft day.",
                    "This drives everything dated: which hardware the Shop will sell, which coins",
                    "exist yet, and how fast real historical prices and mining difficulty move.",
                    "",
                    "WARNING: changing this on a world that is already in progress moves its date",
                    "retroactively, because the date is computed from elapsed Minecraft days rather",
                    "than stored. Halving this value halves the current in-world date, which can",
                    "un-release hardware a player already owns and reprice their whole inventory.",
                    "Safe to set before the first world; think twice afterwards.")
            .defineInRange("calendar.fictionalDaysPerMcDay", 12, 1, 365);

    /**
     * The range a new world's start date must fall in.
     */
    public static final LocalDate EARLIEST_START = LocalDate.of(1998, 8, 24);
    /**
     * Together with EARLIEST_START this is the inclusive window parseStart accepts. Both are plain
     * LocalDate constants, not config values, so only a code change moves them. The default of
     * START_DATE_FOR_NEW_WORLDS must stay inside them, or its own validator would refuse it.
     */
    public static final LocalDate LATEST_START = LocalDate.of(2008, 12, 31);

    /**
     * The predicate receives the raw Object read from the file and passes only when parseStart
     * yields a date, so bad text, a wrong type and an out-of-range date are all refused alike. The
     * default string parses to exactly LATEST_START and therefore passes.
     */
    public static final ModConfigSpec.ConfigValue<String> START_DATE_FOR_NEW_WORLDS = BUILDER
            .comment(
                    "The first day of the calendar for NEW worlds, as YYYY-MM-DD (1998-08-24 to 2008-12-31).",
                    "The hardware catalogue begins on 1998-08-24 with its first processors.",
                    "Read once, when a world runs for the first time, and stored with that world -",
                    "changing it later never moves a world that exists. Worlds that ran before this",
                    "setting existed keep 2008-12-31.",
                    "Before 2009-01-03 there is no Bitcoin yet: the Shop, hosting and compute work,",
                    "mining starts with the real first block.",
                    "With Tycoon Calendar installed its start is used instead (calendar.startDate /",
                    "calendar.fixedStartDate in tycooncalendar-common.toml).")
            .define("calendar.startDateForNewWorlds", "2008-12-31",
                    value -> parseStart(value) != null);

    // --- Economy ---
    public static final ModConfigSpec.DoubleValue MARKET_DEPTH_IMPACT = BUILDER
            .comment(
                    "How hard a large sale pushes down its own price.",
                    "",
                    "The day's historical price is what a small order gets. A large one is measured",
                    "against that day's real traded volume: at strength 1.0 an order the size of a",
                    "whole day's trading is filled at half the price, a tenth of a day's volume at",
                    "about 91%, a hundredth at 99%. The world's price never moves - only what your",
                    "own order is filled at, while it is being filled.",
                    "",
                    "This is what stops a hundred thousand Bitcoin mined in 2011 being sold into a",
                    "market that really turned over a few thousand dollars a day. Set to 0 to switch",
                    "it off and fill every order at the historical price, as before.")
            .defineInRange("market.depthImpact", 1.0, 0.0, 100.0);

    /**
     * The upper bound is 0.95, so a loss of a full 100% a year cannot be configured.
     */
    public static final ModConfigSpec.DoubleValue ANNUAL_DEPRECIATION = BUILDER
            .comment(
                    "How much of its value hardware loses per year after its real release date.",
                    "Prices are real launch MSRPs; 0.30 = 30% a year, the real second-hand shape.")
            .defineInRange("economy.annualDepreciation", 0.30, 0.0, 0.95);

    /**
     * Whole years only, from 1 to 30: there is no setting for a part that is never sold new, nor
     * for a fraction of a year.
     */
    public static final ModConfigSpec.IntValue NEW_STOCK_YEARS = BUILDER
            .comment(
                    "How many years after its real release a component is still sold new.",
                    "After that only the used listing remains, as in reality.")
            .defineInRange("economy.newStockYears", 3, 1, 30);

    /**
     * Worked number: at the default 0.02, a part that launched at 1,000 dollars bottoms out at 20
     * dollars. A value of 0 lets the used price fall to nothing, and 1.0 holds it at launch price.
     */
    public static final ModConfigSpec.DoubleValue USED_FLOOR = BUILDER
            .comment("Scrap value: the lowest fraction of launch price a used part ever falls to.")
            .defineInRange("economy.usedFloor", 0.02, 0.0, 1.0);

    /**
     * Worked number in the described order: a part the Shop sells today for 100 fetches 80 at the
     * default 0.8, before its condition is applied, and the catalog-price cap then bounds the
     * result. The range stops at 1.0, so this factor alone never exceeds today's buy price.
     */
    public static final ModConfigSpec.DoubleValue SELL_BACK_FACTOR = BUILDER
            .comment(
                    "Fraction of today's buy price paid when selling hardware back to the Shop,",
                    "before the item's own remaining condition is applied. 0.8 is 80%.",
                    "A payout is additionally capped at the item's un-inflated catalog price, so",
                    "raising this above 1.0 will not turn hoarding into a profit.")
            .defineInRange("economy.sellBackFactor", 0.8, 0.0, 1.0);

    /**
     * The lower bound of one dollar keeps the half-life positive. A larger value means more
     * dollars of sales are needed to halve the distance to the floor, so prices fall more slowly.
     */
    public static final ModConfigSpec.DoubleValue TIMBER_HALF_LIFE_USD = BUILDER
            .comment(
                    "The Log Buyer's demand: every dollar of wood sold (at opening prices) pushes its prices",
                    "down, permanently, towards the floor below. This is how many dollars of sales halve",
                    "the distance to that floor. 2000 means the falling part pays about $2,600 in total and",
                    "the floor is reached after roughly 3,000 logs.")
            .defineInRange("economy.timberHalfLifeUsd", 2000.0, 1.0, 1_000_000.0);

    /**
     * At 0.0 the floor is zero, so continued selling drives prices towards nothing. At 1.0 the
     * floor equals the opening price, so there is no distance left to fall and
     * TIMBER_HALF_LIFE_USD has no effect.
     */
    public static final ModConfigSpec.DoubleValue TIMBER_DEMAND_FLOOR = BUILDER
            .comment(
                    "Where the Log Buyer's demand settles, as a fraction of its opening prices.",
                    "0.10 leaves a $5 log at 50 cents for the rest of the world's life.")
            .defineInRange("economy.timberDemandFloor", 0.10, 0.0, 1.0);

    /**
     * Worked number: at the default 2, a pool payout of 100 coins arrives as 98. The setting
     * cannot exceed 50 percent.
     */
    public static final ModConfigSpec.DoubleValue POOL_FEE_PERCENT = BUILDER
            .comment(
                    "Mining pool fee in percent, taken off every pool payout. 2 is what Slush's Pool",
                    "charged in 2010 and what the big pools charge today. Solo mining pays no fee.")
            .defineInRange("economy.poolFeePercent", 2.0, 0.0, 50.0);

    /**
     * Worked number: at 0.5, a part listed at 400 costs 200, and its sell-back is figured from
     * that same 200. The range stops at 0.001, so the factor itself can never be zero.
     */
    public static final ModConfigSpec.DoubleValue PRICE_MULTIPLIER = BUILDER
            .comment(
                    "Scales every price in the Shop - what you pay to buy and, through the same",
                    "figure, what you are paid to sell back, so the two never drift apart.",
                    "1.0 is the real launch price of the real hardware. Lower it for a faster game;",
                    "note that lowering prices and raising incomes multiply together, so moving both",
                    "by 3 is a factor of 9, not 6.")
            .defineInRange("economy.priceMultiplier", 1.0, 0.001, 100.0);

    /**
     * Zero is in range and makes mining pay nothing, while hashrate and the Mining Records stay as
     * they are. At 3.0, a machine that would earn 0.01 of a coin earns 0.03.
     */
    public static final ModConfigSpec.DoubleValue MINING_INCOME_MULTIPLIER = BUILDER
            .comment(
                    "Scales what mining pays out, every coin and every machine alike - the Mining",
                    "Rig, the ASIC miners and the Mining Container. 1.0 is the real share of the real",
                    "network at the real block reward. Hashrate itself is untouched, so the Mining",
                    "Records ladder still asks for the same real hashrate (see endgame.milestoneScale",
                    "for that side).")
            .defineInRange("economy.miningIncomeMultiplier", 1.0, 0.0, 1000.0);

    /**
     * Worked number of the described denominator: if the weighted real network counts 90 units and
     * the server's machines total 10, a machine of 1 unit competes as 1 in 100 with this on and 1
     * in 90 with it off.
     */
    public static final ModConfigSpec.BooleanValue PLAYERS_COUNT_TOWARD_NETWORK = BUILDER
            .comment(
                    "Whether every machine on the server counts toward the network a miner competes",
                    "against. On: the denominator is the weighted real network plus the hashrate of",
                    "everyone on the server, so players dilute each other and their own machines.",
                    "Off restores the pre-1.7.0 behaviour, where each machine raced only the history",
                    "books - on a server that paid ten rigs ten times the whole chain's emission.")
            .define("mining.playersCountTowardNetwork", true);

    /**
     * Worked number from the stated formula: where the real network has grown to 100 times its
     * anchor, p = 0.85 counts it as 100^0.85, about 50 times the anchor; p = 0.5 gives 10 times
     * and p = 1.0 the full 100. At the anchor itself the ratio is 1, so every p yields the real
     * figure there. The range 0.5 to 1.0 keeps p from reaching zero or exceeding one.
     */
    public static final ModConfigSpec.DoubleValue HISTORY_COMPRESSION = BUILDER
            .comment(
                    "How hard the real historical network is held back as it grows, as an exponent.",
                    "Each chain is measured from its own first day, where the real figure is used",
                    "untouched; from there the network counts as anchor * (real/anchor)^p.",
                    "",
                    "1.0 is the real history, to the hash - late game nothing a player builds matters,",
                    "because a thousand modern ASICs are 0.03% of the real 2026 Bitcoin network.",
                    "0.85 (default) keeps the early years exactly as they were and leaves a hundred",
                    "era-appropriate ASICs about 4% of the chain from 2016 on.",
                    "0.80 roughly doubles a late-game farm's share again.",
                    "",
                    "It is a power rather than a decay on purpose: the result can never shrink as the",
                    "calendar advances, so mining later is never easier than mining earlier.")
            .defineInRange("mining.historyCompression", 0.85, 0.5, 1.0);

    /**
     * Only the four capped coins named above are affected. Their cap is counted against this
     * world's own emission, not against the real chain's.
     */
    public static final ModConfigSpec.BooleanValue ENFORCE_SUPPLY_CAP = BUILDER
            .comment(
                    "Whether a coin's hard cap is enforced against what this world has actually paid",
                    "out: 21 million BTC, 84 million LTC, 28.7 billion KAS, 18.4 million XMR. With it",
                    "on, mining stops paying that coin once the world has emitted its cap, however",
                    "many miners are running. ETH, DOGE and XCH have no cap, as in reality.")
            .define("mining.enforceSupplyCap", true);

    /**
     * Zero is in range, so hosting can be made to earn nothing while its racks keep running; 2.0
     * doubles every Hosting Rack's income.
     */
    public static final ModConfigSpec.DoubleValue HOSTING_INCOME_MULTIPLIER = BUILDER
            .comment(
                    "Scales what a Hosting Rack earns. 1.0 is the default balance.",
                    "The one income source with no real-world dataset behind it, so it is the",
                    "sensible knob for a server that wants a faster or slower economy.")
            .defineInRange("economy.hostingIncomeMultiplier", 1.0, 0.0, 100.0);

    /**
     * The range stops at 1.0, so milestones can be made easier but never harder than the real
     * figures, and the lower bound of 0.001 keeps a target from reaching zero. At 0.05, a goal of
     * about 13,000 GPUs becomes about 650.
     */
    public static final ModConfigSpec.DoubleValue MILESTONE_SCALE = BUILDER
            .comment(
                    "How much of a real machine's (or network's) performance the Hall of Fame and the",
                    "Mining Records ask for. 1.0 = the real thing: Frontier is ~13,000 flagship GPUs,",
                    "the 2024 Bitcoin network needs ~900,000 hydro ASICs and ten gigawatts. That is the",
                    "default on purpose - this is an expert mod and energy is meant to be the wall.",
                    "Lower it for a shorter game: 0.05 puts Frontier at ~670 GPUs, eleven racks.")
            .defineInRange("endgame.milestoneScale", 1.0, 0.001, 1.0);

    /**
     * Worked number: a machine whose buffer holds 40,000 FE keeps 10,000 of it before passing
     * anything to the block below.
     */
    public static final ModConfigSpec.BooleanValue PASS_ENERGY_DOWN = BUILDER
            .comment(
                    "Racks, rigs, hosting racks and ASIC miners hand the power they do not need",
                    "to the block directly below them, so a stack can be fed by one cable at the top.",
                    "Each machine keeps a quarter of its own buffer before passing anything on.")
            .define("machines.passEnergyDown", true);

    /**
     * At the once-a-second cadence, ten machines add ten log entries every second, which is why it
     * stays off outside debugging.
     */
    public static final ModConfigSpec.BooleanValue MACHINE_DEBUG_LOG = BUILDER
            .comment(
                    "Every Rack, Mining Rig, Hosting Rack, ASIC miner and Synthesizer writes its state to the",
                    "log once a second - temperature, power, compute, hashrate. For finding a bug in one",
                    "machine, not for running a server: on the public server it was 99.6% of the log, 32 MB",
                    "in two hours, and buried every real message. Off unless you are debugging.")
            .define("debug.machineLog", false);

    /**
     * With heat off, the temperature-keyed settings below (the RELIABILITY_COOLING_* discount and
     * the temperature doubling described under INCIDENT_FREQUENCY) see only the fixed temperature.
     * Whatever discount or rate that temperature yields then applies to every machine.
     */
    public static final ModConfigSpec.BooleanValue HEAT_ENABLED = BUILDER
            .comment(
                    "The whole thermal model: machine temperature, throttling, thermal crashes, room",
                    "heating, air conditioning, water cooling and the heat side of wear.",
                    "Turn it off and every machine runs at a fixed comfortable temperature forever -",
                    "cooling hardware still places and still draws power, it simply has nothing left",
                    "to do, and the Certification Terminal's temperature and airflow criteria always",
                    "pass. Also measurably cheaper to tick, since the room lookups stop happening.",
                    "This is the single biggest lever for a lighter game; it removes a whole layer.")
            .define("machines.heatEnabled", true);

    /**
     * Independent of HEAT_ENABLED in this file, so either can be switched off alone.
     */
    public static final ModConfigSpec.BooleanValue DUST_ENABLED = BUILDER
            .comment(
                    "Dust: machines accumulating it over time, losing cooling capacity and wearing",
                    "faster, and needing an Air Duster or a Dust Filter. Off means no machine ever",
                    "collects any. The filter criterion of a Tier II certification then always passes.")
            .define("machines.dustEnabled", true);

    /**
     * Worked number: against the described rate of about 7 cents per kWh, 2.0 bills about 14
     * cents. A value of 0 makes grid power free.
     */
    public static final ModConfigSpec.DoubleValue GRID_PRICE_MULTIPLIER = BUILDER
            .comment(
                    "Scales the Grid Connection's electricity price. 1.0 is the real US industrial",
                    "rate for the in-world date (about 7 cents/kWh in 2009, 8.5 in 2025).",
                    "A German industrial customer pays roughly 2.0-2.5 times that.")
            .defineInRange("grid.priceMultiplier", 1.0, 0.0, 100.0);

    /**
     * At 1 kW = 1,000 FE/t, the default 10,000 kW is 10,000,000 FE/t, shared across every Grid
     * Connection. A value of 0 lifts the limit rather than cutting power off.
     */
    public static final ModConfigSpec.IntValue GRID_SITE_CAPACITY_KW = BUILDER
            .comment(
                    "The whole world's grid interconnect in kW, shared by every Grid Connection.",
                    "10,000 (10 MW) is a serious commercial site; the exaflop machines need 20 MW to",
                    "over 1 GW and must generate their own. 0 = unlimited.")
            .defineInRange("grid.siteCapacityKw", 10000, 0, 100_000_000);

    /**
     * Unlike GRID_SITE_CAPACITY_KW, this caps each hookup alone. With both set, a 10,000 kW site
     * fed by 2,500 kW connections needs four of them to draw its full capacity.
     */
    public static final ModConfigSpec.IntValue GRID_CONNECTION_KW = BUILDER
            .comment(
                    "Contracted capacity of one Grid Connection in kW (1 kW = 1,000 FE/t).",
                    "0 (the default) is unlimited: the grid delivers whatever is drawn and bills it.",
                    "Set a figure for a server that wants sites to buy several hookups.")
            .defineInRange("grid.connectionKw", 0, 0, 1_000_000);

    /**
     * Affects hosting income only, and it judges where power comes from rather than what produced
     * it.
     */
    public static final ModConfigSpec.BooleanValue GREEN_PREMIUM_ENABLED = BUILDER
            .comment(
                    "Customers pay a premium for a site that runs on its own generation rather than",
                    "the utility grid - up to 8% on hosting income at a fully self-supplied site.",
                    "The mod cannot see what a foreign mod's generator burns, so this measures",
                    "self-supply against utility supply rather than carbon; see power.SitePower.")
            .define("economy.greenPremium", true);

    /**
     * Both swings share one clock, so the best-paying hour is also the dearest. At 18:00, rent
     * stands at 115% and the kWh price at 125%; at 06:00 they are 85% and 75%.
     */
    public static final ModConfigSpec.BooleanValue LOAD_CURVE_ENABLED = BUILDER
            .comment(
                    "Hosting demand and the electricity tariff both follow the time of day: rent",
                    "swings +/-15% and the price per kWh +/-25%, both peaking at 18:00 and troughing",
                    "at 06:00, as real interactive load and real time-of-use pricing do. The hours",
                    "you earn most are the hours you pay most. See hosting.LoadCurve.")
            .define("economy.loadCurve", true);

    /**
     * Off keeps every exchanger in dry mode, so none of them ever consumes water.
     */
    public static final ModConfigSpec.BooleanValue EVAPORATIVE_COOLING_ENABLED = BUILDER
            .comment(
                    "Lets a Heat Exchanger run wet: far more heat rejected for the same fans, paid",
                    "for in evaporated water at the industry's real ~1.8 litres per kWh. Turn it off",
                    "and every exchanger stays a dry cooler. See cooling.Evaporative.")
            .define("machines.evaporativeCooling", true);

    /**
     * Off removes licence charges, fees and software crashes, but the Software Lab block can still
     * be placed and opened.
     */
    public static final ModConfigSpec.BooleanValue SOFTWARE_ENABLED = BUILDER
            .comment(
                    "The software layer: researching operating systems at a Software Lab and choosing",
                    "one per Rack, Hosting Rack and Mining Rig. Each is a real system with its real",
                    "release date, and each is a trade - throughput, power, stability, hosting income,",
                    "a developer fee or a monthly licence. Turned off, every machine runs the free",
                    "default with no effects, no licences and no software crashes; the Software Lab",
                    "still places and opens, it simply has nothing to do.")
            .define("software.enabled", true);

    /**
     * POLITICS_FREQUENCY at 0 has the same effect as this flag off, so either setting silences
     * politics.
     */
    public static final ModConfigSpec.BooleanValue POLITICS_ENABLED = BUILDER
            .comment(
                    "Politics: the state of the renewable subsidy, a carbon levy on grid power, a",
                    "moratorium on new grid connections, mining regulation, water restrictions and a",
                    "local-hosting mandate. Each is a state that changes at random times and never",
                    "twice to the same thing running - see politics.Politics.")
            .define("politics.enabled", true);

    /**
     * Worked number: at 1.0, one change per area comes about every two fictional years. At the
     * default calendar of 12 fictional days per Minecraft day, that is roughly every 61 Minecraft
     * days (730 / 12); at 2.0, about every 30.
     */
    public static final ModConfigSpec.DoubleValue POLITICS_FREQUENCY = BUILDER
            .comment(
                    "Scales how often policy changes. 1.0 means about one change every two",
                    "fictional years per area; 2.0 doubles that, 0 is the same as turning it off.")
            .defineInRange("politics.frequency", 1.0, 0.0, 100.0);

    /**
     * Incidents cost uptime, income and reputation, but never destroy a component, so turning this
     * off only removes setbacks.
     */
    public static final ModConfigSpec.BooleanValue INCIDENTS_ENABLED = BUILDER
            .comment(
                    "Things going wrong on their own: grid outages, DDoS attacks, seized fans,",
                    "coolant leaks and tripped power supplies. An incident costs uptime, income and",
                    "hosting reputation until it is dealt with, and never damages a component.",
                    "Turn it off for a purely constructive game.")
            .define("incidents.enabled", true);

    /**
     * Worked number of the described doubling: a fan's 30% a year at 40 C becomes 60% at 50 C and
     * 120% at 60 C, more than one seized fan a year per machine. This factor scales all of those
     * rates and is capped at 20.
     */
    public static final ModConfigSpec.DoubleValue INCIDENT_FREQUENCY = BUILDER
            .comment(
                    "Scales how often incidents happen. 1.0 is the real rate: 1.3 utility",
                    "interruptions a year (the US SAIFI average), four DDoS attacks, and per running",
                    "machine roughly 30% a year for a seized fan (real fan MTBF at 40 C), 15% for a",
                    "tripped supply and 10% for a coolant leak - all of them doubling for every 10 K",
                    "the machine runs hotter. A site of ten machines sees something every couple of",
                    "hours. 0 disables incidents entirely, as does incidents.enabled = false.")
            .defineInRange("incidents.frequency", 1.0, 0.0, 20.0);

    /**
     * Returns null for every rejection instead of throwing, so the one method serves both the
     * config validator and startDateForNewWorlds with identical rules.
     */
    private static LocalDate parseStart(Object value) {
        // A null or non-String value (the validator hands over an Object) fails the pattern match
        // and yields null.
        if (!(value instanceof String text)) return null;
        try {
            // Trimming lets stray spaces in the file pass. LocalDate.parse expects ISO form with a
            // four-digit year and a two-digit month and day, so a single-digit month throws.
            LocalDate date = LocalDate.parse(text.trim());
            // isBefore and isAfter reject only dates strictly outside the window, so
            // EARLIEST_START and LATEST_START themselves are accepted.
            if (date.isBefore(EARLIEST_START) || date.isAfter(LATEST_START)) return null;
            return date;
        } catch (DateTimeParseException e) {
            // Unparseable text is treated like an out-of-range date, so a typo in the file never
            // escapes as an exception.
            return null;
        }
    }

    /**
     * The start date for a world being created. Anything unparseable or out of range falls back
     * to the legacy start rather than failing.
     */
    public static LocalDate startDateForNewWorlds() {
        // Parses again rather than assuming the validator ran, so whatever string get() returns,
        // this method still produces a date.
        LocalDate parsed = parseStart(START_DATE_FOR_NEW_WORLDS.get());
        // For example, text that is not a date, or a date after LATEST_START, returns
        // MiningEra.LEGACY_START here.
        return parsed != null ? parsed : MiningEra.LEGACY_START;
    }

    /**
     * Works together with STARTER_KIT_COMMAND, which names the trigger; this flag decides whether
     * the kit is given out at all.
     */
    public static final ModConfigSpec.BooleanValue GIVE_STARTER_KIT = BUILDER
            .comment(
                    "Give each player a Rack, Mining Rig, Hosting Rack, two assembled Servers,",
                    "cabling and a solar panel when they create their island - see",
                    "startup.starterKitCommand for which command that is.",
                    "On a SkyBlock world this is load-bearing rather than generous: without a",
                    "working Mining Rig there is no legitimate path to the first dollar, and the",
                    "whole Shop economy is unreachable. Turn it off for a normal world, or when",
                    "the pack hands out its own starting gear.")
            .define("startup.giveStarterKit", true);

    /**
     * Defined without a validator, so any string is stored as given, including one that matches no
     * installed command.
     */
    public static final ModConfigSpec.ConfigValue<String> STARTER_KIT_COMMAND = BUILDER
            .comment(
                    "The command whose use hands the starter kit over. Until 1.7.8 the kit arrived",
                    "on a player's first login, which is right in a SkyBlock pack but wrong anywhere",
                    "else: an instance with no island system at all handed every newcomer a large",
                    "pile of free hardware nobody had asked for. Now the kit belongs to the moment a",
                    "player actually starts: the creation of their island.",
                    "Matched against the whole command line, so \"island create\" also matches",
                    "\"/island create Home\". A leading slash and capitals do not matter.",
                    "Default is \"island create\", the SkyWorlds mod's command - with that mod",
                    "installed the kit waits for the island to really stand, not just for the",
                    "command to be typed. A pack driving its islands with Skyblock Builder would set",
                    "\"sky create\" instead, and no mod dependency of any kind is needed for that -",
                    "any command of any mod works.",
                    "Empty means the kit is never handed out by itself. An operator can always hand",
                    "it over with /datacenter starterkit [player].")
            .define("startup.starterKitCommand", "island create");

    /**
     * Only visibility and purchase change; the entries stay defined either way, so turning this
     * back on restores them.
     */
    public static final ModConfigSpec.BooleanValue ARCADE_CATALOG = BUILDER
            .comment(
                    "Sell the Arcade catalog in the Shop: every Solar Flux panel tier including the",
                    "top three, and every Mekanism transport tier - cables, pipes, tubes, transporters",
                    "and conductors, basic through ultimate. Off by default, because a bought solar",
                    "field of the top tier beats building a reactor at all, which is the wrong shape",
                    "for the expert game and exactly right for a lighter one.",
                    "The entries exist either way; this only decides whether they can be seen and bought.")
            .define("shop.arcadeCatalog", false);

    /**
     * Each element is accepted only if it is a String that ShopCatalog.categoryNamed resolves, so
     * a misspelt category is refused. defineListAllowEmpty makes the empty default valid, and the
     * supplier gives the value a newly added element starts from.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CRAFTED_CATEGORIES = BUILDER
            .comment(
                    "Shop categories whose parts are made, not bought - for a pack in which another mod builds the",
                    "hardware (Chip Foundry makes processors, graphics cards, memory, drives and mainboards from chips).",
                    "The Shop neither shows nor sells them, staff cannot order them, and they cannot be sold back -",
                    "a part that can be made must not turn into money. Empty by default: the Shop sells everything.",
                    "Names as in the Shop's code: CPU_AMD, CPU_INTEL, CPU_SERVER, GPU_NVIDIA, GPU_AMD, GPU_DATACENTER,",
                    "GPU_MINING, RAM, STORAGE, MAINBOARD, MAINBOARD_MINING, FPGA, ASIC - and USED and PREBUILT, which",
                    "would otherwise still hand out the same parts second-hand or inside a complete server.",
                    "Client and server need the same list.")
            .defineListAllowEmpty("shop.craftedCategories", List.of(),
                    () -> "",
                    name -> name instanceof String str && ShopCatalog.categoryNamed(str) != null);

    /**
     * Worked number: in a crafted category at factor 2.0, a part priced at 500 today sells as a
     * blueprint for 1,000. The floor of 0.01 keeps a blueprint from costing nothing.
     */
    public static final ModConfigSpec.DoubleValue BLUEPRINT_PRICE_FACTOR = BUILDER
            .comment(
                    "Only matters with shop.craftedCategories: in such a category the Shop sells a blueprint (a licence)",
                    "for each part instead of the part itself. Its price is the part's current price times this factor.",
                    "1.0 = the blueprint costs as much as the part would. A blueprint cannot be sold back.",
                    "Client and server need the same value.")
            .defineInRange("shop.blueprintPriceFactor", 1.0, 0.01, 1000.0);

    /**
     * Worked number: with four arms, the default 60 ticks per part becomes 15 ticks, three
     * quarters of a second at 20 ticks a second.
     */
    public static final ModConfigSpec.IntValue ASSEMBLY_TICKS_PER_PART = BUILDER
            .comment(
                    "Assembly Line: ticks one Robot Arm needs to fit one part into the server on the belt.",
                    "Every further arm on the line shortens this - two arms take half as long, eight an eighth.",
                    "60 = three seconds per part with a single arm.")
            .defineInRange("assemblyLine.ticksPerPart", 60, 1, 12000);

    /**
     * Worked number: arms times ticks stays constant, so one arm draws 40 FE/t for 60 ticks and
     * four arms 160 FE/t for 15 ticks, 2,400 FE per part either way.
     */
    public static final ModConfigSpec.IntValue ASSEMBLY_ENERGY_PER_TICK = BUILDER
            .comment(
                    "Assembly Line: FE per tick for every Robot Arm, drawn only while a part is being fitted.",
                    "With the defaults one part costs 2400 FE however many arms there are - more arms are faster,",
                    "not cheaper. 0 = the line runs without power.")
            .defineInRange("assemblyLine.energyPerTick", 40, 0, 10000);

    /**
     * Worked number: at 10, a room with 30 fitted parts of one kind asks for 3 spares, and a room
     * with 4 asks for one because of the at-least-one rule. PARTS_DEPOT_MAX_STOCK caps the result.
     */
    public static final ModConfigSpec.IntValue PARTS_DEPOT_AUTO_STOCK_PERCENT = BUILDER
            .comment(
                    "Spare Parts Depot: the stock a bin holds by itself, as a share of the parts of that kind fitted",
                    "in the room - always at least one. 10 = one spare for every ten fitted. A bin set by hand ignores this.")
            .defineInRange("partsDepot.autoStockPercent", 10, 1, 100);

    /**
     * Applies to hand-set bins as well, so a bin set to 100 holds 64 at the default.
     */
    public static final ModConfigSpec.IntValue PARTS_DEPOT_MAX_STOCK = BUILDER
            .comment("Spare Parts Depot: the most parts one bin holds, whether set by hand or worked out.")
            .defineInRange("partsDepot.maxStockPerPart", 64, 1, 1024);

    /**
     * Worked number with the defaults: the discount is the full 20% at 45 C and below and none at
     * 65 C and above, growing evenly between, so a machine at 55 C gets 10%.
     */
    public static final ModConfigSpec.IntValue RELIABILITY_COOLING_MAX_PERCENT = BUILDER
            .comment(
                    "Upkeep: how much a well cooled machine takes off the wear and the sudden failures of its parts, in",
                    "percent, at reliability.coolingFullC and cooler. This comes on top of the temperature rule the mod",
                    "always had (every 10 degrees hotter halves a part's life). 0 = no such discount.")
            .defineInRange("reliability.coolingMaxPercent", 20, 0, 90);

    /**
     * The even ramp described under RELIABILITY_COOLING_START_C runs from that temperature down to
     * this one; the default gap is 20 degrees.
     */
    public static final ModConfigSpec.IntValue RELIABILITY_COOLING_FULL_C = BUILDER
            .comment("Upkeep: machine temperature (degrees C) at and below which the cooling discount is at its full value.")
            .defineInRange("reliability.coolingFullC", 45, 0, 150);

    /**
     * At the defaults, each degree below 65 C adds a twentieth of the full discount, which is 1
     * percent per degree for a 20% maximum.
     */
    public static final ModConfigSpec.IntValue RELIABILITY_COOLING_START_C = BUILDER
            .comment(
                    "Upkeep: machine temperature (degrees C) at and above which there is no cooling discount. Between this",
                    "and reliability.coolingFullC the discount grows evenly. A machine this hot or hotter, with no",
                    "technician, wears exactly as it did before 1.10.15.")
            .defineInRange("reliability.coolingStartC", 65, 0, 150);

    /**
     * Both conditions must hold: a paid technician, and a Spare Parts Depot that counts as stocked
     * under RELIABILITY_CARE_MIN_STOCK_PERCENT.
     */
    public static final ModConfigSpec.IntValue RELIABILITY_CARE_PERCENT = BUILDER
            .comment(
                    "Upkeep: discount on wear and failures, in percent, for machines in the room of a paid technician",
                    "whose room also has a stocked Spare Parts Depot. 0 = no such discount.")
            .defineInRange("reliability.carePercent", 15, 0, 90);

    /**
     * Worked number: bins asking for 20 parts in total count as stocked at the default 50 once
     * they hold 10.
     */
    public static final ModConfigSpec.IntValue RELIABILITY_CARE_MIN_STOCK_PERCENT = BUILDER
            .comment(
                    "Upkeep: how full a Spare Parts Depot has to be to count as stocked - what it holds as a share of",
                    "what its bins ask for. 100 = nothing may be missing.")
            .defineInRange("reliability.careMinStockPercent", 50, 1, 100);

    /**
     * Stacks with the cooling and care discounts, subject to RELIABILITY_MAX_TOTAL_PERCENT.
     */
    public static final ModConfigSpec.IntValue RELIABILITY_SKILL_PERCENT = BUILDER
            .comment(
                    "Upkeep: discount on wear and failures, in percent, for machines in the room of a paid technician",
                    "who has learnt Preventive maintenance. 0 = the course does nothing.")
            .defineInRange("reliability.skillPercent", 15, 0, 90);

    /**
     * Worked number: the defaults add up to 20 + 15 + 15 = 50 percent, so a cool machine with a
     * stocked, trained technician is held to 40.
     */
    public static final ModConfigSpec.IntValue RELIABILITY_MAX_TOTAL_PERCENT = BUILDER
            .comment("Upkeep: the most cooling, care and the course take off together, in percent.")
            .defineInRange("reliability.maxTotalPercent", 40, 0, 90);

    /**
     * Off also stops billing on existing contracts, so nobody is charged for service that is no
     * longer given.
     */
    public static final ModConfigSpec.BooleanValue SERVICE_CONTRACT_ENABLED = BUILDER
            .comment(
                    "Service contract: whether Racks, Mining Rigs and Hosting Racks can be put under one at all.",
                    "Off, nothing new can be signed and existing contracts neither bill nor repair.")
            .define("serviceContract.enabled", true);

    /**
     * Worked number: against a technician at 425 cents a day, the default 50 cents per Server
     * breaks even at 8.5 Servers, so the contract is dearer from nine on.
     */
    public static final ModConfigSpec.IntValue SERVICE_CONTRACT_FEE_PER_SERVER_CENTS = BUILDER
            .comment(
                    "Service contract: the fee per Server in the machine and fictional day, in cents.",
                    "A technician who buys parts costs 425 a day for the whole room - the contract is the dearer way",
                    "from about nine Servers on.")
            .defineInRange("serviceContract.feePerServerCents", 50, 0, 1_000_000);

    /**
     * The minimum of 100 means a part is never billed below the Shop's price of the day; the
     * default 125 adds a quarter.
     */
    public static final ModConfigSpec.IntValue SERVICE_CONTRACT_PART_PRICE_PERCENT = BUILDER
            .comment("Service contract: what a replaced part is billed at, in percent of the Shop price of the day.")
            .defineInRange("serviceContract.partPricePercent", 125, 100, 1000);

    /**
     * Worked number: signing for a machine with 10 Servers at the defaults pays 3 × 10 × 50 =
     * 1,500 cents up front.
     */
    public static final ModConfigSpec.IntValue SERVICE_CONTRACT_SIGNUP_DAYS = BUILDER
            .comment(
                    "Service contract: fictional days of fee paid in advance on signing, not refunded on cancelling.",
                    "Keeps a contract from being signed only for the minute a part has died.")
            .defineInRange("serviceContract.signupDays", 3, 0, 30);

    /**
     * At 20 ticks a second, the maximum of 24,000 is twenty minutes, one full Minecraft day. A
     * value of 0 fits the new part without delay.
     */
    public static final ModConfigSpec.IntValue SERVICE_CONTRACT_RESPONSE_TICKS = BUILDER
            .comment("Service contract: ticks between a part dying and the service fitting the new one (600 = 30 seconds).")
            .defineInRange("serviceContract.responseTicks", 600, 0, 24000);

    /**
     * Built after every define above because static fields initialise in textual order. It is
     * package-private, so only classes in this package can reach it to register the spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Private and empty, so Config is never instantiated.
     */
    private Config() {
    }
}
