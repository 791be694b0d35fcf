package com.example.datacenter.bank;

import com.example.datacenter.hosting.CustomerClass;
import com.example.datacenter.hosting.HostingReputation;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.util.UsdFormat;
import com.example.datacenter.wallet.OwnerMessages;
import com.example.datacenter.wallet.Wallet;
import com.example.datacenter.wallet.WalletStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Loans per owner key. The credit line and the interest rate follow the owner's hosting customer
 * class. Interest falls due each in-world day and is taken from the wallet; a wallet that can't
 * pay it gets the loan called: no more borrowing, a knock on the hosting reputation, and every
 * day the bank takes what the wallet holds until the loan is repaid.
 */
public final class Bank {
    /** Credit line in cents, by customer class ordinal. */
    private static final long[] LIMIT_CENTS = {100_000L, 1_000_000L, 5_000_000L, 25_000_000L, 100_000_000L};
    /** Yearly interest in basis points, by customer class ordinal. */
    private static final int[] RATE_BPS = {1200, 900, 700, 500, 300};
    /** Reputation points lost when a loan is called. */
    private static final double CALLED_PENALTY = 50.0;

    private Bank() {
    }

    /** One owner's loan. */
    public static final class Loan {
        private long principal;
        private long interestPaid;
        private boolean distressed;
        /** Interest accrued but not yet a whole cent. */
        private double accrued;
        /** Epoch day up to which interest has been charged; -1 while there is no loan. */
        private long lastDay = -1L;

        public long principal() {
            return principal;
        }

        public long interestPaid() {
            return interestPaid;
        }

        /** Whether the loan has been called. */
        public boolean distressed() {
            return distressed;
        }
    }

    public static Loan loan(ServerLevel level, UUID owner) {
        return Store.get(level).loans.computeIfAbsent(owner, k -> new Loan());
    }

    public static CustomerClass customerClass(ServerLevel level, UUID owner) {
        return HostingReputation.get(level, owner).getUnlockedClass();
    }

    public static long limitCents(ServerLevel level, UUID owner) {
        return LIMIT_CENTS[Math.min(customerClass(level, owner).ordinal(), LIMIT_CENTS.length - 1)];
    }

    public static int rateBps(ServerLevel level, UUID owner) {
        return RATE_BPS[Math.min(customerClass(level, owner).ordinal(), RATE_BPS.length - 1)];
    }

    /** Lends up to {@code cents} within the credit line into the owner's wallet; returns the sum lent. */
    public static long borrow(ServerLevel level, UUID owner, long cents) {
        Loan loan = loan(level, owner);
        long amount = Math.min(cents, limitCents(level, owner) - loan.principal);
        if (loan.distressed || amount <= 0L) {
            return 0L;
        }
        if (loan.principal == 0L) {
            loan.lastDay = MiningEra.currentDate(level).toEpochDay();
        }
        loan.principal += amount;
        WalletStore.get(level).wallet(owner).addUsdCents(amount);
        Store.get(level).setDirty();
        return amount;
    }

    /** Repays up to {@code cents} of the principal from the owner's wallet; returns the sum repaid. */
    public static long repay(ServerLevel level, UUID owner, long cents) {
        Loan loan = loan(level, owner);
        Wallet wallet = WalletStore.get(level).wallet(owner);
        long amount = Math.min(cents, Math.min(loan.principal, wallet.getUsdCents()));
        if (amount <= 0L || !wallet.trySpendUsdCents(amount)) {
            return 0L;
        }
        reduce(loan, amount);
        Store.get(level).setDirty();
        return amount;
    }

    private static void reduce(Loan loan, long amount) {
        loan.principal -= amount;
        if (loan.principal == 0L) {
            loan.distressed = false;
            loan.accrued = 0.0;
            loan.lastDay = -1L;
        }
    }

    /** Charges the interest of every in-world day that has passed. */
    public static void tick(MinecraftServer server) {
        ServerLevel level = server.overworld();
        Store store = Store.get(level);
        if (store.loans.isEmpty()) {
            return;
        }
        long today = MiningEra.currentDate(level).toEpochDay();
        store.loans.forEach((owner, loan) -> {
            if (loan.principal <= 0L || loan.lastDay < 0L || today <= loan.lastDay) {
                return;
            }
            long days = today - loan.lastDay;
            loan.lastDay = today;
            loan.accrued += loan.principal * rateBps(level, owner) / 10_000.0 * days / 365.0;
            long due = (long) Math.floor(loan.accrued);
            loan.accrued -= due;
            Wallet wallet = WalletStore.get(level).wallet(owner);
            if (due > 0L) {
                if (wallet.trySpendUsdCents(due)) {
                    loan.interestPaid += due;
                } else if (!loan.distressed) {
                    // The unpaid interest joins the principal and the loan is called.
                    loan.principal += due;
                    loan.distressed = true;
                    HostingReputation.get(level, owner).penalize(server, CALLED_PENALTY);
                    OwnerMessages.toOwner(server, owner, Component.translatable("message.datacenter.bank.called",
                            UsdFormat.format(loan.principal)).withStyle(ChatFormatting.RED));
                } else {
                    loan.principal += due;
                }
            }
            if (loan.distressed) {
                long take = Math.min(loan.principal, wallet.getUsdCents());
                if (take > 0L && wallet.trySpendUsdCents(take)) {
                    reduce(loan, take);
                }
            }
            store.setDirty();
        });
    }

    /** All loans of the world, in the overworld. */
    private static final class Store extends SavedData {
        private static final String ID = "datacenter_bank";

        final Map<UUID, Loan> loans = new HashMap<>();

        static Store get(ServerLevel level) {
            return level.getServer().overworld().getDataStorage()
                    .computeIfAbsent(new Factory<>(Store::new, Store::load), ID);
        }

        private static Store load(CompoundTag tag, HolderLookup.Provider registries) {
            Store store = new Store();
            for (Tag t : tag.getList("loans", Tag.TAG_COMPOUND)) {
                CompoundTag e = (CompoundTag) t;
                Loan loan = new Loan();
                loan.principal = e.getLong("principal");
                loan.interestPaid = e.getLong("interestPaid");
                loan.distressed = e.getBoolean("distressed");
                loan.accrued = e.getDouble("accrued");
                loan.lastDay = e.getLong("lastDay");
                store.loans.put(e.getUUID("owner"), loan);
            }
            return store;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            ListTag list = new ListTag();
            loans.forEach((owner, loan) -> {
                if (loan.principal == 0L && loan.interestPaid == 0L) {
                    return;
                }
                CompoundTag e = new CompoundTag();
                e.putUUID("owner", owner);
                e.putLong("principal", loan.principal);
                e.putLong("interestPaid", loan.interestPaid);
                e.putBoolean("distressed", loan.distressed);
                e.putDouble("accrued", loan.accrued);
                e.putLong("lastDay", loan.lastDay);
                list.add(e);
            });
            tag.put("loans", list);
            return tag;
        }
    }
}
