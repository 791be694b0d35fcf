package com.example.datacenter;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** Each GameTest of the mod, run on the started stand-in server, is one test here. */
class GameTestSuiteTest {
    @TestFactory
    Stream<DynamicTest> gameTests() {
        // One server for all generated tests, so every test runs in the same world, one after
        // another.
        MinecraftServer server = Main.start();
        return GameTestRunner.findTests().stream().map(test -> DynamicTest.dynamicTest(test.name(), () -> {
            String failure = GameTestRunner.run(server, test);
            // null means the test passed; any other value is the failure message.
            if (failure != null) {
                fail(failure);
            }
        }));
    }
}
