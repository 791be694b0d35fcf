package com.example.datacenter.gametest;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopPricing;
import com.example.datacenter.staff.PartReplacement;
import com.example.datacenter.staff.PartSourcing;
import com.example.datacenter.staff.ServiceContract;
import com.example.datacenter.staff.TechnicianEntity;
import com.example.datacenter.staff.TechnicianJobs;
import com.example.datacenter.staff.TechnicianSkill;
import com.example.datacenter.staff.WorkstationBlock;
import com.example.datacenter.staff.WorkstationBlockEntity;
import com.example.datacenter.wallet.Wallet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Tests for the service contract: the daily fee, the replacement parts,
 * the response time, and the rule that contract and technician never buy
 * the same part twice.
 */
@PrefixGameTestTemplate(false)
@GameTestHolder("datacenter")
public final class ServiceContractGameTests {

    private static final String TEMPLATE = "empty";
    private static final BlockPos STATION = new BlockPos(1, 1, 1);
    private static final BlockPos RACK = new BlockPos(3, 1, 3);

    /** 50 US cents: the fee for one Server and day. */
    private static final long FEE = 50;
    /** The fee for three days, charged for one Server when signing. */
    private static final long ADVANCE = FEE * 3;
    /** The response time of the contract, in ticks. */
    private static final long RESPONSE = 600L;

    private ServiceContractGameTests() {
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /**
     * This builds a 5 × 4 × 5 stone shell with air inside, so the template's contents do not
     * matter. The workstation and the rack sit in the air space.
     */
    private static void room(GameTestHelper helper) {
        for (int x = 0; x <= 4; x++) {
            for (int y = 0; y <= 3; y++) {
                for (int z = 0; z <= 4; z++) {
                    boolean wall = x == 0 || x == 4 || y == 0 || y == 3 || z == 0 || z == 4;
                    helper.setBlock(new BlockPos(x, y, z), wall ? Blocks.STONE.defaultBlockState()
                            : Blocks.AIR.defaultBlockState());
                }
            }
        }
        // The workstation faces south, and the technician stands on the block south of it, inside
        // the room.
        helper.setBlock(STATION, ModBlocks.WORKSTATION.get().defaultBlockState()
                .setValue(WorkstationBlock.FACING, Direction.SOUTH));
        helper.setBlock(RACK, ModBlocks.RACK.get());
    }

    private static RackBlockEntity rack(GameTestHelper helper) {
        if (helper.getLevel().getBlockEntity(helper.absolutePos(RACK)) instanceof RackBlockEntity rack) {
            return rack;
        }
        throw new GameTestAssertException("no rack");
    }

    private static WorkstationBlockEntity bench(GameTestHelper helper) {
        if (helper.getLevel().getBlockEntity(helper.absolutePos(STATION))
                instanceof WorkstationBlockEntity bench) {
            return bench;
        }
        throw new GameTestAssertException("no workstation");
    }

    /* ---------------------------------------------------------------- */
    /*  The parts of a machine.                                          */
    /* ---------------------------------------------------------------- */

    private static NonNullList<ItemStack> parts(ItemStack server) {
        // Slot 0 holds the mainboard and each other index is a part role. Slots the container does
        // not fill stay empty.
        NonNullList<ItemStack> list = NonNullList.withSize(71, ItemStack.EMPTY);
        server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(list);
        return list;
    }

    /** The role of the first part the shop can still replace, {@code -1}
     *  if none can. */
    private static int wearing(ServerLevel level, ItemStack server) {
        NonNullList<ItemStack> list = parts(server);
        if (!(list.get(0).getItem() instanceof MainboardItem board)) {
            return -1;
        }
        // This returns the first role, in the order of replaceableRoles, whose part can wear out
        // and still has a shop replacement.
        for (int role : PartReplacement.replaceableRoles(board)) {
            if (list.get(role).isDamageableItem()
                    && PartSourcing.findReplacement(level, board, role, list.get(role)).isPresent()) {
                return role;
            }
        }
        return -1;
    }

    /** A prebuilt server with a part the shop can still replace. */
    private static ItemStack server(ServerLevel level) {
        for (var entry : ShopCatalog.entries()) {
            // The probed stack is thrown away and a new one is created for the rack.
            if (entry.category() == ShopCategory.PREBUILT && wearing(level, entry.createStack()) >= 0) {
                return entry.createStack();
            }
        }
        throw new GameTestAssertException("no prebuilt server with a replaceable wearing part");
    }

    /** Kills a wearing part of the server in the given bay, returns its role. */
    private static int kill(ServerLevel level, RackBlockEntity rack, int bay) {
        // The copy is edited while the rack's own stack stays unchanged. It is only swapped in
        // through setStackInSlot at the end.
        ItemStack server = rack.getInventory().getStackInSlot(bay).copy();
        NonNullList<ItemStack> list = parts(server);
        // The bay must hold a stack from server(). If no role is found, -1 makes the list lookup
        // below throw.
        int role = wearing(level, server);
        ItemStack part = list.get(role).copy();
        // This leaves the part one point short of its maximum damage. The check below confirms
        // that ComponentCondition counts that as defective.
        part.setDamageValue(part.getMaxDamage() - 1);
        check(ComponentCondition.isDefective(part), "the part is dead");
        list.set(role, part);
        server.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
        rack.getInventory().setStackInSlot(bay, server);
        return role;
    }

    /** Whether that part is dead. */
    private static boolean dead(RackBlockEntity rack, int bay, int role) {
        return ComponentCondition.isDefective(parts(rack.getInventory().getStackInSlot(bay)).get(role));
    }

    /** The shop price, in US cents, of the replacement part of that server. */
    private static long shopPrice(ServerLevel level, RackBlockEntity rack) {
        // findDefective returns null when no part is dead, so this must run after kill.
        PartReplacement.Target target = PartReplacement.findDefective(rack);
        check(target != null, "there is a dead part");
        return ShopPricing.currentPriceUsdCents(PartSourcing.findReplacement(
                level, target.board(), target.role(), target.dead()).orElseThrow().entry(), level);
    }

    private static Wallet fund(ServerLevel level, RackBlockEntity rack, java.util.UUID owner, long cents) {
        // The owner must be set first, because the wallet is looked up through the owner.
        rack.getOwner().set(owner, "boss");
        Wallet wallet = rack.getOwner().wallet(level);
        check(wallet != null, "the owner has a wallet");
        // Adding the difference sets the balance to exactly the given amount, whatever the wallet
        // already held. The check after it confirms the whole difference was applied.
        wallet.addUsdCents(cents - wallet.getUsdCents());
        check(wallet.getUsdCents() == cents, "the wallet holds " + wallet.getUsdCents());
        return wallet;
    }

    /* ================================================================ */
    /*  The whole round trip: sign, dead part, replacement for 125 %.    */
    /* ================================================================ */

    @GameTest(template = TEMPLATE)
    public static void contractReplacesDeadPart(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        RackBlockEntity rack = rack(helper);
        // Each test funds a different owner id, so the tests do not share a wallet balance.
        Wallet wallet = fund(level, rack, new java.util.UUID(0x10, 0x01), 10_000_000);
        rack.getInventory().setStackInSlot(0, server(level));

        /* ---- signing ----------------------------------------------- */
        ServiceContract contract = rack.getServiceContract();
        // State 0 is no contract, state 2 is resting, and isActive matches state 1, as the status
        // check further down shows.
        check(contract.state() == 0, "no contract to begin with");
        check(contract.sign(level, rack), "signed");
        check(contract.isActive(), "and active");
        /* Three days for one Server, in advance. */
        check(wallet.getUsdCents() == 10_000_000 - ADVANCE,
                "three days for one Server up front: " + wallet.getUsdCents());
        // A second sign on an active contract must fail and leave the wallet untouched.
        check(!contract.sign(level, rack), "not signed twice");
        check(wallet.getUsdCents() == 10_000_000 - ADVANCE, "and not charged twice");

        /* ---- a healthy machine is free ------------------------------ */
        long now = level.getGameTime();
        contract.service(level, rack, now);
        check(wallet.getUsdCents() == 10_000_000 - ADVANCE,
                "a healthy machine costs nothing but the fee");

        /* ---- a part dies: fitted after the response time ------------ */
        int role = kill(level, rack, 0);
        long shop = shopPrice(level, rack);
        long price = ServiceContract.partPrice(shop);
        // Rounding to the nearest cent: a shop price of 999 gives 1,248.75, billed as 1,249. The
        // price > shop check also needs a shop price of at least 2 cents, since 1 × 1.25 rounds
        // back to 1.
        check(price == Math.round(shop * 1.25) && price > shop,
                "the part is billed at 125 %: " + shop + " -> " + price);
        long before = wallet.getUsdCents();

        // Detecting the dead part at now + 40 starts the response time, so the part is fitted no
        // earlier than now + 40 + RESPONSE.
        contract.service(level, rack, now + 40);
        check(dead(rack, 0, role), "the service needs a moment");

        // Seeing the dead part again one tick before the deadline must not fit it early.
        contract.service(level, rack, now + 40 + RESPONSE - 1);
        check(dead(rack, 0, role), "one tick short of the response time");

        contract.service(level, rack, now + 40 + RESPONSE);
        check(!dead(rack, 0, role), "then the new part is in");
        check(PartReplacement.findDefective(rack) == null, "nothing dead is left");

        /* The part, and the fee for the ticks that passed. */
        long spent = before - wallet.getUsdCents();
        // The expected 15 to 16 cents is the fee for the 640 ticks since signing: one day is 2,000
        // ticks, so 50 × 640 / 2,000 = 16, with one cent allowed for rounding. The advance paid at
        // signing is not counted against this running fee.
        check(spent >= price + 15 && spent <= price + 16,
                "one part and the fee: " + spent + " for a part of " + price);

        /* ---- and back to paying the fee ----------------------------- */
        check(contract.isActive(), "still active");
        contract.service(level, rack, now + 80 + RESPONSE);
        // Another 40 ticks add 50 × 40 / 2,000 = 1 cent, so the cap is price + 17. Anything more
        // would mean a second part was bought.
        check(before - wallet.getUsdCents() <= price + 17,
                "and nothing is bought a second time");

        helper.succeed();
    }

    /* ================================================================ */
    /*  The fee is per day and per Server: one Server three times the    */
    /*  fee, two Servers six times, and the screen shows the whole       */
    /*  contract.                                                        */
    /* ================================================================ */

    @GameTest(template = TEMPLATE)
    public static void feeRunsPerServerAndDay(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        RackBlockEntity rack = rack(helper);
        Wallet wallet = fund(level, rack, new java.util.UUID(0x10, 0x02), 100_000);
        ServiceContract contract = rack.getServiceContract();

        /* ---- the terms ---------------------------------------------- */
        check(ServiceContract.feePerServerCents() == FEE, "the default fee");
        /* An empty machine signs for one Server. */
        check(ServiceContract.signupCents(rack) == ADVANCE, "an empty machine signs as for one Server");

        /* ---- two Servers count twice -------------------------------- */
        rack.getInventory().setStackInSlot(0, server(level));
        rack.getInventory().setStackInSlot(1, server(level));
        // Each filled bay counts once, so the advance is 2 × 150 = 300 cents.
        check(ServiceContract.servers(rack) == 2 && ServiceContract.signupCents(rack) == 2 * ADVANCE,
                "two Servers count");

        check(contract.sign(level, rack), "signed");
        long start = wallet.getUsdCents();
        check(start == 100_000 - 2 * ADVANCE, "the advance for two");

        /* ---- eleven days for two Servers, one for one afterwards ---- */
        long now = level.getGameTime();
        contract.service(level, rack, now + 2_000);
        long day = start - wallet.getUsdCents();
        // 2,000 ticks are one day: 2 × 50 = 100 cents, less one for rounding.
        check(day >= 2 * FEE - 1 && day <= 2 * FEE, "one day for two Servers: " + day);

        contract.service(level, rack, now + 11 * 2_000);
        long eleven = start - wallet.getUsdCents();
        check(eleven >= 11 * 2 * FEE - 1 && eleven <= 11 * 2 * FEE, "eleven days for two Servers: " + eleven);

        // Emptying bay 1 means the twelfth day is billed for one Server only.
        rack.getInventory().setStackInSlot(1, ItemStack.EMPTY);
        contract.service(level, rack, now + 12 * 2_000);
        long twelve = start - wallet.getUsdCents();
        check(twelve >= 11 * 2 * FEE + FEE - 1 && twelve <= 11 * 2 * FEE + FEE,
                "the twelfth day for one: " + twelve);

        /* ---- the screen is told all of it --------------------------- */
        int status = rack.serviceContractStatus();
        // One status int carries state, Server count, markup and advance days. The days are
        // ADVANCE / FEE = 3.
        check(ServiceContract.stateOf(status) == 1
                        && ServiceContract.serversOf(status) == 1
                        && ServiceContract.partPercentOf(status) == 125
                        && ServiceContract.signupDaysOf(status) == ADVANCE / FEE
                        && ServiceContract.enabledIn(status),
                "the screen is told state and terms: " + status);
        check(rack.serviceContractFee() == FEE, "and the fee");

        /* ---- forty ticks bill forty ticks, not the days in between -- */
        for (long t = now + 500_000; t < now + 500_040; t++) {
            contract.tickAt(level, rack, t);
        }
        long idle = start - wallet.getUsdCents() - twelve;
        // From day twelve to now + 500,000 is 476,000 ticks, or 238 days. The loop then advances
        // one tick per call for 40 ticks, worth 1 cent, and up to 2 is allowed for rounding.
        check(idle >= 0 && idle <= 2, "forty ticks of fee, not 238 days: " + idle);

        /* ---- cancelled: nothing is billed any more ------------------ */
        contract.cancel();
        // After cancel, neither tickAt nor service may take anything, even 100,000 ticks later.
        contract.tickAt(level, rack, now + 600_000);
        contract.service(level, rack, now + 600_000);
        check(start - wallet.getUsdCents() == twelve + idle, "a cancelled contract bills nothing");

        helper.succeed();
    }

    /* ================================================================ */
    /*  With the money gone the contract rests - and the repair waits    */
    /*  for the next top-up, whether the wallet was short of the advance */
    /*  or of the fee.                                                   */
    /* ================================================================ */

    @GameTest(template = TEMPLATE)
    public static void contractRestsWithoutMoney(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        RackBlockEntity rack = rack(helper);
        // 149 cents is one short of the 150-cent advance.
        Wallet wallet = fund(level, rack, new java.util.UUID(0x10, 0x03), ADVANCE - 1);
        rack.getInventory().setStackInSlot(0, server(level));
        ServiceContract contract = rack.getServiceContract();

        /* ---- not even the advance ----------------------------------- */
        check(!contract.sign(level, rack), "one cent short of the advance: not signed");
        check(contract.state() == 0 && wallet.getUsdCents() == ADVANCE - 1,
                "and nothing taken");

        wallet.addUsdCents(1);
        // Exactly 150 cents: signing takes the advance down to zero.
        check(contract.sign(level, rack) && wallet.getUsdCents() == 0, "signed with the last cent");

        /* ---- two days in, the part dies, and nothing is there ------- */
        long now = level.getGameTime();
        contract.service(level, rack, now + 4_000);
        // 4,000 ticks are two days owed, 100 cents, with nothing left after the advance. The
        // contract moves to state 2 and the balance stays at zero.
        check(contract.state() == 2, "two days owed and nothing there: it rests");
        check(wallet.getUsdCents() == 0, "the wallet never goes below nothing");

        int role = kill(level, rack, 0);
        /* Two response times pass with an empty wallet. */
        contract.service(level, rack, now + 4_000 + RESPONSE + 40);
        contract.service(level, rack, now + 4_000 + 2 * RESPONSE + 80);
        check(dead(rack, 0, role) && contract.state() == 2,
                "a resting contract replaces nothing");
        // A resting contract does not cover the rack, and that is what lets a technician take the
        // repair.
        check(!ServiceContract.covers(rack), "and covers nothing - the technicians may");

        /* ---- payday: two overdue days, and the part ----------------- */
        wallet.addUsdCents(200);  // more than the two overdue days
        // Paying the debt reactivates the contract, but the dead part is still only due one
        // response time later.
        contract.service(level, rack, now + 40_000);
        // The 4,000 ticks before resting are two days, 100 cents. The 36,000 ticks spent resting
        // must add nothing, and the part must not be bought in this same call.
        check(wallet.getUsdCents() == 200 - 2 * FEE,
                "the two days owed are paid, and no fee ran while it rested");
        check(contract.isActive() && dead(rack, 0, role), "active again, the part is on its way");

        // One response time after payday the part is due, but the wallet cannot pay for it, so the
        // contract rests again.
        contract.service(level, rack, now + 40_000 + RESPONSE);
        long left = wallet.getUsdCents();
        // Payday left 200 − 100 = 100 cents. The 600 ticks since then cost 50 × 600 / 2,000 = 15,
        // which leaves 85, or 84 after rounding. The part is not fitted, so the test relies on its
        // contract price exceeding 85 cents.
        check(left >= 84 && left <= 85,
                "only the fee of those 600 ticks went: " + left);
        check(dead(rack, 0, role) && contract.state() == 2,
                "the part cannot be paid: it rests");

        /* ---- still unpaid, it stays resting ------------------------- */
        contract.service(level, rack, now + 40_040 + RESPONSE);
        check(wallet.getUsdCents() == left && contract.state() == 2,
                "and stays so");

        // Only the contract price of the part is added, so the fitted part costs all of it.
        wallet.addUsdCents(ServiceContract.partPrice(shopPrice(level, rack)));
        contract.service(level, rack, now + 40_080 + RESPONSE);
        check(!dead(rack, 0, role), "paid: the part is in");
        check(contract.isActive() && ServiceContract.covers(rack), "and the contract runs again");
        // Equality holds only if no fee ran while resting and the call that resumed the contract
        // billed no ticks, because exactly the part price was added.
        check(wallet.getUsdCents() == left, "for exactly the part: " + wallet.getUsdCents());

        helper.succeed();
    }

    /* ================================================================ */
    /*  The big test: a technician and a signed contract share a beat,   */
    /*  and neither of them replaces a part the other already did.       */
    /* ================================================================ */

    @GameTest(template = TEMPLATE)
    public static void technicianAndContractNeverBuyTwice(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        BlockPos rackPos = helper.absolutePos(RACK);
        RackBlockEntity rack = rack(helper);
        java.util.UUID owner = new java.util.UUID(0x10, 0x04);
        Wallet wallet = fund(level, rack, owner, 10_000_000);

        /* Same owner at the workstation, so the technician shops on her
           account and her wallet is the very one that was funded. */
        bench(helper).getOwner().set(owner, "boss");

        rack.getInventory().setStackInSlot(0, server(level));

        /* A technician with purchasing and diagnosis at the bench, knowing the room. */
        BlockPos station = helper.absolutePos(STATION);
        TechnicianEntity tech = TechnicianEntity.create(level, station, station.relative(Direction.SOUTH));
        tech.learn(TechnicianSkill.PURCHASING);
        tech.learn(TechnicianSkill.DIAGNOSIS);
        // The room is scanned now, so the technician finds the rack within this same tick.
        tech.scanRoomNow();

        ServiceContract contract = rack.getServiceContract();
        check(contract.sign(level, rack), "signed");
        long now = level.getGameTime();

        /* ---- a part dies, and the contract buys it ------------------ */
        int role = kill(level, rack, 0);
        long shop = shopPrice(level, rack);
        long start = wallet.getUsdCents();

        /* The contract covers the machine, so the technician has nothing
           to replace there: he may not buy what is already paid for. */
        check(ServiceContract.covers(rack), "the contract covers the machine");
        // While the contract covers the rack, the dead part must not count as technician work at
        // all.
        check(!TechnicianJobs.hasWork(level, tech, rackPos), "so the dead part is no work for him");
        check(!TechnicianJobs.perform(level, tech, rackPos), "and he does nothing there");
        check(dead(rack, 0, role) && wallet.getUsdCents() == start,
                "nothing bought, nothing fitted");

        contract.service(level, rack, now);
        contract.service(level, rack, now + RESPONSE);
        check(!dead(rack, 0, role), "the contract fitted it");
        long spent = start - wallet.getUsdCents();
        long price = ServiceContract.partPrice(shop);
        // The contract was signed at now, so 600 ticks of fee (15 cents) come on top of the part.
        // 16 is the upper bound.
        check(spent >= price && spent <= price + 16,
                "one part at the contract price: " + spent);

        /* ---- the part is in; the technician has nothing left to do -- */
        check(!TechnicianJobs.perform(level, tech, rackPos), "and he still has nothing to do");
        check(start - wallet.getUsdCents() == spent, "nothing bought twice");

        /* ---- a resting contract: he shops --------------------------- */
        int again = kill(level, rack, 0);
        long shopAgain = shopPrice(level, rack);

        /* The wallet runs dry and the contract rests. */
        wallet.addUsdCents(-wallet.getUsdCents());
        // With the wallet emptied, 2,000 ticks after the last call (one day owed) are enough to
        // make the contract rest.
        contract.service(level, rack, now + RESPONSE + 2_000);
        check(contract.state() == 2, "it rests");

        /* With the contract resting, the technician buys the part at the
           Shop price. */
        wallet.addUsdCents(10_000_000);
        long second = wallet.getUsdCents();
        check(TechnicianJobs.hasWork(level, tech, rackPos),
                "a resting contract leaves the repair to him");
        check(TechnicianJobs.perform(level, tech, rackPos), "and he does it");
        check(!dead(rack, 0, again), "repaired");
        // While the contract rests, the technician pays the plain shop price with no 125 % markup.
        check(second - wallet.getUsdCents() == shopAgain,
                "at the plain Shop price: " + (second - wallet.getUsdCents()));

        /* ---- the contract runs again, and buys nothing of its own --- */
        long afterTech = wallet.getUsdCents();
        contract.service(level, rack, now + RESPONSE + 2_000 + 40);
        contract.service(level, rack, now + 2 * RESPONSE + 2_080);
        check(contract.isActive(), "the contract is paid again");
        // These two calls may bill only fee, which stays below the price of a part. The technician
        // already fitted the part, so the contract finds nothing dead to buy.
        check(afterTech - wallet.getUsdCents() < shopAgain,
                "and bought no part of its own: " + (afterTech - wallet.getUsdCents()));

        helper.succeed();
    }

    /* ================================================================ */
    /*  Only the owner signs, and only the owner cancels.                */
    /* ================================================================ */

    @GameTest(template = TEMPLATE)
    public static void onlyTheOwnerSignsAndCancels(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        RackBlockEntity rack = rack(helper);
        Wallet wallet = fund(level, rack, new java.util.UUID(0x10, 0x06), 100_000);
        rack.getInventory().setStackInSlot(0, server(level));
        ServiceContract contract = rack.getServiceContract();

        /* ---- a stranger is turned away, and is charged nothing ------ */
        net.minecraft.world.entity.player.Player stranger = helper.makeMockPlayer(GameType.SURVIVAL);
        // The mock player's id differs from the owner's, so the toggle must neither sign nor
        // charge.
        contract.toggle(level, rack, stranger);
        check(contract.state() == 0 && wallet.getUsdCents() == 100_000,
                "a stranger signs nothing");

        /* ---- the owner signs, and the stranger cannot cancel -------- */
        check(contract.sign(level, rack), "the owner's contract");
        contract.toggle(level, rack, stranger);
        check(contract.isActive(), "and a stranger cancels nothing");

        /* ---- the machine changes hands; now he is the owner --------- */
        rack.getOwner().set(stranger.getUUID(), "stranger");
        Wallet own = rack.getOwner().wallet(level);
        // The new owner's wallet is set to exactly one advance, so signing leaves it at zero and
        // shows who paid.
        own.addUsdCents(ADVANCE - own.getUsdCents());
        // On an active contract a toggle cancels, and on none it signs.
        contract.toggle(level, rack, stranger);
        check(contract.state() == 0, "his own machine he cancels");
        contract.toggle(level, rack, stranger);
        check(contract.isActive() && own.getUsdCents() == 0, "and signs, for the advance");

        helper.succeed();
    }

    /* ================================================================ */
    /*  The contract state and the invoice survive a world reload, and a */
    /*  machine without a contract writes no extra NBT.                  */
    /* ================================================================ */

    @GameTest(template = TEMPLATE)
    public static void contractIsSavedAdditively(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        RackBlockEntity rack = rack(helper);
        Wallet wallet = fund(level, rack, new java.util.UUID(0x10, 0x05), ADVANCE);
        rack.getInventory().setStackInSlot(0, server(level));

        /* ---- a machine without a contract saves nothing new --------- */
        CompoundTag plain = rack.saveWithoutMetadata(level.registryAccess());
        // No key is written without a contract, so racks without one save as before.
        check(!plain.contains("serviceContract"), "a machine without a contract saves nothing new");

        /* ---- a resting contract with an invoice, and it comes back -- */
        ServiceContract contract = rack.getServiceContract();
        check(contract.sign(level, rack), "signed");
        contract.service(level, rack, level.getGameTime() + 4_000);
        check(contract.state() == 2 && wallet.getUsdCents() == 0,
                "resting, two days owed");

        CompoundTag saved = rack.saveWithoutMetadata(level.registryAccess());
        check(saved.getCompound("serviceContract").getInt("state") == 2,
                "the state is saved");
        double owed = saved.getCompound("serviceContract").getDouble("owed");
        check(owed > 2 * FEE - 1 && owed < 2 * FEE + 1, "and what is owed: " + owed);

        /* ---- the old save (no contract) loads clean, the new one back */
        rack.loadWithComponents(plain, level.registryAccess());
        check(rack.getServiceContract().state() == 0,
                "an old save loads without a contract");

        // Loading the saved tag brings back state 2 and the amount owed.
        rack.loadWithComponents(saved, level.registryAccess());
        check(rack.getServiceContract().state() == 2,
                "the saved one comes back resting");

        /* ---- with money back, the very next check resets the clock -- */
        wallet.addUsdCents(1_000);
        rack.getServiceContract().service(level, rack, level.getGameTime() + 8_000);
        check(rack.getServiceContract().isActive(), "and resumes once paid");
        long paid = 1_000 - wallet.getUsdCents();
        // The 4,000 ticks between resting and this call are not billed. Only the 100 cents owed
        // are taken, less one for rounding.
        check(paid >= 2 * FEE - 1 && paid <= 2 * FEE,
                "what was owed and no more - no fee for the time away: " + paid);

        /* ---- cancelled, the NBT goes away again --------------------- */
        rack.getServiceContract().cancel();
        check(!rack.saveWithoutMetadata(level.registryAccess()).contains("serviceContract"),
                "cancelled: nothing saved");

        /* ---- the Mining Rig and the Hosting Rack take contracts too - */
        helper.setBlock(new BlockPos(1, 1, 3), ModBlocks.MINING_RIG.get());
        helper.setBlock(new BlockPos(3, 1, 1), ModBlocks.HOSTING_RACK.get());
        check(level.getBlockEntity(helper.absolutePos(new BlockPos(1, 1, 3)))
                instanceof com.example.datacenter.staff.ServiceContractMachine,
                "the Mining Rig too");
        check(level.getBlockEntity(helper.absolutePos(new BlockPos(3, 1, 1)))
                instanceof com.example.datacenter.staff.ServiceContractMachine,
                "the Hosting Rack too");

        helper.succeed();
    }
}
