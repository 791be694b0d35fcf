package com.example.datacenter.software;

import com.example.datacenter.wallet.OwnerMessages;
import com.example.datacenter.wallet.WalletOwners;
import com.example.datacenter.wallet.WalletStore;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * The per-owner set of researched operating systems.
 *
 * <p>Unknown IDs are dropped on load.
 */
public class SoftwareResearch extends SavedData {

    /**
     * Base name of the shared file. Per-owner files are named ID + "_" + owner UUID.
     */
    private static final String ID = "datacenter_software_research";

    /**
     * Insertion order is kept, so the saved list follows the order in which systems were unlocked.
     */
    private final Set<String> unlocked = new LinkedHashSet<>();

    /**
     * Research is kept per owner in the overworld's data storage; a null owner
     * uses the shared file. When the legacy wallet owner's file is first created,
     * the unlocks from the shared file are copied into it.
     */
    public static SoftwareResearch get(ServerLevel level, @Nullable UUID owner) {
        // Always the overworld's storage, so every dimension sees the same research.
        DimensionDataStorage s = level.getServer().overworld().getDataStorage();
        var factory = new SavedData.Factory<SoftwareResearch>(SoftwareResearch::new,
                SoftwareResearch::load);
        if (owner == null) return s.computeIfAbsent(factory, ID);
        String scoped = ID + "_" + owner;
        // Plain get comes first because computeIfAbsent cannot tell whether this owner's file
        // already existed. Migration must run only on first creation.
        SoftwareResearch research = s.get(factory, scoped);
        if (research != null) return research;
        research = s.computeIfAbsent(factory, scoped);
        UUID first = WalletStore.get(level).legacyOwner();
        // Only the legacy owner's key inherits the shared unlocks. The entries are copied, and the
        // shared file is left as is.
        if (first != null && owner.equals(WalletOwners.keyFor(level, first))) {
            SoftwareResearch legacy = s.get(factory, ID);
            if (legacy != null && !legacy.unlocked.isEmpty()) {
                research.unlocked.addAll(legacy.unlocked);
                research.setDirty();
            }
        }
        return research;
    }

    /**
     * Null on the client, and callers treat null as having no research data.
     */
    public static SoftwareResearch of(Level level, BlockPos pos) {
        return level instanceof ServerLevel server
                ? get(server, OwnerMessages.ownerOf(server, pos)) : null;
    }

    /** Whether this owner has researched {@code os}. Default systems count. */
    public boolean isUnlocked(OperatingSystem os) {
        return os.isDefault() || unlocked.contains(os.id());
    }

    /** Record an unlock. Returns true if newly learnt, false if already known. */
    public boolean unlock(ServerLevel level, OperatingSystem os, BlockPos lab) {
        // A duplicate unlock returns early, so it neither marks data dirty nor sends the news
        // message.
        if (!unlocked.add(os.id())) return false;
        setDirty();
        OwnerMessages.aboutMachine(level, lab,
                Component.translatable("news.prefix")
                        .append(Component.translatable("news.software.researched",
                                os.displayName())));
        return true;
    }

    /**
     * The OSes of {@code platform} this owner can put on a machine today:
     * researched or default-on, and currently offered.
     */
    public List<OperatingSystem> available(OperatingSystem.Platform platform, LocalDate date,
                                           LocalDate worldStart) {
        List<OperatingSystem> out = new ArrayList<>();
        for (OperatingSystem os : OperatingSystem.forPlatform(platform))
            if ((isUnlocked(os) || os.isDefaultOn(date, worldStart)) && os.offered(date, worldStart)) out.add(os);
        return out;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (String id : unlocked) list.add(StringTag.valueOf(id));
        tag.put("unlocked", list);
        return tag;
    }

    private static SoftwareResearch load(CompoundTag tag, HolderLookup.Provider registries) {
        SoftwareResearch r = new SoftwareResearch();
        ListTag list = tag.getList("unlocked", Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            String id = list.getString(i);
            // Unknown IDs never enter the set, so they are not written back on the next save.
            if (OperatingSystem.byId(id) != null) r.unlocked.add(id); // drop unknown IDs
        }
        return r;
    }
}
