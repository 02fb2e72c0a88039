// Stand-in host (standin.Loader): not part of Minecraft or Forge; it plays their loader and game for this mod.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the one mod on the classpath the way Forge does: META-INF/mods.toml, the @Mod class, its
 * @Mod.EventBusSubscriber classes, the registry events, configs, the other mod-bus loading events
 * and the setup events. This process is the client, so CLIENT subscribers load too.
 */
public final class Loader {
    private static final Dist DIST = Dist.CLIENT;
    /** Registries that must fill before the others: items read sounds and blocks while they are made. */
    private static final List<String> FIRST = List.of("minecraft:sound_event", "minecraft:block", "minecraft:item");

    private static final List<String> VANILLA = List.of("net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType", "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.item.alchemy.Potions", "net.minecraft.world.item.crafting.RecipeSerializer");

    private static boolean loaded;
    private static String modId;
    private static Object mod;
    private static IEventBus modBus;
    private static FMLJavaModLoadingContext context;
    private static final List<RepositorySource> packSources = new ArrayList<>();

    private Loader() {
    }

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            URL toml = Loader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            modId = readModId(toml);
            Path root = rootOf(toml);
            List<Class<?>> classes = scanClasses(root);
            if (classes.stream().noneMatch(c -> c.isAnnotationPresent(Mod.class))) classes = scanClassPath(classes);
            Log.info("loading mod " + modId + " from " + root + " (" + classes.size() + " classes)");

            Class<?> modClass = null;
            for (Class<?> c : classes) {
                Mod m = c.getAnnotation(Mod.class);
                if (m == null) continue;
                if (!m.value().equals(modId))
                    throw new IllegalStateException("@Mod(\"" + m.value() + "\") on " + c.getName() + " does not match modId \"" + modId + "\" in mods.toml; the mod is refused");
                modClass = c;
            }
            if (modClass == null) throw new IllegalStateException("No @Mod class for \"" + modId + "\" under " + root);

            bootstrapVanilla();
            ModList.get().addMod(modId, root);
            modBus = new EventBus("mod:" + modId);
            context = new FMLJavaModLoadingContext(modId, modBus);
            mod = construct(modClass);
            registerSubscribers(classes);
            fireRegistryEvents();
            loadConfigs();
            fireModBusLoadingEvents();

            FMLCommonSetupEvent common = new FMLCommonSetupEvent();
            modBus.post(common);
            common.runEnqueuedWork();
            Log.info("common setup done");

            FMLClientSetupEvent client = new FMLClientSetupEvent();
            modBus.post(client);
            client.runEnqueuedWork();
            Log.info("client setup done");

            clientRegistration();
            Log.info("mod " + modId + " loaded");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
    }

    public static IEventBus modBus() {
        return modBus;
    }

    public static String modId() {
        return modId;
    }

    public static Object mod() {
        return mod;
    }

    public static List<ModConfig> configs() {
        return context.getConfigs();
    }

    /** The pack sources the mod offered through AddPackFindersEvent. */
    public static List<RepositorySource> packSources() {
        return packSources;
    }

    // The modId of the first [[mods]] entry; a small reader for the few TOML forms mods.toml uses.
    private static String readModId(URL toml) throws IOException {
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Forge loads every [[mods]] entry of the file; here only the first becomes the mod.
        boolean inMods = false;
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.startsWith("[")) inMods = line.equals("[[mods]]");
            else if (inMods && line.startsWith("modId")) {
                String v = line.substring(line.indexOf('=') + 1).trim();
                return v.substring(1, v.indexOf(v.charAt(0), 1));
            }
        }
        throw new IllegalStateException("mods.toml has no [[mods]] modId");
    }

    private static Path rootOf(URL toml) throws IOException {
        return pathOf(toml).getParent().getParent();
    }

    /** The path of a classpath resource, in its folder or inside its jar; null for other sources. */
    static Path pathOf(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                String s = uri.toString();
                URI jar = URI.create(s.substring(0, s.indexOf("!/")));
                FileSystem fs;
                try {
                    fs = FileSystems.newFileSystem(jar, Map.of());
                } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                    fs = FileSystems.getFileSystem(jar);
                }
                return fs.getPath(s.substring(s.indexOf("!/") + 1));
            }
            return uri.getScheme().equals("file") ? Path.of(uri) : null;
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static List<Class<?>> scanClasses(Path root) throws IOException {
        List<Class<?>> out = new ArrayList<>();
        ClassLoader cl = Loader.class.getClassLoader();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String rel = root.relativize(p).toString().replace('\\', '/');
                if (rel.endsWith("module-info.class") || rel.endsWith("package-info.class")) continue;
                String name = rel.substring(0, rel.length() - ".class".length()).replace('/', '.');
                try {
                    // Each class is loaded here, though not initialized, whereas Forge reads the
                    // annotations from the class bytes without loading any class.
                    out.add(Class.forName(name, false, cl));
                } catch (ClassNotFoundException | LinkageError e) {
                    if (!String.valueOf(e.getMessage()).contains("wrong name")) Log.info("skipped class " + name + ": " + e);
                }
            }
        }
        return out;
    }

    // When mods.toml sits in a resources directory apart from the classes (an IDE run), the
    // classes are looked for in the classpath's directories.
    private static List<Class<?>> scanClassPath(List<Class<?>> found) throws IOException {
        List<Class<?>> out = new ArrayList<>(found);
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path p = Paths.get(entry).toAbsolutePath();
            if (Files.isDirectory(p)) out.addAll(scanClasses(p));
        }
        return out;
    }

    // As the game does before any mod loads: the vanilla holders fill their registries.
    private static void bootstrapVanilla() {
        for (String name : VANILLA) {
            try {
                Class.forName(name, true, Loader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // not part of the stand-in (yet)
            }
        }
    }

    private static Object construct(Class<?> modClass) {
        try {
            for (Constructor<?> c : modClass.getDeclaredConstructors()) {
                if (Arrays.equals(c.getParameterTypes(), new Class<?>[]{FMLJavaModLoadingContext.class})) {
                    c.setAccessible(true);
                    return c.newInstance(context);
                }
            }
            Constructor<?> c = modClass.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException re) throw re;
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    private static void registerSubscribers(List<Class<?>> classes) {
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null) continue;
            if (!s.modid().isEmpty() && !s.modid().equals(modId)) continue;
            if (!Arrays.asList(s.value()).contains(DIST)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            Log.info("subscriber " + c.getName() + " on the " + s.bus() + " bus");
        }
    }

    private static void fireRegistryEvents() {
        ForgeRegistries.BLOCKS.getRegistryKey(); // creates the Forge registries
        Set<String> order = new LinkedHashSet<>(FIRST);
        for (ResourceLocation name : ForgeRegistry.registryNames()) order.add(name.toString());
        for (String name : order) {
            ResourceKey<net.minecraft.core.Registry<Object>> key = ResourceKey.m_135788_(new ResourceLocation(name));
            modBus.post(new RegisterEvent(key));
            int n = ForgeRegistry.of(key).getKeys().size();
            if (n > 0) Log.info("registry " + name + ": " + n + " entries");
        }
    }

    // Values come from config/<file>.toml in the working directory when it exists (keys under
    // their [section] headers, as Forge writes them); all others keep their defaults.
    private static void loadConfigs() throws IOException {
        for (ModConfig c : context.getConfigs()) {
            // Every config, SERVER ones too, is read from config/ once at mod load, where Forge
            // reads SERVER configs from the world's serverconfig folder when a world loads.
            Path file = Paths.get("config", c.getFileName());
            Map<String, String> raw = new java.util.HashMap<>();
            if (Files.exists(file)) {
                String section = "";
                for (String line : Files.readAllLines(file)) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    if (line.startsWith("[")) {
                        section = line.replaceAll("[\\[\\]\"]", "").trim();
                    } else if (line.indexOf('=') > 0) {
                        String key = line.substring(0, line.indexOf('=')).trim();
                        raw.put(section.isEmpty() ? key : section + "." + key, line.substring(line.indexOf('=') + 1).trim());
                    }
                }
            }
            int set = 0;
            for (ForgeConfigSpec.ConfigValue<?> v : c.getSpec().getValues()) {
                String text = raw.get(String.join(".", v.getPath()));
                if (text == null) continue;
                try {
                    setFromText(v, text);
                    set++;
                } catch (IllegalArgumentException e) {
                    Log.info("config " + c.getFileName() + ": " + e.getMessage() + ", default kept");
                }
            }
            Log.info("config " + c.getFileName() + ": " + c.getSpec().getValues().size() + " values, " + set + " read from " + file);
        }
    }

    @SuppressWarnings("unchecked")
    private static void setFromText(ForgeConfigSpec.ConfigValue<?> value, String text) {
        Object def = value.getDefault();
        Object parsed;
        if (def instanceof Boolean) parsed = Boolean.parseBoolean(text);
        else if (def instanceof Integer) parsed = Integer.parseInt(text);
        else if (def instanceof Double) parsed = Double.parseDouble(text);
        else if (def instanceof List<?> l) {
            boolean ints = !l.isEmpty() && l.get(0) instanceof Integer;
            List<Object> items = new ArrayList<>();
            for (String item : text.replaceAll("[\\[\\]]", "").split(",")) {
                item = item.trim().replace("\"", "");
                if (!item.isEmpty()) items.add(ints ? Integer.valueOf(item) : item);
            }
            parsed = items;
        } else parsed = text.replace("\"", "");
        ((ForgeConfigSpec.ConfigValue<Object>) value).set(parsed);
    }

    private static void fireModBusLoadingEvents() {
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        modBus.post(new EntityAttributeModificationEvent(DefaultAttributes.SUPPLIERS));
        SpawnPlacementRegisterEvent spawns = new SpawnPlacementRegisterEvent();
        modBus.post(spawns);
        Log.info("attributes for " + DefaultAttributes.SUPPLIERS.size() + " entity types, spawn placements for " + spawns.getPlacements().size());
        for (PackType type : PackType.values()) {
            List<RepositorySource> sources = new ArrayList<>();
            modBus.post(new AddPackFindersEvent(type, sources::add));
            packSources.addAll(sources);
            // The pack list asks each source for its packs when the game loads its resources.
            for (RepositorySource source : sources)
                source.m_7686_(pack -> Log.info("pack " + pack.m_10446_() + " offered for " + type));
        }
        // Posted once per tab at load here, while the game posts it whenever it builds the tabs'
        // contents.
        for (ResourceLocation tab : ForgeRegistry.of(Registries.f_279569_).getKeys())
            modBus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.m_135785_(Registries.f_279569_, tab)));
    }

    // ---- CLIENT registration (helper CLIENT fills this in) ----
    // Here the client registration events of net.minecraftforge.client.event are posted on the mod
    // bus (particle providers, shaders, GUI overlays, entity renderer layers ...), and then every
    // entity and block-entity renderer registered through EntityRenderers / BlockEntityRenderers
    // is constructed once, as the game does when its resources load.
    private static void clientRegistration() {
        net.minecraftforge.client.ForgeHooksClient.loadClient(modBus);
    }
}
