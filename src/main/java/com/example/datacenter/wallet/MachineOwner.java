package com.example.datacenter.wallet;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/** The player a machine belongs to, with his name for display; saved with the machine. */
public class MachineOwner {
    private static final String ID_KEY = "ownerId";
    private static final String NAME_KEY = "ownerName";

    @Nullable
    private UUID id;
    private String name = "";

    /** The owning player's id; null while nobody owns the machine. */
    @Nullable
    public UUID id() {
        return id;
    }

    public void set(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The wallet owner key of the owner (his team's with FTB Teams); null when unowned. */
    @Nullable
    public UUID key(ServerLevel level) {
        return id == null ? null : WalletOwners.keyFor(level, id);
    }

    /** The owner's wallet; null when unowned. */
    @Nullable
    public Wallet wallet(ServerLevel level) {
        UUID key = key(level);
        return key == null ? null : WalletStore.get(level).wallet(key);
    }

    /** An unowned machine becomes this player's. */
    public void claimIfUnowned(Player player) {
        if (id == null) {
            set(player.getUUID(), player.getGameProfile().getName());
        }
    }

    public Component displayName() {
        return id == null ? Component.translatable("machine.datacenter.owner.none") : Component.literal(name);
    }

    public void save(CompoundTag tag) {
        if (id != null) {
            tag.putUUID(ID_KEY, id);
            tag.putString(NAME_KEY, name);
        }
    }

    public void load(CompoundTag tag) {
        id = tag.hasUUID(ID_KEY) ? tag.getUUID(ID_KEY) : null;
        name = tag.getString(NAME_KEY);
    }
}
