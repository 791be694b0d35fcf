// Stand-in for Minecraft's dedicated server start (not the real class): loads this mod on the stand-in host,
// starts one overworld, logs a player in and runs console lines as that player.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    /** Registries in the order the host fills them. */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(
            Registries.SOUND_EVENT, Registries.FLUID, Registries.BLOCK, Registries.DATA_COMPONENT_TYPE,
            Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.ENTITY_TYPE, Registries.MENU,
            Registries.CREATIVE_MODE_TAB, Registries.ATTRIBUTE);
    /** Packages of the host and of other mods, never searched for the mod's classes. */
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/neoforged/", "com/mojang/",
            "snownee/", "net/createmod/", "appeng/", "org/junit/");

    private static MinecraftServer server;
    /** The player at the console: the client's own player, whose menus open screens. */
    private static ServerPlayer consolePlayer;
    /** A screen opened during the current console line; it is printed once the line is done. */
    private static boolean screenOpened;
    private static final Map<String, ServerPlayer> PLAYERS = new LinkedHashMap<>();

    private Main() {
    }

    /**
     * Console lines on standard input drive the run here, and time moves only on a tick line; the
     * game's server Main reads its options and properties and hands off to a server thread that
     * ticks twenty times a second on its own.
     */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = start();
        ServerPlayer player = login(server, "Player", 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                run(server, player, line.trim());
            }
        }
        System.out.println("End of input: server stopped after " + server.getTickCount() + " ticks.");
    }

    /** Steps 1-3 of the start, once per run: the mod is loaded, registered and the server started. */
    public static synchronized MinecraftServer start() {
        if (server != null) {
            return server;
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer("datacenter", modBus);
        for (String id : System.getProperty("standin.loaded", "").split(",")) {
            if (!id.isBlank()) {
                net.neoforged.fml.ModList.get().markLoaded(id.trim());
                System.out.println("Stand-in mod " + id.trim() + " is loaded");
            }
        }
        List<Class<?>> classes = modClasses();
        // Only the first @Mod class found on the class path is constructed here; NeoForge
        // constructs the mods its loader finds through their metadata files.
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElse(null);
        if (modClass == null) {
            System.out.println("No @Mod class is compiled yet: the server starts without the mod.");
        } else {
            try {
                Constructor<?> ctor = modClass.getConstructor(IEventBus.class, ModContainer.class);
                ctor.newInstance(modBus, container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("constructing " + modClass.getName(), e);
            }
            System.out.println("Loaded mod " + modClass.getAnnotation(Mod.class).value() + " (" + modClass.getName() + ")");
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // Subscribers register on their bus whatever dist their annotation names; NeoForge
            // skips those whose dist does not match the running side.
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
        for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER) {
            modBus.post(new RegisterEvent(key, BuiltInRegistries.registry(cast(key))));
        }
        modBus.post(new EntityAttributeCreationEvent(new HashMap<>()));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        for (ModConfig config : container.getConfigs()) {
            config.load();
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());
        // Client setup and menu screen registration run here alongside the server start; a
        // dedicated server in the game never posts them.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterMenuScreensEvent());
        if (net.neoforged.fml.ModList.get().isLoaded("jade")) {
            System.out.println("Jade: " + snownee.jade.impl.StandInJade.loadPlugins(classes) + " plugin(s) registered");
        }

        server = new MinecraftServer();
        PacketDistributor.setServer(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        for (ServerLevel level : server.getAllLevels()) {
            NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        System.out.println("Server started: " + BuiltInRegistries.ITEM.keySet().size() + " items, "
                + BuiltInRegistries.BLOCK.keySet().size() + " blocks registered");
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Creative tab \"" + tab.getDisplayName().getString() + "\": "
                    + tab.getDisplayItems().size() + " items");
        }
        return server;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<? extends Registry<T>> cast(ResourceKey<? extends Registry<?>> key) {
        return (ResourceKey<? extends Registry<T>>) key;
    }

    /** A player joins: what the game shows him is printed with his name. */
    public static ServerPlayer login(MinecraftServer server, String name, int permissionLevel) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        player.chatListener = message -> System.out.println("[" + name + "] " + message.getString());
        player.moveTo(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        level.addFreshEntity(player);
        PLAYERS.put(name, player);
        // The permission level comes from the caller here (4 for the console player, 0 for join);
        // the game takes it from the server's operator list.
        PERMISSIONS.put(player, permissionLevel);
        if (PLAYERS.size() == 1) {
            PacketDistributor.setLocalPlayer(player);
            consolePlayer = player;
            ServerPlayer.menuOpened = Main::openScreen;
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        System.out.println(name + " joined the game");
        return player;
    }

    private static final Map<ServerPlayer, Integer> PERMISSIONS = new HashMap<>();

    /** One console line, run as the given player. */
    public static void run(MinecraftServer server, ServerPlayer player, String line) {
        String[] w = line.split("\\s+");
        ServerLevel level = server.overworld();
        try {
            switch (w[0]) {
                case "tick" -> {
                    int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                    for (int i = 0; i < n; i++) {
                        server.tickServer();
                    }
                    System.out.println("Ran " + n + " ticks (server tick " + server.getTickCount()
                            + ", day time " + level.getDayTime() + ")");
                }
                case "setblock" -> {
                    BlockPos pos = pos(w, 1);
                    Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(w[4]));
                    level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
                    BlockState placed = level.getBlockState(pos);
                    System.out.println("Placed " + BuiltInRegistries.BLOCK.getKey(placed.getBlock()) + " at " + show(pos)
                            + (level.getBlockEntity(pos) != null ? " with its block entity" : ""));
                }
                case "use" -> {
                    BlockPos pos = pos(w, 1);
                    BlockState state = level.getBlockState(pos);
                    BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
                    ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
                    // the game's order: the block with the held item, then without it, then the item on the block;
                    // sneaking with an item in hand skips the block
                    Object result = InteractionResult.PASS;
                    // Only the main hand counts here; when the player sneaks, the game skips the
                    // block if either hand holds an item.
                    if (!(w.length > 4 && w[4].equals("sneak")) || held.isEmpty()) {
                        result = state.useItemOn(held, level, player, InteractionHand.MAIN_HAND, hit);
                        if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
                            result = state.useWithoutItem(level, player, hit);
                        }
                    }
                    // Here a result whose text is neither SUCCESS nor CONSUME lets the item act,
                    // CONSUME_PARTIAL and SUCCESS_NO_ITEM_USED included; the game stops at every
                    // result that consumes the action, those two among them.
                    if (!held.isEmpty() && !List.of("SUCCESS", "CONSUME").contains(result.toString())) {
                        result = held.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, held, hit));
                    }
                    System.out.println("Used " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " at " + show(pos)
                            + ": " + result);
                }
                case "useitem" -> {
                    ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
                    InteractionResultHolder<ItemStack> result = held.getItem().use(level, player, InteractionHand.MAIN_HAND);
                    player.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
                    System.out.println("Used " + held.getHoverName().getString() + " in the air: " + result.getResult());
                }
                case "interact" -> {
                    Vec3 at = Vec3.atCenterOf(pos(w, 1));
                    Entity nearest = null;
                    // Here the nearest non-player entity to the block's centre is picked, at any
                    // distance; the game interacts with the entity under the player's crosshair
                    // within reach.
                    for (Entity e : level.getAllEntities()) {
                        if (!(e instanceof Player) && (nearest == null
                                || e.distanceToSqr(at.x, at.y, at.z) < nearest.distanceToSqr(at.x, at.y, at.z))) {
                            nearest = e;
                        }
                    }
                    if (nearest == null) {
                        System.out.println("No entity to interact with");
                    } else {
                        System.out.println("Interacted with " + nearest.getName().getString() + " at "
                                + show(nearest.blockPosition()) + ": " + nearest.interact(player, InteractionHand.MAIN_HAND));
                    }
                }
                case "hold" -> {
                    player.getInventory().selected = Integer.parseInt(w[1]);
                    ItemStack held = player.getMainHandItem();
                    System.out.println("Holding slot " + w[1] + ": "
                            + (held.isEmpty() ? "nothing" : held.getCount() + " x " + held.getHoverName().getString()));
                }
                case "give" -> {
                    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(w[1])),
                            w.length > 2 ? Integer.parseInt(w[2]) : 1);
                    player.getInventory().add(stack.copy());
                    System.out.println("Gave " + stack.getCount() + " " + stack.getHoverName().getString());
                }
                case "inv" -> {
                    for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                        ItemStack s = player.getInventory().getItem(i);
                        if (!s.isEmpty()) {
                            System.out.println("  slot " + i + ": " + s.getCount() + " x "
                                    + BuiltInRegistries.ITEM.getKey(s.getItem()) + " (" + s.getHoverName().getString() + ")");
                        }
                    }
                }
                case "click" -> {
                    Screen screen = Minecraft.getInstance().screen;
                    if (screen != null) {
                        Screen.shiftDown = w.length > 3 && w[3].equals("shift");
                        screen.mouseClicked(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0);
                        Screen.shiftDown = false;
                    }
                    syncMenu();
                    printScreen();
                }
                case "key" -> {
                    Screen screen = Minecraft.getInstance().screen;
                    if (screen != null) {
                        screen.keyPressed(keyCode(w[1]), 0, 0);
                    }
                    syncMenu();
                    printScreen();
                }
                case "type" -> {
                    Screen screen = Minecraft.getInstance().screen;
                    String text = line.substring(line.indexOf(' ') + 1);
                    for (int i = 0; screen != null && i < text.length(); i++) {
                        screen.charTyped(text.charAt(i), 0);
                    }
                    syncMenu();
                    printScreen();
                }
                case "close" -> {
                    if (player == consolePlayer && Minecraft.getInstance().screen != null) {
                        Minecraft.getInstance().setScreen(null);
                    }
                    player.closeContainer();
                    System.out.println("Closed the screen");
                }
                case "look" -> {
                    BlockPos pos = pos(w, 1);
                    if (!net.neoforged.fml.ModList.get().isLoaded("jade")) {
                        System.out.println("Jade is not loaded (start with -Dstandin.loaded=jade)");
                    } else {
                        System.out.println("Jade on " + level.getBlockState(pos).getBlock().getName().getString()
                                + " at " + show(pos) + ":");
                        for (Component tooltipLine : snownee.jade.impl.StandInJade.look(level, pos)) {
                            System.out.println("  " + tooltipLine.getString());
                        }
                    }
                }
                case "join" -> login(server, w[1], 0);
                case "as" -> {
                    ServerPlayer other = PLAYERS.get(w[1]);
                    if (other == null) {
                        System.out.println("No player " + w[1]);
                    } else {
                        run(server, other, line.substring(line.indexOf(w[1]) + w[1].length()).trim());
                    }
                }
                default -> {
                    CommandSourceStack source = new CommandSourceStack(player, PERMISSIONS.getOrDefault(player, 0));
                    server.getCommands().performPrefixedCommand(source, line);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        }
        syncMenu();
        if (screenOpened && player == consolePlayer) {
            screenOpened = false;
            printScreen();
        }
    }

    /** The client's part when a menu opens for the console player: the menu type's factory builds the client's
     *  own menu from the bytes the server wrote, its registered screen opens on it, and it gets the server's content. */
    private static void openScreen(ServerPlayer player) {
        if (player != consolePlayer) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        mc.level = player.serverLevel();
        mc.player = player;
        Component title = player.openedMenuTitle != null ? player.openedMenuTitle : Component.empty();
        MenuType<?> type = player.containerMenu.getType();
        // The client menu is built here from the server player's own opening data in the same
        // process; the game's client builds it from the open-screen packet.
        AbstractContainerMenu menu = type.create(player.containerMenu.containerId, player.getInventory(),
                player.openedMenuData);
        Screen screen = MenuScreens.create(type, menu, player.getInventory(), title);
        if (screen == null) {
            System.out.println("No screen is registered for menu " + BuiltInRegistries.MENU.getKey(type));
        }
        mc.setScreen(screen);
        syncMenu();
        screenOpened = true;
    }

    /** The game's sync to the client: the open screen's menu gets a copy of every changed slot, every data slot
     *  value and the carried stack of the server's menu. */
    private static void syncMenu() {
        // Copies happen here only when a console line calls this; the game sends changed slots and
        // data in packets during server ticks.
        Minecraft mc = Minecraft.getInstance();
        if (!(mc.screen instanceof AbstractContainerScreen<?> open) || consolePlayer == null
                || consolePlayer.containerMenu.containerId != open.getMenu().containerId) {
            return;
        }
        AbstractContainerMenu server = consolePlayer.containerMenu;
        AbstractContainerMenu client = open.getMenu();
        for (int i = 0; i < server.slots.size(); i++) {
            ItemStack stack = server.getSlot(i).getItem();
            if (!ItemStack.matches(client.getSlot(i).getItem(), stack)) {
                client.setItem(i, 0, stack.copy());
            }
        }
        int[] data = server.getDataValues();
        for (int i = 0; i < data.length; i++) {
            client.setData(i, data[i]);
        }
        client.setCarried(server.getCarried().copy());
    }

    /** The player at the console (the first to log in), or null before anyone did. */
    public static ServerPlayer consolePlayer() {
        return consolePlayer;
    }

    /** Draws the open screen and prints its strings top to bottom with their positions (for `click X Y`). */
    public static void printScreen() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen instanceof AbstractContainerScreen<?> open && mc.player != null
                && mc.player.containerMenu.containerId != open.getMenu().containerId) {
            mc.setScreen(null); // the server closed the menu
        }
        Screen screen = mc.screen;
        if (screen == null) {
            System.out.println("No screen is open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, -1, -1, 0f);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString()
                + "\" (" + screen.width + "x" + screen.height + "):");
        List<GuiGraphics.Text> texts = new ArrayList<>(graphics.drawn);
        texts.sort(Comparator.comparingInt(GuiGraphics.Text::y).thenComparingInt(GuiGraphics.Text::x));
        for (GuiGraphics.Text t : texts) {
            System.out.println("  " + t.x() + "," + t.y() + (t.tooltip() ? " tooltip: " : ": ") + t.text());
        }
        if (screen instanceof AbstractContainerScreen<?> open) {
            for (Slot slot : open.getMenu().slots) {
                if (slot.hasItem()) {
                    System.out.println("  slot " + slot.index + " at " + (open.getGuiLeft() + slot.x) + "," + (open.getGuiTop() + slot.y)
                            + ": " + slot.getItem().getCount() + " x " + slot.getItem().getHoverName().getString());
                }
            }
            ItemStack carried = open.getMenu().getCarried();
            if (!carried.isEmpty()) {
                System.out.println("  carried: " + carried.getCount() + " x " + carried.getHoverName().getString());
            }
        }
    }

    /** A key by its code or name (escape, enter, tab, backspace, delete, arrows, a letter or digit). */
    private static int keyCode(String key) {
        return switch (key.toLowerCase(java.util.Locale.ROOT)) {
            case "escape", "esc" -> 256;
            case "enter" -> 257;
            case "tab" -> 258;
            case "backspace" -> 259;
            case "delete" -> 261;
            case "right" -> 262;
            case "left" -> 263;
            case "down" -> 264;
            case "up" -> 265;
            default -> key.length() == 1 ? Character.toUpperCase(key.charAt(0)) : Integer.parseInt(key);
        };
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static String show(BlockPos pos) {
        return pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    /** Every class of the mod: the compiled classes on the class path outside the host's packages. */
    public static List<Class<?>> modClasses() {
        List<Class<?>> found = new ArrayList<>();
        java.util.Set<Path> roots = new java.util.LinkedHashSet<>();
        try {
            // the classes this start was built with (under exec:java the class path property is Maven's own)
            roots.add(Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            roots.add(Paths.get(entry).toAbsolutePath());
        }
        for (Path root : roots) {
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '/');
                    if (HOST_PACKAGES.stream().anyMatch(name::startsWith)) {
                        continue;
                    }
                    try {
                        found.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                                Main.class.getClassLoader()));
                    } catch (LinkageError | ClassNotFoundException e) {
                        // not loadable on its own: no annotation to find there
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        found.sort((a, b) -> a.getName().compareTo(b.getName()));
        return found;
    }
}
