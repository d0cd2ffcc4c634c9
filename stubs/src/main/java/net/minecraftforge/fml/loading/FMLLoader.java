// Stand-in for Forge, not the real loader: written from the mod's calls.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/** Finds the mods on the class path by their META-INF/mods.toml and constructs their @Mod classes. */
public final class FMLLoader {
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern MIXIN_CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";

    private FMLLoader() {
    }

    public record ModInfo(String modId, List<String> mixinConfigs, URL modsToml) {
    }

    public static List<ModInfo> findMods() throws IOException {
        List<ModInfo> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            String toml;
            try (InputStream in = url.openStream()) {
                toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Only the first modId is taken, so a mods.toml declaring several mods loads one,
            // where Forge loads each.
            Matcher modId = MOD_ID.matcher(toml);
            if (!modId.find()) {
                throw new IOException("No modId in " + url);
            }
            List<String> configs = new ArrayList<>();
            for (Matcher config = MIXIN_CONFIG.matcher(toml); config.find(); ) {
                configs.add(config.group(1));
            }
            mods.add(new ModInfo(modId.group(1), configs, url));
        }
        return mods;
    }

    /** Constructs each mod with its own bus group, then fills the item registry from it. */
    public static void loadMods() throws Exception {
        for (ModInfo mod : findMods()) {
            Language.load(mod.modId());
            BusGroup modBusGroup = new BusGroup();
            findModClass(mod).getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBusGroup));
            // Only the item registry is filled; Forge posts this event for each registry.
            RegisterEvent.getBus(modBusGroup).post(new RegisterEvent(BuiltInRegistries.ITEM));
        }
    }

    /** Reads the class files beside mods.toml, without loading them, for @Mod naming this mod. */
    private static Class<?> findModClass(ModInfo mod) throws Exception {
        URI uri = mod.modsToml().toURI();
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // Opened by an earlier look.
            }
        }
        Path root = Path.of(uri).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals(MOD_ANNOTATION) && mod.modId().equals(annotation.values.get(1))) {
                        return Class.forName(node.name.replace('/', '.'));
                    }
                }
            }
        }
        throw new ClassNotFoundException("No @Mod(\"" + mod.modId() + "\") class");
    }
}
