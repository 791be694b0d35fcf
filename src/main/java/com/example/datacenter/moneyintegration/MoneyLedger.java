package com.example.datacenter.moneyintegration;

import com.example.datacenter.wallet.Wallet;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.money.api.MoneyAPI;

/**
 * Keeps wallet USD in the Money mod's accounts, one account per owner key, in cents. Only
 * constructed when the Money mod is loaded.
 */
public class MoneyLedger implements Wallet.Ledger {

    @Override
    public long balance(MinecraftServer server, UUID owner) {
        return MoneyAPI.balance(server, owner);
    }

    @Override
    public void add(MinecraftServer server, UUID owner, long cents) {
        if (cents >= 0L) {
            MoneyAPI.pay(server, owner, cents);
        } else {
            MoneyAPI.charge(server, owner, Math.min(-cents, balance(server, owner)));
        }
    }

    @Override
    public boolean trySpend(MinecraftServer server, UUID owner, long cents) {
        return MoneyAPI.charge(server, owner, cents);
    }
}
