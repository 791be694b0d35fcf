// Stand-in for Minecraft's GameTest runner (not the real class): runs the mod's @GameTest methods on the
// started stand-in server, one after another, each in a fresh area of the overworld.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.gametest.GameTestHolder;

public final class GameTestRunner {
    /** Edge of the area each test gets; areas lie side by side along x. */
    private static final int AREA = 32;

    public record TestCase(String name, Method method, int timeoutTicks) {
    }

    private static int nextArea;

    private GameTestRunner() {
    }

    /** Every @GameTest method of every @GameTestHolder class of the mod, by class and method name. */
    public static List<TestCase> findTests() {
        List<TestCase> tests = new ArrayList<>();
        for (Class<?> holder : Main.modClasses()) {
            if (!holder.isAnnotationPresent(GameTestHolder.class)) {
                continue;
            }
            for (Method m : holder.getDeclaredMethods()) {
                GameTest test = m.getAnnotation(GameTest.class);
                if (test != null && Modifier.isStatic(m.getModifiers())) {
                    tests.add(new TestCase(holder.getSimpleName() + "." + m.getName(), m, test.timeoutTicks()));
                }
            }
        }
        tests.sort(Comparator.comparing(TestCase::name));
        return tests;
    }

    /** Runs one test; null when it passed, else why it failed. */
    public static String run(MinecraftServer server, TestCase test) {
        ServerLevel level = server.overworld();
        BlockPos origin = new BlockPos(AREA * ++nextArea, 64, 0); // the players stand at area 0
        GameTestHelper helper = new GameTestHelper(level, origin);
        try {
            try {
                test.method().invoke(null, helper);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            String waiting = null;
            for (int tick = 0; !helper.hasSucceeded(); tick++) {
                if (tick >= test.timeoutTicks()) {
                    return "timed out after " + test.timeoutTicks() + " ticks" + (waiting == null ? "" : ": " + waiting);
                }
                server.tickServer();
                waiting = helper.tick();
            }
            return null;
        } catch (Throwable e) {
            return e instanceof GameTestAssertException ? e.getMessage() : e.toString();
        } finally {
            clear(level, origin);
        }
    }

    /** The area is emptied after its test, as the real runner does with the test's structure. */
    private static void clear(ServerLevel level, BlockPos origin) {
        AABB box = new AABB(origin.getX() - 1, origin.getY() - 8, origin.getZ() - 8,
                origin.getX() + AREA, origin.getY() + AREA, origin.getZ() + AREA);
        for (Entity entity : level.getEntitiesOfClass(Entity.class, box)) {
            if (!(entity instanceof ServerPlayer p) || !level.getServer().getPlayerList().getPlayers().contains(p)) {
                entity.discard();
            }
        }
        for (int x = -1; x < AREA; x++) {
            for (int y = -8; y < AREA; y++) {
                for (int z = -8; z < AREA; z++) {
                    BlockPos pos = origin.offset(x, y, z);
                    if (!level.getBlockState(pos).isAir()) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
    }

    /** The mock player of a test: a player in the test's area who is not logged in. */
    static Player mockPlayer(ServerLevel level, GameType gameType, BlockPos at) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level,
                new GameProfile(UUID.randomUUID(), "test-mock-player"));
        player.setGameMode(gameType);
        player.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        return player;
    }

    /** Runs every test on the started server and prints the outcome; the exit code counts the failures. */
    public static void main(String[] args) {
        MinecraftServer server = Main.start();
        int failed = 0;
        List<TestCase> tests = findTests();
        for (TestCase test : tests) {
            if (args.length > 0 && !test.name().contains(args[0])) {
                continue;
            }
            String failure = run(server, test);
            System.out.println((failure == null ? "PASS " : "FAIL ") + test.name() + (failure == null ? "" : ": " + failure));
            failed += failure == null ? 0 : 1;
        }
        System.out.println(failed + " failed of " + tests.size());
        System.exit(Math.min(failed, 100));
    }
}
