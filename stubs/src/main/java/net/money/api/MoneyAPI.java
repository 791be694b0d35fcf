// Stand-in for the Money mod's MoneyAPI (not the real class): only what this mod calls.
package net.money.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Accounts by UUID in cents, kept in memory. */
public final class MoneyAPI {
    private static final Map<UUID, Long> ACCOUNTS = new HashMap<>();

    private MoneyAPI() {
    }

    public static long balance(MinecraftServer server, UUID account) {
        return ACCOUNTS.getOrDefault(account, 0L);
    }

    public static void pay(MinecraftServer server, UUID account, long cents) {
        ACCOUNTS.merge(account, cents, Long::sum);
    }

    public static boolean charge(MinecraftServer server, UUID account, long cents) {
        long balance = balance(server, account);
        if (cents > balance) {
            return false;
        }
        ACCOUNTS.put(account, balance - cents);
        return true;
    }
}
