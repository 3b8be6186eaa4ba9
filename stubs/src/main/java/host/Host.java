// Stand-in for the game as host: loads the mod as Fabric or NeoForge does, opens a world, lets players join and turns typed lines into what the game would fire.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.architectury.event.Event;
import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.platform.Platform;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.architectury.utils.Env;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.common.Mod;

public final class Host {
    /** Everything printed, in order, so tests can read what a player would have seen. */
    public static final List<String> LOG = new ArrayList<>();
    private static long clock;

    private final MinecraftServer server;
    private final Minecraft client;
    private ServerPlayer current;
    private int mouseX, mouseY;

    public static void print(String line) {
        LOG.add(line);
        System.out.println(line);
    }

    /** Arguments: fabric or neoforge, then the run folder (default "run"). */
    public static void main(String[] args) throws Exception {
        Host host = start(args.length > 0 ? args[0] : "fabric", Path.of(args.length > 1 ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            print("> " + line);
            if (!host.handle(line.stripLeading())) break;
        }
        host.stop();
    }

    /** A new game: earlier event registrations are dropped, ticks drive the clock from 0. */
    public static Host start(String loader, Path runFolder) throws Exception {
        Event.clearAll();
        KeyMappingRegistry.MAPPINGS.clear();
        clock = 0;
        Util.timeSource = () -> clock;
        Platform.setup(runFolder.resolve("config"), Env.CLIENT);
        return new Host(loader, runFolder);
    }

    private Host(String loader, Path runFolder) throws Exception {
        Files.createDirectories(runFolder.resolve("world/playerdata"));
        server = new MinecraftServer(runFolder.resolve("world"));
        client = new Minecraft(server);
        Language.getInstance().load("minecraft");
        String modId = loader.equals("neoforge") ? loadNeoForge() : loadFabric();
        Language.getInstance().load(modId);
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        registerGive(dispatcher);
        // Where the game passes a command build context, this passes null, and it fires only once,
        // after the mod's initializers have run.
        CommandRegistrationEvent.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.INTEGRATED);
        print("world opened: " + runFolder.resolve("world"));
        current = join("Dev", 4);
    }

    /** Fabric reads fabric.mod.json and runs the main entrypoints, then the client ones. */
    private String loadFabric() throws Exception {
        JsonObject meta;
        try (Reader reader = new InputStreamReader(resource("fabric.mod.json").openStream(), StandardCharsets.UTF_8)) {
            meta = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject entrypoints = meta.getAsJsonObject("entrypoints");
        // Fabric also accepts an entrypoint written as an object with an adapter and a value; this
        // reads only plain class-name strings and builds each with its no-argument constructor.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) construct(Class.forName(main.getAsString()))).onInitialize();
        }
        if (entrypoints.has("client")) {
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) construct(Class.forName(entry.getAsString()))).onInitializeClient();
            }
        }
        print("loaded " + meta.get("id").getAsString() + " " + meta.get("version").getAsString() + " on fabric");
        return meta.get("id").getAsString();
    }

    /** NeoForge reads the mod id from neoforge.mods.toml and constructs the @Mod class of that id. */
    private String loadNeoForge() throws Exception {
        URL toml = resource("META-INF/neoforge.mods.toml");
        String text;
        try (var in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the first modId in the file is read, where NeoForge loads every [[mods]] entry.
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!m.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
        String modId = m.group(1);
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {}
        }
        Path root = Path.of(uri).getParent().getParent();
        List<Class<?>> mods = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                Class<?> type = Class.forName(name, false, Host.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) mods.add(type);
            }
        }
        if (mods.isEmpty()) throw new IllegalStateException("No @Mod class for " + modId);
        // NeoForge can hand an @Mod constructor the mod's event bus, container or dist; here only
        // a no-argument constructor is used, so a class that asks for those fails to construct.
        for (Class<?> type : mods) construct(type);
        print("loaded " + modId + " on neoforge");
        return modId;
    }

    private static URL resource(String name) {
        URL url = Host.class.getClassLoader().getResource(name);
        if (url == null) throw new IllegalStateException(name + " is not on the classpath");
        return url;
    }

    private static Object construct(Class<?> type) throws Exception { return type.getDeclaredConstructor().newInstance(); }

    /** The vanilla command COMMAND rewards can run: /give <player> <item> [count]. */
    private void registerGive(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The game's /give targets entity selectors and reads items with components; this one
        // takes a single exact player name and a bare item id, with a count of at least 1.
        dispatcher.register(Commands.literal("give").requires(s -> s.hasPermission(2))
                .then(Commands.argument("player", StringArgumentType.word())
                        .then(Commands.argument("item", (ArgumentType<String>) reader -> {
                                    // An item id as the game's item argument reads it, namespace and all.
                                    StringBuilder id = new StringBuilder();
                                    while (reader.canRead() && reader.peek() != ' ') { id.append(reader.peek()); reader.skip(); }
                                    return id.toString();
                                })
                                .executes(c -> give(c.getSource(), StringArgumentType.getString(c, "player"), StringArgumentType.getString(c, "item"), 1))
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .executes(c -> give(c.getSource(), StringArgumentType.getString(c, "player"),
                                                StringArgumentType.getString(c, "item"), IntegerArgumentType.getInteger(c, "count")))))));
    }

    private int give(CommandSourceStack source, String playerName, String itemId, int count) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(playerName);
        var item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemId));
        if (player == null || item.isEmpty()) {
            source.sendFailure(Component.translatable(player == null ? "argument.player.unknown" : "argument.item.id.invalid", itemId));
            return 0;
        }
        player.getInventory().placeItemBackInInventory(new ItemStack(item.get().value(), count));
        source.sendSuccess(() -> Component.translatable("commands.give.success.single", count,
                Component.translatable(item.get().value().getDescriptionId()), playerName), true);
        return 1;
    }

    /** Only the first player to join, the op, has the client here. */
    private ServerPlayer join(String name, int permissionLevel) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.getLevel(Level.OVERWORLD), uuid, name, permissionLevel);
        server.getPlayerList().getPlayers().add(player);
        server.getProfileCache().add(new com.mojang.authlib.GameProfile(uuid, name));
        if (client.player == null) client.player = new LocalPlayer(uuid, name);
        print(name + " joined the game" + (permissionLevel >= 2 ? " (op)" : ""));
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    /** One typed line; false once the game should stop. */
    public boolean handle(String line) {
        try {
            if (line.startsWith("/")) {
                server.getCommands().performPrefixedCommand(current.createCommandSourceStack(), line);
                return true;
            }
            String[] w = line.split(" ");
            String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
            switch (w[0]) {
                case "" -> {}
                case "stop" -> { return false; }
                case "join" -> join(w[1], 0);
                case "as" -> current = server.getPlayerList().getPlayerByName(w[1]);
                case "kill" -> EntityEvent.LIVING_DEATH.invoker().die(
                        new LivingEntity(value(BuiltInRegistries.ENTITY_TYPE, w[1]), current.level(), UUID.randomUUID()), new DamageSource(current));
                case "craft" -> {
                    ItemStack stack = new ItemStack(value(BuiltInRegistries.ITEM, w[1]), Integer.parseInt(w[2]));
                    PlayerEvent.CRAFT_ITEM.invoker().craft(current, stack, current.getInventory());
                    current.getInventory().placeItemBackInInventory(stack);
                }
                case "smelt" -> {
                    ItemStack stack = new ItemStack(value(BuiltInRegistries.ITEM, w[1]), Integer.parseInt(w[2]));
                    PlayerEvent.SMELT_ITEM.invoker().smelt(current, stack);
                    current.getInventory().placeItemBackInInventory(stack);
                }
                case "level" -> current.experienceLevel = Integer.parseInt(w[1]);
                case "tp" -> current.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                case "biome" -> current.level().setBiome(current.blockPosition(), BuiltInRegistries.BIOME.get(ResourceLocation.parse(w[1])).orElseThrow());
                case "structure" -> current.level().structureManager().addStructureAt(current.blockPosition(), value(BuiltInRegistries.STRUCTURE, w[1]));
                case "dimension" -> {
                    ServerLevel to = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(w[1])));
                    ResourceKey<Level> from = current.level().dimension();
                    current.setLevel(to);
                    PlayerEvent.CHANGE_DIMENSION.invoker().change(current, from, to.dimension());
                }
                case "advancement" -> current.getAdvancements().getOrStartProgress(
                        server.getAdvancements().get(ResourceLocation.parse(w[1]))).grant();
                case "effect" -> client.player.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(w[1])).orElseThrow()));
                case "toast" -> client.getToastManager().addToast();
                case "tick" -> tick(Integer.parseInt(w[1]));
                case "key" -> pressKey(w[1]);
                case "mouse" -> { mouseX = Integer.parseInt(w[1]); mouseY = Integer.parseInt(w[2]); }
                case "screen" -> printScreen();
                case "click" -> click(rest);
                case "type" -> type(rest);
                case "hud" -> {
                    GuiGraphics graphics = new GuiGraphics();
                    ClientGuiEvent.RENDER_HUD.invoker().renderHud(graphics, 1.0f);
                    print("hud:" + (graphics.lines().isEmpty() ? " empty" : ""));
                    graphics.lines().forEach(l -> print("  " + l));
                }
                case "inventory" -> {
                    print("inventory of " + current.getScoreboardName() + ":");
                    for (int i = 0; i < current.getInventory().getContainerSize(); i++) {
                        ItemStack stack = current.getInventory().getItem(i);
                        if (!stack.isEmpty()) print("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount());
                    }
                }
                case "suggest" -> print("suggestions: " + String.join(" ", server.getCommands().getDispatcher()
                        .complete(rest.startsWith("/") ? rest.substring(1) : rest, current.createCommandSourceStack())));
                default -> print("unknown action: " + w[0]);
            }
        } catch (RuntimeException e) {
            print("error: " + e);
        }
        return true;
    }

    private static <T> T value(Registry<T> registry, String id) {
        return registry.get(ResourceLocation.parse(id)).orElseThrow(() -> new IllegalArgumentException("unknown id " + id)).value();
    }

    /** Each tick is 50 ms: the server and its players tick, then the client. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            clock += 50;
            server.tick();
            // The game also fires SERVER_POST and PLAYER_POST each tick, while only the PRE events
            // fire here.
            TickEvent.SERVER_PRE.invoker().tick(server);
            for (ServerPlayer player : new ArrayList<>(server.getPlayerList().getPlayers())) {
                TickEvent.PLAYER_PRE.invoker().tick(player);
                player.tickCount++;
            }
            clientTick();
        }
    }

    private void clientTick() {
        // In the game the client's own tick runs between CLIENT_PRE and CLIENT_POST, while here
        // nothing happens between them.
        ClientTickEvent.CLIENT_PRE.invoker().tick(client);
        ClientTickEvent.CLIENT_POST.invoker().tick(client);
        client.getToastManager().tick();
    }

    /** Presses the key mapped to that letter; the client handles it on its next tick. */
    private void pressKey(String letter) {
        for (KeyMapping mapping : KeyMappingRegistry.MAPPINGS) {
            if (mapping.getTranslatedKeyMessage().getString().equalsIgnoreCase(letter)) mapping.click();
        }
        clientTick();
    }

    private void printScreen() {
        if (client.screen == null) {
            print("no screen open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        client.screen.render(graphics, mouseX, mouseY, 1.0f);
        print("screen " + client.screen.getTitle().getString() + ":");
        graphics.lines().forEach(l -> print("  " + l));
    }

    /** Clicks the widget whose label is the text, or else the first one whose label starts with it. */
    private void click(String label) {
        if (client.screen == null) throw new IllegalStateException("no screen open");
        List<AbstractWidget> widgets = client.screen.children();
        AbstractWidget widget = widgets.stream().filter(w -> w.getMessage().getString().equals(label)).findFirst()
                .orElseGet(() -> widgets.stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no widget " + label)));
        mouseX = widget.getX() + widget.getWidth() / 2;
        mouseY = widget.getY() + widget.getHeight() / 2;
        if (!widget.mouseClicked(mouseX, mouseY)) print("clicked " + label + ": inactive");
    }

    /** "type <label> <text>" replaces the text of the field with the longest label that the line starts with. */
    private void type(String labelAndText) {
        EditBox field = null;
        for (AbstractWidget w : client.screen.children()) {
            String label = w.getMessage().getString();
            if (w instanceof EditBox box && (labelAndText.startsWith(label + " ") || labelAndText.equals(label))
                    && (field == null || label.length() > field.getMessage().getString().length())) field = box;
        }
        if (field == null) throw new IllegalArgumentException("no field for " + labelAndText);
        field.setValue(labelAndText.substring(Math.min(labelAndText.length(), field.getMessage().getString().length() + 1)));
    }

    /** Saves the world: saved data, the player files and the profile cache. */
    public void stop() throws Exception {
        server.getLevel(Level.OVERWORLD).getDataStorage().save();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // The game stores each player as compressed NBT, while this file holds only the
            // player's name.
            Files.writeString(server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(player.getUUID() + ".dat"), player.getScoreboardName());
        }
        server.getProfileCache().save();
        print("world saved");
    }
}
