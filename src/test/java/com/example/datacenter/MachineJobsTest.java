/*
 * Drives whole machine jobs through a server started once for the class. Each test runs console
 * lines as a player (setblock, use, click at screen coordinates, tick, close and the mod's
 * datacenter commands) and then asserts on block entities and wallets. run records each setblock,
 * so the after-each hook can set those positions back to air. The before-each hook notes every
 * level's day time so that date jumps are undone. Every test shares one world, which is why each
 * one builds at its own z and compares wallets against amounts read before acting.
 */
package com.example.datacenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.datacenter.bank.Bank;
import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.hosting.HostingRackBlockEntity;
import com.example.datacenter.lifecycle.SalvageBenchBlockEntity;
import com.example.datacenter.mining.ChiaNetworkSpace;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mobfarm.MobFarmBlockEntity;
import com.example.datacenter.power.GridConnectionBlockEntity;
import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.rack.RoomThermalManager;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.shop.LogBuyerBlock;
import com.example.datacenter.software.OperatingSystem;
import com.example.datacenter.staff.WorkstationBlockEntity;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.wallet.Wallet;
import com.example.datacenter.wallet.WalletOwners;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The machine jobs no GameTest covers, run through the start's console lines; clicks are read off the printed
 *  screens (960x540). Each test builds at its own z >= 100, clears its blocks and puts the date back. */
class MachineJobsTest {
    /**
     * One server for the whole class, started when the class loads.
     */
    private static final MinecraftServer SERVER = Main.start();
    /**
     * Undo lines for setblocks, replayed after each test.
     */
    private final List<String> placed = new ArrayList<>();
    /**
     * Day times noted before each test and restored after it.
     */
    private final Map<ServerLevel, Long> clocks = new HashMap<>();

    /** The player whose screens open (the first to log in), an operator when this test logs him in. */
    private static ServerPlayer console() {
        // Reuses the start's console player when there is one; otherwise it logs in "Player" at
        // permission level 4.
        return Main.consolePlayer() != null ? Main.consolePlayer() : Main.login(SERVER, "Player", 4);
    }

    /** Runs console lines as the player; a setblock is undone after the test. */
    private void run(ServerPlayer player, String... lines) {
        for (String line : lines) {
            if (line.startsWith("setblock ")) {
                // Drops the last word, the block id, and appends air: "setblock 40 64 100
                // datacenter:bank_terminal" becomes "setblock 40 64 100 minecraft:air". Only
                // setblock lines are recorded.
                placed.add(line.substring(0, line.lastIndexOf(' ')) + " minecraft:air");
            }
            Main.run(SERVER, player, line);
        }
    }

    /** Shift-clicks the first stack of the item in the player's inventory on the open screen. */
    private void shiftClick(ServerPlayer player, Item item) {
        // Fails with a ClassCastException when the open screen is not a container screen.
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
        // Only slots backed by the player's own inventory are searched; orElseThrow fails the test
        // when no such stack exists.
        Slot slot = screen.getMenu().slots.stream()
                .filter(s -> s.container == player.getInventory() && s.getItem().is(item)).findFirst().orElseThrow();
        // Clicks one pixel inside the slot's corner, offset by the screen's GUI origin.
        run(player, "click " + (screen.getGuiLeft() + slot.x + 1) + " " + (screen.getGuiTop() + slot.y + 1) + " shift");
    }

    @BeforeEach
    void noteTheDate() {
        SERVER.getAllLevels().forEach(level -> clocks.put(level, level.getDayTime()));
    }

    @AfterEach
    void clearBlocksAndDate() {
        // Undo lines run as the console player, in the order they were recorded.
        placed.forEach(line -> Main.run(SERVER, console(), line));
        // Restores each level's noted day time, which undoes the date commands.
        clocks.forEach(ServerLevel::setDayTime);
    }

    @Test
    void bankLendsIntoTheWalletUpToTheCreditLine() {
        ServerPlayer player = console();
        ServerLevel level = player.serverLevel();
        UUID key = WalletOwners.keyFor(level, player.getUUID());
        Wallet wallet = Wallet.of(player);
        long usd = wallet.getUsdCents();
        long line = Bank.limitCents(level, key);

        run(player, "setblock 40 64 100 datacenter:bank_terminal", "use 40 64 100", "click 336 304"); // Borrow $100
        assertEquals(10_000, Bank.loan(level, key).principal(), "the loan");
        assertEquals(usd + 10_000, wallet.getUsdCents(), "the sum lent is in the wallet");

        run(player, "click 564 304", "click 336 304"); // Borrow max, then $100 past the line
        assertEquals(line, Bank.loan(level, key).principal(), "no lending past the credit line");
        assertEquals(usd + line, wallet.getUsdCents());

        run(player, "click 567 320", "close"); // Repay all
        assertEquals(0, Bank.loan(level, key).principal(), "repaid");
        assertEquals(usd, wallet.getUsdCents());
    }

    @Test
    void tradingTerminalBuysAndSellsAtTheDatesPrice() {
        ServerPlayer player = console();
        Wallet wallet = Wallet.of(player);
        run(player, "datacenter date 2013-06-01", "datacenter addusd 1000",
                "setblock 40 64 104 datacenter:trading_terminal", "use 40 64 104");
        long usd = wallet.getUsdCents();
        long btc = wallet.units(CoinMarket.BTC);
        double price = CoinMarket.BTC.priceOn(LocalDate.of(2013, 6, 1)).getAsDouble();

        run(player, "click 555 319"); // Buy $100 of BTC
        assertEquals(usd - 10_000, wallet.getUsdCents(), "paid $100");
        assertEquals(99 / price, (wallet.units(CoinMarket.BTC) - btc) / 1e8, 0.002, "$99 of BTC after the 1% fee");

        run(player, "click 505 319"); // Sell all
        assertEquals(0, wallet.units(CoinMarket.BTC), "all sold");
        assertTrue(wallet.getUsdCents() >= usd - 300, "sold for about what it cost");

        long eth = wallet.units(CoinMarket.ETH), before = wallet.getUsdCents();
        run(player, "click 375 221", "click 555 319", "close"); // ETH tab, Buy $100: ETH trades from 2015
        assertEquals(before, wallet.getUsdCents(), "no buy of a coin not trading yet");
        assertEquals(eth, wallet.units(CoinMarket.ETH));
    }

    @Test
    void dateCommandJumpsForwardOnlyForOperators() {
        ServerPlayer op = Main.login(SERVER, "Clockmaker", 4);
        ServerPlayer visitor = Main.login(SERVER, "Visitor", 0);
        ServerLevel level = op.serverLevel();
        LocalDate today = MiningEra.currentDate(level);
        // The target is relative to the world's current date, so it still lies ahead after other
        // tests move the date.
        LocalDate target = today.plusDays(400);

        run(op, "datacenter date " + target);
        assertEquals(target, MiningEra.currentDate(level), "jumped to the date");

        run(op, "datacenter date " + today, "datacenter date 2020-13-45");
        run(visitor, "datacenter date " + target.plusDays(30));
        assertEquals(target, MiningEra.currentDate(level), "a past date, a bad date and a non-operator are refused");
    }

    @Test
    void miningRigGpusEarnTheChosenCoin() {
        ServerPlayer player = console();
        Wallet wallet = Wallet.of(player);
        run(player, "datacenter addusd 100", "datacenter date 2018-01-01", "give datacenter:invidia_vtx_gtx_1070 2",
                "setblock 40 64 108 datacenter:mining_rig", "setblock 41 64 108 datacenter:grid_connection",
                "use 41 64 108", "close", "use 40 64 108", "click 475 128", "click 410 153"); // chain: Ethereum
        shiftClick(player, ModItems.INVIDIA_VTX_GTX_1070.get());
        shiftClick(player, ModItems.INVIDIA_VTX_GTX_1070.get());
        long eth = wallet.units(CoinMarket.ETH);
        long btc = wallet.units(CoinMarket.BTC);

        run(player, "close", "tick 2000");
        assertTrue(wallet.units(CoinMarket.ETH) > eth, "the GPUs mined Ethereum into the owner's wallet");
        assertEquals(btc, wallet.units(CoinMarket.BTC), "nothing else");
    }

    @Test
    void asicMinerOnTheGridMinesForItsOwnerWhoPaysTheBill() {
        ServerPlayer owner = Main.login(SERVER, "AsicOwner", 4);
        ServerPlayer broke = Main.login(SERVER, "AsicBroke", 0);
        run(owner, "datacenter addusd 1000", "setblock 40 64 112 datacenter:elyria_q",
                "setblock 41 64 112 datacenter:grid_connection", "use 41 64 112", "close", "use 40 64 112", "close");
        run(broke, "setblock 40 64 116 datacenter:elyria_q", "setblock 41 64 116 datacenter:grid_connection",
                "use 41 64 116", "close", "use 40 64 116", "close");

        run(owner, "tick 100");
        // The broke owner's BTC is read after 100 ticks, so whatever it mined before the supply
        // was cut is allowed.
        long brokeBtc = Wallet.of(broke).units(CoinMarket.BTC);
        run(owner, "tick 1900");
        assertTrue(Wallet.of(owner).units(CoinMarket.BTC) > 0, "the miner earned its owner bitcoin");
        // The 100000 cents compared here are the $1000 added above.
        assertTrue(Wallet.of(owner).getUsdCents() < 100_000, "the owner's wallet paid the grid");
        assertTrue(grid(owner, 112).getLastDrawFe() > 0, "the paid grid supplies");
        assertEquals(0, grid(owner, 116).getLastDrawFe(), "a bill the wallet can't pay cuts the supply");
        assertEquals(brokeBtc, Wallet.of(broke).units(CoinMarket.BTC), "no power, no more coins");
    }

    @Test
    void splitSystemCoolsTheRoomOfItsIndoorUnit() {
        ServerPlayer player = console();
        run(player, "datacenter addusd 1000", "setblock 40 64 150 minecraft:stone",
                "setblock 40 64 151 datacenter:elyria_q", "setblock 40 64 152 datacenter:grid_connection",
                "setblock 40 64 153 datacenter:ac_indoor_unit", "setblock 40 64 154 datacenter:refrigerant_wall_seal",
                "setblock 40 64 155 datacenter:refrigerant_pipe", "setblock 40 64 156 datacenter:ac_outdoor_unit",
                "setblock 41 64 156 datacenter:grid_connection");
        // Walls, floor and ceiling around z 151 to 153 seal the room.
        for (int z = 151; z <= 153; z++) {
            run(player, "setblock 39 64 " + z + " minecraft:stone", "setblock 41 64 " + z + " minecraft:stone",
                    "setblock 40 63 " + z + " minecraft:stone", "setblock 40 65 " + z + " minecraft:stone");
        }
        run(player, "use 40 64 152", "close", "use 41 64 156", "close", "use 40 64 151", "close", "tick 2000");
        float room = RoomThermalManager.airTempC(player.level(), new BlockPos(40, 64, 151));
        assertTrue(room < 30f, "the hot miner's sealed room is cooled: " + room + " °C");
        assertTrue(grid(player, 156).getLastDrawFe() > 10, "the outdoor unit draws more than idle");
    }

    /**
     * Every test puts its grid connection at x 41 and y 64, so the z alone finds it.
     */
    private static GridConnectionBlockEntity grid(ServerPlayer player, int z) {
        return (GridConnectionBlockEntity) player.level().getBlockEntity(new BlockPos(41, 64, z));
    }

    @Test
    void anOsPortedInAnOwnedLabIsOfferedOnTheOwnersRack() {
        ServerPlayer player = console();
        player.getInventory().add(StarterKit.assembledStarterServer());
        run(player, "datacenter addusd 100", "datacenter date 2010-01-01",
                "setblock 40 64 140 datacenter:rack", "setblock 41 64 140 datacenter:grid_connection",
                "setblock 39 64 140 datacenter:cable_cat", "setblock 38 64 140 datacenter:software_lab",
                "use 41 64 140", "close", "use 40 64 140");
        shiftClick(player, ModItems.SERVER.get());
        run(player, "close", "use 38 64 140", "click 380 160", "close", "tick 27000"); // port Windows Server 2008 R2 at 15.5 KB/s
        run(player, "use 40 64 140", "click 419 288", "close"); // the rack's OS row: >
        var rack = (RackBlockEntity) player.level().getBlockEntity(new BlockPos(40, 64, 140));
        assertEquals(OperatingSystem.WINDOWS_SERVER_2008, rack.getSoftware().current(), "the owner's rack offers it");
    }

    @Test
    void salvageBenchRefurbishesOnlyWithPaste() {
        ServerPlayer player = console();
        Item cpu = ModItems.AMP_PISTON_ATHLON_64_3500PLUS.get();
        ItemStack worn = new ItemStack(cpu); // worn down: no console line wears a part
        worn.setDamageValue(worn.getMaxDamage() - 2);
        player.getInventory().add(worn);
        run(player, "setblock 40 64 120 datacenter:salvage_bench", "use 40 64 120");
        shiftClick(player, cpu);
        run(player, "click 445 222", "close", "tick 250"); // Refurbish
        var bench = (SalvageBenchBlockEntity) player.level().getBlockEntity(new BlockPos(40, 64, 120));
        ItemStack part = bench.getInventory().getStackInSlot(SalvageBenchBlockEntity.PART_SLOT);
        assertEquals(part.getMaxDamage() - 2, part.getDamageValue(), "no refurbishing without paste");

        run(player, "give datacenter:thermal_paste", "use 40 64 120");
        shiftClick(player, ModItems.THERMAL_PASTE.get());
        run(player, "close", "tick 250");
        part = bench.getInventory().getStackInSlot(SalvageBenchBlockEntity.PART_SLOT);
        assertTrue(part.getDamageValue() < part.getMaxDamage() / 2, "refurbished: " + part.getDamageValue());
        assertEquals(1, ComponentCondition.refurbishCount(part));
        assertTrue(bench.getInventory().getStackInSlot(SalvageBenchBlockEntity.PASTE_SLOT).isEmpty(), "paste used");
    }

    @Test
    void logBuyerPaysLessForTheSecondStackButNeverBelowTheFloor() {
        ServerPlayer seller = Main.login(SERVER, "LogSeller", 4); // empty hand: the logs go into it
        Wallet wallet = Wallet.of(seller);
        double floorUsd = LogBuyerBlock.OPENING_USD_PER_LOG * Config.TIMBER_DEMAND_FLOOR.get();
        long usd = wallet.getUsdCents();
        run(seller, "setblock 40 64 160 datacenter:log_buyer", "give minecraft:oak_log 64", "use 40 64 160");
        long first = wallet.getUsdCents() - usd;
        run(seller, "give minecraft:oak_log 64", "use 40 64 160");
        long second = wallet.getUsdCents() - usd - first;
        assertTrue(second < first, "the second stack pays less: " + first + " then " + second);
        assertTrue(second >= Math.round(64 * floorUsd * 100), "not below the floor");
        assertEquals(floorUsd, LogBuyerBlock.usdPerLog(1e9), 1e-9, "the floor after a world of sales");
    }

    @Test
    void aReloadedWorkstationDoesNotChargeTheWorldsAgeInWages() {
        ServerPlayer player = console();
        ServerLevel level = player.serverLevel();
        BlockPos pos = new BlockPos(40, 64, 180);
        run(player, "datacenter addusd 1000", "setblock 40 64 180 datacenter:workstation", "use 40 64 180", "close",
                "tick 2000");
        var bench = (WorkstationBlockEntity) level.getBlockEntity(pos);
        var reloaded = new WorkstationBlockEntity(pos, bench.getBlockState());
        // loadWithComponents on a fresh entity stands for a chunk reload.
        reloaded.loadWithComponents(bench.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        long usd = Wallet.of(player).getUsdCents();
        for (int i = 0; i < 40; i++) { // a wage round of the original and of the reloaded bench
            SERVER.tickServer();
            // The reloaded copy is ticked by hand, since only the original is in the level.
            WorkstationBlockEntity.tick(level, pos, bench.getBlockState(), reloaded);
        }
        assertTrue(usd - Wallet.of(player).getUsdCents() < 10, "a few ticks of wages, not the world's age");
        // The technician is an entity, not a setblock, so it is removed here instead of by the
        // undo lines.
        reloaded.findTechnician(level).discard();
    }

    @Test
    void aSimulatorKeepsItsComputeWhenTheRolledLootFitsNoSlot() {
        ServerPlayer player = console();
        player.getInventory().add(StarterKit.assembledStarterServer());
        run(player, "datacenter addusd 100", "setblock 40 64 184 datacenter:rack",
                "setblock 41 64 184 datacenter:grid_connection", "setblock 39 64 184 datacenter:cable_cat",
                "setblock 38 64 184 datacenter:mob_farm_sim", "use 41 64 184", "close", "use 40 64 184");
        shiftClick(player, ModItems.SERVER.get());
        var farm = (MobFarmBlockEntity) player.level().getBlockEntity(new BlockPos(38, 64, 184));
        for (int i = 0; i < MobFarmBlockEntity.OUTPUT_SLOTS; i++) { // partial stacks of what the farm never rolls
            farm.getInventory().setStackInSlot(i, new ItemStack(ModItems.THERMAL_PASTE.get()));
        }
        run(player, "close", "tick 2000");
        assertTrue(farm.getProgressBytes() >= MobFarmBlockEntity.ROLL_COST_BYTES, "no roll paid for loot that was lost");
        for (int i = 0; i < MobFarmBlockEntity.OUTPUT_SLOTS; i++) {
            assertEquals(1, farm.getInventory().getStackInSlot(i).getCount());
        }
    }

    @Test
    void miningRigScreenShowsChiasNetspaceBeyondEightExabytes() {
        ServerPlayer player = console();
        run(player, "datacenter date 2022-01-01", "setblock 40 64 188 datacenter:mining_rig", "use 40 64 188",
                "click 475 128", "click 410 213"); // chain: Chia
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, -1, -1, 0f);
        // Dividing by 1024^6 gives exabytes in the same binary units that ByteFormat uses.
        double exabytes = ChiaNetworkSpace.netspaceOn(LocalDate.of(2022, 1, 1)).getAsDouble() / Math.pow(1024, 6);
        String network = String.format(Locale.ROOT, "Network: %.1f EB", exabytes);
        run(player, "close");
        assertTrue(graphics.drawn.stream().anyMatch(text -> text.text().equals(network)), network + " is shown");
    }

    @Test
    void aReloadedHostingRackKeepsItsUpkeep() {
        ServerPlayer player = console();
        ServerLevel level = player.serverLevel();
        BlockPos pos = new BlockPos(40, 64, 192);
        run(player, "setblock 40 64 192 datacenter:hosting_rack");
        var rack = (HostingRackBlockEntity) level.getBlockEntity(pos);
        long now = level.getGameTime();
        rack.getUpkeep().stamp(now, true, true); // a technician's care and skill
        var reloaded = new HostingRackBlockEntity(pos, rack.getBlockState());
        reloaded.loadWithComponents(rack.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(rack.getUpkeep().discount(now, 40f, true), reloaded.getUpkeep().discount(now, 40f, true),
                "the care and skill stamps outlast a reload");
    }
}
