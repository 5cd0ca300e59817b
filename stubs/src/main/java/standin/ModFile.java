// Launcher (stand-in for the game and FML): the mod file (jar or classes dir): mods.toml, manifest, ASM scan.
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

/** Reads the mod without loading any of its classes. */
public final class ModFile {
    static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    static final String SUBSCRIBE_EVENT = "Lnet/minecraftforge/eventbus/api/listener/SubscribeEvent;";

    /** A class carrying @Mod.EventBusSubscriber, with its static @SubscribeEvent methods (name + descriptor). */
    public record Subscriber(String className, String modId, List<String> dists, List<String[]> methods) { }

    public final Path path;
    public final Map<String, String> modIds = new LinkedHashMap<>();      // mod id -> version (from mods.toml)
    public final Map<String, String> modClasses = new LinkedHashMap<>();  // mod id -> @Mod class
    public final List<Subscriber> subscribers = new ArrayList<>();
    public final List<String> mixinConfigs = new ArrayList<>();

    public ModFile(Path path) throws IOException {
        this.path = path;
        byte[] toml = read("META-INF/mods.toml");
        if (toml == null) throw new IOException("no META-INF/mods.toml in " + path);
        Config cfg = new TomlParser().parse(new InputStreamReader(new ByteArrayInputStream(toml), StandardCharsets.UTF_8));
        List<Config> mods = cfg.get("mods");
        // The version is kept as written, so a placeholder such as ${file.jarVersion} stays
        // unresolved, where FML fills it from the jar's manifest.
        if (mods != null) for (Config m : mods) modIds.put(m.get("modId"), String.valueOf(m.<Object>get("version")));
        byte[] mf = read("META-INF/MANIFEST.MF");
        if (mf != null) {
            String names = new Manifest(new ByteArrayInputStream(mf)).getMainAttributes().getValue("MixinConfigs");
            if (names != null) for (String n : names.split(",")) if (!n.isBlank()) mixinConfigs.add(n.trim());
        }
        for (String cls : classFiles()) scan(read(cls));
    }

    public byte[] read(String entry) throws IOException {
        if (Files.isDirectory(path)) {
            Path p = path.resolve(entry);
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        }
        try (ZipFile zip = new ZipFile(path.toFile())) {
            ZipEntry e = zip.getEntry(entry);
            return e == null ? null : zip.getInputStream(e).readAllBytes();
        }
    }

    private List<String> classFiles() throws IOException {
        List<String> out = new ArrayList<>();
        if (Files.isDirectory(path)) {
            try (Stream<Path> s = Files.walk(path)) {
                s.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> out.add(path.relativize(p).toString().replace('\\', '/')));
            }
        } else {
            try (ZipFile zip = new ZipFile(path.toFile())) {
                zip.stream().map(ZipEntry::getName).filter(n -> n.endsWith(".class")).forEach(out::add);
            }
        }
        out.sort(null);
        return out;
    }

    private void scan(byte[] bytes) {
        String[] className = new String[1];
        Map<String, Object> mod = new LinkedHashMap<>();
        Map<String, Object> sub = new LinkedHashMap<>();
        boolean[] isMod = new boolean[1], isSub = new boolean[1];
        List<String[]> methods = new ArrayList<>();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override public void visit(int v, int acc, String name, String sig, String sup, String[] itf) {
                className[0] = name.replace('/', '.');
            }
            @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (MOD.equals(desc)) { isMod[0] = true; return values(mod); }
                if (SUBSCRIBER.equals(desc)) { isSub[0] = true; return values(sub); }
                return null;
            }
            @Override public MethodVisitor visitMethod(int acc, String name, String desc, String sig, String[] ex) {
                if ((acc & Opcodes.ACC_STATIC) == 0) return null;
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override public AnnotationVisitor visitAnnotation(String d, boolean visible) {
                        if (SUBSCRIBE_EVENT.equals(d)) methods.add(new String[] {name, desc});
                        return null;
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (isMod[0]) modClasses.put((String) mod.get("value"), className[0]);
        if (isSub[0]) {
            @SuppressWarnings("unchecked")
            List<String> dists = (List<String>) sub.getOrDefault("value", List.of("CLIENT", "DEDICATED_SERVER"));
            subscribers.add(new Subscriber(className[0], (String) sub.getOrDefault("modid", ""), dists, methods));
        }
    }

    /** Collects an annotation's values: plain values as they are, enums by constant name, arrays as lists. */
    private static AnnotationVisitor values(Map<String, Object> into) {
        return new AnnotationVisitor(Opcodes.ASM9) {
            @Override public void visit(String name, Object value) { into.put(name, value); }
            @Override public void visitEnum(String name, String desc, String value) { into.put(name, value); }
            @Override public AnnotationVisitor visitArray(String name) {
                List<Object> list = new ArrayList<>();
                into.put(name, list);
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String n, Object value) { list.add(value); }
                    @Override public void visitEnum(String n, String desc, String value) { list.add(value); }
                };
            }
        };
    }
}
