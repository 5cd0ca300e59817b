// Launcher (stand-in for the game and FML): entry of one side, loaded inside that side's class loader.
package standin;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import standin.mixin.StandinMixinService;

/**
 * The launcher talks to a side only through this class, by reflection and with JDK types (Strings, numbers,
 * byte arrays, lists), so no game class crosses between sides. This class itself names no game class: the
 * game classes are loaded by {@link Game} after the Mixin transformer is in place.
 */
public final class Side {
    final String kind;   // "server" or "client"
    final String name;   // "server" or the player's name
    final Path runDir;
    final Consumer<String> out;
    final ModFile mod;
    final List<Config> mixinConfigs = new ArrayList<>();
    /** The classes that the Mixin transformer changed. */
    final Set<String> transformed = ConcurrentHashMap.newKeySet();
    private Game game;

    public Side(String kind, String name, String modPath, String runDir, Consumer<String> out) throws Exception {
        this.kind = kind;
        this.name = name;
        this.runDir = Path.of(runDir);
        this.out = out;
        this.mod = new ModFile(Path.of(modPath));
    }

    void print(String line) { out.accept(name + ": " + line); }

    boolean isClient() { return kind.equals("client"); }

    public void start() throws Exception {
        if (mod.read("pack.mcmeta") == null) {
            print("warning: " + mod.path + " has no pack.mcmeta: its assets are skipped");
            ClassLoader loader = Side.class.getClassLoader();
            loader.getClass().getField("skippedAssets").set(loader, mod.path.toUri().toURL());
        }
        startMixin();
        game = isClient() ? new ClientGame(this) : new ServerGame(this);
        game.start();
    }

    /** One operation of the session on this side; arguments and result are JDK types. */
    public Object call(String op, Object[] args) throws Exception {
        return game.call(op, args);
    }

    private void startMixin() throws Exception {
        StandinMixinService.sideName = isClient() ? "CLIENT" : "SERVER";
        MixinBootstrap.init();
        for (String config : mod.mixinConfigs) Mixins.addConfiguration(config);
        mixinConfigs.addAll(Mixins.getConfigs());   // kept: Mixin drops them from its queue once it has selected them
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StandinMixinService.factory == null) throw new IllegalStateException("Mixin offered no transformer factory");
        IMixinTransformer transformer = StandinMixinService.factory.createTransformer();
        BiFunction<String, byte[], byte[]> hook = (cls, bytes) -> {
            byte[] result = transformer.transformClassBytes(cls, cls, bytes);
            if (!Arrays.equals(result, bytes)) transformed.add(cls);
            return result;
        };
        ClassLoader loader = Side.class.getClassLoader();
        loader.getClass().getField("transformer").set(loader, hook);
    }
}
