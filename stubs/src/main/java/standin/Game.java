// Launcher (stand-in for the game and FML): what both sides do: load the mod as FML does, tick, carry packets.
package standin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.Config;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.SimpleChannel;

abstract class Game {
    /** The equipment that other clients see, in this order. */
    static final EquipmentSlot[] EQUIPMENT = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND,
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

    final Side side;

    Game(Side side) { this.side = side; }

    abstract void start() throws Exception;

    abstract Object call(String op, Object[] a) throws Exception;

    void print(String line) { side.print(line); }

    /** FML's part: subscribers by dist, the @Mod constructed with its context, its configs, common setup. */
    void loadMod(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        ClassLoader loader = Game.class.getClassLoader();
        // Every listener goes into the one list in Events whatever bus the annotation names, so
        // mod-bus events such as ModConfigEvent and game events share it; Forge keeps a mod bus
        // apart from the game bus.
        for (ModFile.Subscriber s : side.mod.subscribers) {
            if (!s.modId().isEmpty() && !side.mod.modIds.containsKey(s.modId())) continue;
            if (!s.dists().contains(dist.name())) continue;
            Class<?> c = Class.forName(s.className(), true, loader);
            for (String[] m : s.methods()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals(m[0]) && Type.getMethodDescriptor(method).equals(m[1])) Events.register(method);
                }
            }
        }
        List<ModConfig> configs = new ArrayList<>();
        for (var e : side.mod.modIds.entrySet()) {
            String id = e.getKey(), cls = side.mod.modClasses.get(id);
            if (cls == null) throw new IllegalStateException("no @Mod class for mod id " + id);
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(id);
            Class<?> modClass = Class.forName(cls, true, loader);
            Constructor<?> ctor = null;
            for (Constructor<?> k : modClass.getConstructors()) {
                if (k.getParameterCount() == 1 && k.getParameterTypes()[0] == FMLJavaModLoadingContext.class) ctor = k;
            }
            if (ctor != null) ctor.newInstance(context); else modClass.getConstructor().newInstance();
            print("mod " + id + " " + e.getValue() + " (" + cls + ", " + Events.count() + " listeners)");
            configs.addAll(context.getConfigs());
        }
        // Every config is loaded here from config/ whatever its type, where Forge loads a SERVER
        // config from the world's serverconfig folder only when a server starts.
        for (ModConfig config : configs) {
            Path file = side.runDir.resolve("config").resolve(config.getFileName());
            Files.createDirectories(file.getParent());
            boolean existed = Files.exists(file);
            config.getSpec().load(file);
            print("config " + (existed ? "loaded " : "written ") + file);
            Events.post(new ModConfigEvent.Loading(config));
        }
        // Only the common setup event is posted; FML follows it with a client or dedicated-server
        // setup event for the side.
        Events.post(new FMLCommonSetupEvent());
    }

    /** Prints, per mixin config, its mixins for each target class that the transformer changed. */
    void printMixins() throws Exception {
        if (side.mod.mixinConfigs.isEmpty()) print("mixins: none named in the manifest");
        for (Config config : side.mixinConfigs) {
            Object cfg = config.getConfig();
            Method mixinsFor = cfg.getClass().getMethod("getMixinsFor", String.class);   // MixinConfig is package-private
            mixinsFor.setAccessible(true);
            Set<String> applied = new TreeSet<>();
            for (String target : config.getConfig().getTargets()) {
                String cls = target.replace('/', '.');
                Class.forName(cls, false, Game.class.getClassLoader());
                if (!side.transformed.contains(cls)) continue;
                for (Object m : (List<?>) mixinsFor.invoke(cfg, cls)) {
                    applied.add(((IMixinInfo) m).getName() + " -> " + cls.substring(cls.lastIndexOf('.') + 1));
                }
            }
            print("mixins " + config.getName() + ": " + (applied.isEmpty() ? "none applied" : String.join(", ", applied)));
        }
    }

    /** A tick: every player's tick (the mixin's injection runs there), then the tick event, on this side. */
    void tickPlayers(List<? extends Player> players) {
        for (Player p : List.copyOf(players)) {
            p.tick();
            // Only a Post event is posted; Forge also posts a Pre event before each player's tick.
            Events.post(new TickEvent.PlayerTickEvent.Post(p));
        }
    }

    static void receive(String channel, byte[] data, ServerPlayer sender) {
        SimpleChannel ch = SimpleChannel.byName(channel);
        if (ch == null) throw new IllegalStateException("no channel " + channel);
        ch.receive(data, sender);
    }

    static List<Object[]> drain(Connection c) {
        return c == null ? List.of() : new ArrayList<>(c.drain());
    }

    static ItemStack stack(String item) {
        String id = item.contains(":") ? item : "minecraft:" + item;
        var it = Items.byName(id);
        if (it == null) throw new IllegalArgumentException("unknown item " + item);
        return id.equals("minecraft:air") ? ItemStack.EMPTY : new ItemStack(it);
    }

    static EquipmentSlot armourSlot(String part) {
        return switch (part) {
            case "head" -> EquipmentSlot.HEAD;
            case "chest" -> EquipmentSlot.CHEST;
            case "legs" -> EquipmentSlot.LEGS;
            case "feet" -> EquipmentSlot.FEET;
            default -> throw new IllegalArgumentException("no armour slot " + part);
        };
    }

    /** The player's inventory as vanilla's own client knows it: slot, off hand, armour, selected slot. */
    static void give(Player p, String slot, String item) {
        if (slot.equals("offhand")) { p.setItemSlot(EquipmentSlot.OFFHAND, stack(item)); return; }
        int i = Integer.parseInt(slot);
        if (i < 0 || i > 35) throw new IllegalArgumentException("slot " + slot + " is not 0-35 or offhand");
        p.getInventory().setItem(i, stack(item));
    }

    static void select(Player p, int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("selected slot must be 0-8");
        p.getInventory().setSelectedSlot(slot);
    }

    static List<String> equipment(Player p) {
        List<String> ids = new ArrayList<>();
        for (EquipmentSlot s : EQUIPMENT) {
            ItemStack st = p.getItemBySlot(s);
            ids.add(st == null || st.isEmpty() ? "minecraft:air" : st.getItem().toString());
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    static void setEquipment(Player p, Object ids) {
        List<String> list = (List<String>) ids;
        for (int i = 0; i < EQUIPMENT.length; i++) p.setItemSlot(EQUIPMENT[i], stack(list.get(i)));
    }

    static double d(Object o) { return ((Number) o).doubleValue(); }
}
