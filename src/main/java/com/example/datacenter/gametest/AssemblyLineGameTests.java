/*
 * Game tests that build a small assembly line in an empty template and check its behaviour. Blocks
 * are placed at fixed relative positions and the controller is told to rescan. A prebuilt server
 * from the shop catalog goes into the controller as the pattern, and parts are fed through the
 * controller's automation handler. The tests then drive the controller by calling tick directly
 * instead of waiting for server ticks. The slot layout they rely on is pattern in slot 0, chassis
 * in slot 1, parts in slots 2 to 28 and the finished server in slot 29. The pattern must sit in
 * slot 0 before any part is accepted.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.assembly.AssemblyControllerBlockEntity;
import com.example.datacenter.assembly.AssemblyLine;
import com.example.datacenter.assembly.AssemblyStatus;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.server.ServerBlueprint;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * Prüft das Fließband im echten Server: Aufbau der Linie, Annahme der Teile,
 * Einbau nach Muster und Herausgabe an der Ausgabe.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class AssemblyLineGameTests {
    /**
     * Every test runs in this empty structure; build places all line blocks itself.
     */
    private static final String TEMPLATE = "empty";

    // Linie: Controller(1,1,1) Band(2,1,1) Ausgabe(3,1,1) Roboterarm(2,2,1).
    private static final BlockPos CONTROLLER = new BlockPos(1, 1, 1);
    private static final BlockPos CONVEYOR = new BlockPos(2, 1, 1);
    private static final BlockPos OUTPUT = new BlockPos(3, 1, 1);
    /**
     * The arm sits directly above the conveyor; assemblyLineNeedsAnArm places it at this same spot
     * after the first scan.
     */
    private static final BlockPos ARM = new BlockPos(2, 2, 1);

    /**
     * Only static test methods, so no instances.
     */
    private AssemblyLineGameTests() {
    }

    /**
     * A false condition throws GameTestAssertException, which fails the running test with the
     * given message.
     */
    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    // Muster aus dem Katalog: der erste Komplettserver mit mindestens vier Teilen.
    private static ItemStack pattern() {
        // Walks the catalog in its own order and returns the first match, so the pattern every
        // test uses depends on that order.
        for (ShopEntry entry : ShopCatalog.entries()) {
            if (entry.category() != ShopCategory.PREBUILT) {
                continue;
            }
            ItemStack stack = entry.createStack();
            ServerBlueprint plan = ServerBlueprint.of(stack);
            // A null plan means the stack is not a valid fitting. Four or more parts give each
            // test several parts to feed.
            if (plan != null && plan.parts().size() >= 4) {
                return stack;
            }
        }
        // Reached only when no prebuilt entry qualifies; every test calling pattern then fails
        // here.
        throw new GameTestAssertException("kein Komplettserver im Katalog, der als Muster taugt");
    }

    /**
     * Flag 3 updates neighbours and sends the change to clients. The controller faces north, and
     * the other blocks follow along x.
     */
    private static AssemblyControllerBlockEntity build(GameTestHelper helper, boolean withArm) {
        ServerLevel level = helper.getLevel();
        level.setBlock(helper.absolutePos(CONTROLLER),
                ModBlocks.ASSEMBLY_CONTROLLER.get().defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH), 3);
        level.setBlock(helper.absolutePos(CONVEYOR),
                ModBlocks.ASSEMBLY_CONVEYOR.get().defaultBlockState(), 3);
        level.setBlock(helper.absolutePos(OUTPUT),
                ModBlocks.ASSEMBLY_OUTPUT.get().defaultBlockState(), 3);
        if (withArm) {
            level.setBlock(helper.absolutePos(ARM),
                    ModBlocks.ASSEMBLY_ROBOT_ARM.get().defaultBlockState(), 3);
        }
        // A missing or wrong block entity fails the test before any line logic runs.
        if (!(level.getBlockEntity(helper.absolutePos(CONTROLLER)) instanceof AssemblyControllerBlockEntity controller)) {
            throw new GameTestAssertException("Controller hat keine Block-Entity");
        }
        // The line blocks are placed after the controller, so the controller must rescan to see
        // them; shape would otherwise not reflect them.
        controller.rescan();
        return controller;
    }

    /**
     * Counts parts per item, e.g. parts [A, B, A, C] give {A=2, B=1, C=1}. LinkedHashMap keeps
     * first-seen order, so the first key is the item of the first part.
     */
    private static Map<Item, Integer> need(ServerBlueprint plan) {
        Map<Item, Integer> need = new LinkedHashMap<>();
        for (ServerBlueprint.Part part : plan.parts()) {
            need.merge(part.item(), 1, Integer::sum);
        }
        return need;
    }

    /**
     * Adds 100000 energy before every tick so power never limits the run; the controller ticks
     * without the server scheduling it.
     */
    private static void run(AssemblyControllerBlockEntity controller, int ticks) {
        for (int i = 0; i < ticks; i++) {
            controller.getEnergyStorage().receiveEnergy(100_000, false);
            controller.tick();
        }
    }

    /** Muster, Server und alle Teile rein – und heraus kommt ein echter Server. */
    @GameTest(template = TEMPLATE)
    public static void assemblyLineBuildsThePattern(GameTestHelper helper) {
        AssemblyControllerBlockEntity controller = build(helper, true);
        check(controller.shape() != null, "Linie steht nicht: " + controller.status());
        // The expected shape is one conveyor block and one arm.
        check(controller.shape().length() == 1 && controller.shape().arms() == 1, "falsche Form " + controller.shape());
        // FORMED on the conveyor's block state marks it as part of a standing line.
        check(helper.getLevel().getBlockState(helper.absolutePos(CONVEYOR)).getValue(AssemblyLine.FORMED),
                "Band nicht als Teil markiert");

        ItemStack pattern = pattern();
        ServerBlueprint plan = ServerBlueprint.of(pattern);
        // The pattern is set straight into slot 0 because the automation handler rejects it, as
        // the next test shows.
        controller.getInventory().setStackInSlot(0, pattern.copy());
        IItemHandler in = controller.getAutomation();
        // The conveyor holds one chassis, so the first blank server is taken and the second comes
        // back unchanged.
        check(ItemHandlerHelper.insertItem(in, new ItemStack(pattern.getItem()), false).isEmpty(),
                "leerer Server wird nicht angenommen");
        check(!ItemHandlerHelper.insertItem(in, new ItemStack(pattern.getItem()), false).isEmpty(),
                "zweiter Server passt aufs Band");
        for (Map.Entry<Item, Integer> e : need(plan).entrySet()) {
            int max = e.getKey().getDefaultMaxStackSize();
            // Inserts in chunks of at most one stack, e.g. a need of 70 with stack size 64 goes in
            // as 64 then 6.
            for (int left = e.getValue(); left > 0; left -= max) {
                ItemStack rest = ItemHandlerHelper.insertItem(in, new ItemStack(e.getKey(), Math.min(max, left)), false);
                check(rest.isEmpty(), "Teil wird nicht angenommen: " + e.getKey());
            }
        }

        // 60 Ticks je Teil und etwas Reserve.
        run(controller, plan.parts().size() * 60 + 40);

        // The finished server lands in slot 29.
        ItemStack built = controller.getInventory().getStackInSlot(29);
        check(!built.isEmpty(), "kein fertiger Server, Status " + controller.status() + ", fehlt " + controller.missingItem());
        ItemContainerContents want = pattern.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        ItemContainerContents have = built.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        // Compares items slot by slot, ignoring counts and components. Slots the built server
        // lacks count as AIR, so a short result fails at the first missing slot.
        for (int i = 0; i < want.getSlots(); i++) {
            Item wanted = want.getStackInSlot(i).getItem();
            Item got = i < have.getSlots() ? have.getStackInSlot(i).getItem() : Items.AIR;
            check(wanted == got, "Platz " + i + ": " + got + " statt " + wanted);
        }
        // Any slot beyond the pattern's length must stay empty in the built server.
        for (int i = want.getSlots(); i < have.getSlots(); i++) {
            check(have.getStackInSlot(i).isEmpty(), "Platz " + i + " ist belegt, im Muster nicht");
        }
        check(ServerBlueprint.of(built) != null, "gebauter Server ist keine g\u00fcltige Best\u00fcckung");
        // Das Muster bleibt, was es war: kopieren, nicht verbrauchen.
        check(ItemStack.isSameItemSameComponents(pattern, controller.getInventory().getStackInSlot(0)),
                "Muster wurde ver\u00e4ndert oder verbraucht");
        // After the build the conveyor slot and every part slot must be empty, so no part was left
        // over or taken twice.
        check(controller.getInventory().getStackInSlot(1).isEmpty(), "Band nicht leer");
        for (int i = 2; i < 29; i++) {
            check(controller.getInventory().getStackInSlot(i).isEmpty(), "Teil \u00fcbrig in Platz " + i);
        }

        // Ausgabe: der Server kommt raus, das Muster nie.
        IItemHandler out = helper.getLevel().getCapability(Capabilities.ItemHandler.BLOCK, helper.absolutePos(OUTPUT), Direction.DOWN);
        check(out != null, "Ausgabe hat keine Item-Capability");
        // A simulated insert must come back non-empty: the output only gives items.
        check(!ItemHandlerHelper.insertItem(out, new ItemStack(pattern.getItem()), true).isEmpty(),
                "Ausgabe nimmt etwas an");
        check(out.extractItem(0, 1, true).isEmpty(), "Muster l\u00e4sst sich absaugen");
        // A real extract from slot 29 takes the server out, so the output exposes the controller's
        // slot numbering.
        check(!out.extractItem(29, 1, false).isEmpty(), "Server kommt nicht heraus");
        helper.succeed();
    }

    /** Das Band nimmt nur an, was das eingelegte Muster verlangt. */
    @GameTest(template = TEMPLATE)
    public static void assemblyLineTakesOnlyWhatThePatternNeeds(GameTestHelper helper) {
        AssemblyControllerBlockEntity controller = build(helper, true);
        IItemHandler in = controller.getAutomation();
        ItemStack pattern = pattern();
        ServerBlueprint plan = ServerBlueprint.of(pattern);
        Map<Item, Integer> need = need(plan);
        // This is the item of the first part in plan order, because need keeps insertion order.
        Item first = need.keySet().iterator().next();

        // Ohne Muster wird auch ein Serverteil abgewiesen.
        check(!ItemHandlerHelper.insertItem(in, new ItemStack(first), true).isEmpty(),
                "ohne Muster wird ein Teil angenommen");
        // The pattern itself cannot be inserted through automation.
        check(!ItemHandlerHelper.insertItem(in, pattern.copy(), true).isEmpty(), "Rohr kann das Muster einlegen");
        // A blank server of the same item is not valid in the pattern slot, so only a stack
        // carrying the fitting qualifies.
        check(!controller.getInventory().isItemValid(0, new ItemStack(pattern.getItem())),
                "leerer Server gilt als Muster");
        controller.getInventory().setStackInSlot(0, pattern.copy());

        check(!ItemHandlerHelper.insertItem(in, new ItemStack(Items.DIRT), true).isEmpty(), "Erde wird angenommen");
        // Ein fremdes Serverteil: nicht verlangt, also nicht drauf.
        for (ShopEntry entry : ShopCatalog.entries()) {
            ItemStack other = entry.createStack();
            if (!need.containsKey(other.getItem()) && other.getItem() != pattern.getItem()) {
                check(!ItemHandlerHelper.insertItem(in, other, true).isEmpty(),
                        "fremdes Teil wird angenommen: " + other.getItem());
                break;
            }
        }

        // Beim verlangten Teil stoppt es genau beim Bedarf.
        int max = first.getDefaultMaxStackSize();
        int wanted = need.get(first);
        int given = 0;
        // Each full stack offered adds max minus the remainder. For example, with max 64 and
        // wanted 2, the first call returns 62 and adds 2, and the rest return 64 and add 0. Six
        // offers cover needs of up to 6 * max.
        for (int i = 0; i < 6; i++) {
            given += max - ItemHandlerHelper.insertItem(in, new ItemStack(first, max), false).getCount();
        }
        check(given == wanted, first + ": " + given + " angenommen, gebraucht " + wanted);

        // Über die Automation lässt sich nichts herausziehen.
        for (int i = 0; i < 29; i++) {
            check(in.extractItem(i, 64, true).isEmpty(), "Rohr saugt aus Platz " + i);
        }
        helper.succeed();
    }

    /** Fehlt etwas, steht es im Status – und kommt der Strom weg, steht die Linie. */
    @GameTest(template = TEMPLATE)
    public static void assemblyLineSaysWhatIsMissing(GameTestHelper helper) {
        AssemblyControllerBlockEntity controller = build(helper, true);
        ItemStack pattern = pattern();
        ServerBlueprint plan = ServerBlueprint.of(pattern);

        // Two ticks per stage let the controller update its status before it is read.
        run(controller, 2);
        check(controller.status() == AssemblyStatus.NO_PATTERN, "ohne Muster: " + controller.status());
        controller.getInventory().setStackInSlot(0, pattern.copy());
        run(controller, 2);
        check(controller.status() == AssemblyStatus.NO_CHASSIS, "ohne Server: " + controller.status());
        // The chassis goes straight into slot 1, bypassing the automation path.
        controller.getInventory().setStackInSlot(1, new ItemStack(pattern.getItem()));
        run(controller, 2);
        check(controller.status() == AssemblyStatus.MISSING_PART, "ohne Teile: " + controller.status());
        // Es nennt das erste fehlende Teil – nicht den Server.
        check(controller.missingItem() == plan.parts().get(0).item(), "meldet " + controller.missingItem());

        // One part is supplied and all energy drained, so only power can block the install.
        ItemHandlerHelper.insertItem(controller.getAutomation(), new ItemStack(plan.parts().get(0).item()), false);
        controller.getEnergyStorage().extractEnergy(Integer.MAX_VALUE, false);
        int before = plan.installed(controller.getInventory().getStackInSlot(1));
        // The loop calls tick itself rather than run, so no energy is added.
        for (int i = 0; i < 200; i++) {
            controller.tick();
        }
        // Nur wenn der Speicher wirklich leer ist, muss die Linie wegen Strom stehen.
        if (controller.getEnergyStorage().getEnergyStored() == 0) {
            check(controller.status() == AssemblyStatus.NO_POWER, "ohne Strom: " + controller.status());
            check(plan.installed(controller.getInventory().getStackInSlot(1)) == before, "ohne Strom wurde eingebaut");
        }
        helper.succeed();
    }

    /** Ohne Roboterarm steht keine Linie – mit Arm schon. */
    @GameTest(template = TEMPLATE)
    public static void assemblyLineNeedsAnArm(GameTestHelper helper) {
        // Without the arm the rescan finds no shape.
        AssemblyControllerBlockEntity controller = build(helper, false);
        check(controller.shape() == null, "Linie steht ohne Arm");
        ItemStack pattern = pattern();
        ServerBlueprint plan = ServerBlueprint.of(pattern);
        controller.getInventory().setStackInSlot(0, pattern.copy());
        controller.getInventory().setStackInSlot(1, new ItemStack(pattern.getItem()));
        ItemHandlerHelper.insertItem(controller.getAutomation(), new ItemStack(plan.parts().get(0).item()), false);
        // Energy is topped up, so after 200 ticks only the missing arm can explain a zero install
        // count.
        run(controller, 200);
        check(controller.status() == AssemblyStatus.NO_ARM, "ohne Arm: " + controller.status());
        check(plan.installed(controller.getInventory().getStackInSlot(1)) == 0, "ohne Arm wurde eingebaut");
        // Die Ausgabe hat nur bei stehender Linie eine Capability.
        check(helper.getLevel().getCapability(Capabilities.ItemHandler.BLOCK, helper.absolutePos(OUTPUT), Direction.DOWN) == null,
                "Ausgabe ohne Linie hat eine Capability");

        // Arm nachsetzen, neu erfassen – dann baut das Band ein Teil ein.
        helper.getLevel().setBlock(helper.absolutePos(ARM), ModBlocks.ASSEMBLY_ROBOT_ARM.get().defaultBlockState(), 3);
        // Placing the arm alone is not relied on; rescan makes the controller see it.
        controller.rescan();
        check(controller.shape() != null, "Linie steht mit Arm nicht: " + controller.status());
        // Seventy ticks exceed the sixty per part budgeted above, and only one part was supplied,
        // so exactly one install is expected.
        run(controller, 70);
        check(plan.installed(controller.getInventory().getStackInSlot(1)) == 1, "mit Arm nichts eingebaut");
        helper.succeed();
    }
}
