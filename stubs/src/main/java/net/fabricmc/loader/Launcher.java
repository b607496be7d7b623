// Stand-in for Fabric Loader: reads fabric.mod.json, applies the mixins with the real Mixin, runs the entrypoints and starts the stand-in game.
package net.fabricmc.loader;

import com.google.gson.*;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;

import net.fabricmc.api.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

/** Also Mixin's service: it hands Mixin this class path's class bytes, resources and global properties. */
public class Launcher extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    /** The mods' lang files, read by the game's text components. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static final ClassLoader PARENT = Launcher.class.getClassLoader();
    private static final List<String> SHARED = List.of("org.spongepowered.", "org.slf4j.", "net.fabricmc.loader.", "net.fabricmc.api.");
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformer transformer;

    private record Key(String name) implements IPropertyKey {
    }

    public static void main(String[] args) throws Exception {
        launch(new InputStreamReader(System.in));
    }

    /** Runs the entrypoints and plays the commands with freshly defined classes; returns their class loader. */
    public static ClassLoader launch(Reader commands) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        if (transformer == null) {
            bootstrap();
        }
        // Each launch builds a new loader that redefines and re-transforms every class outside
        // SHARED and the JDK, so game statics start over on each call; Fabric Loader loads each
        // class once per process.
        ClassLoader game = new ClassLoader(PARENT) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    URL url = PARENT.getResource(name.replace('.', '/') + ".class");
                    if (loaded != null || url == null || url.getProtocol().equals("jrt") || SHARED.stream().anyMatch(name::startsWith)) {
                        return loaded != null ? loaded : super.loadClass(name, resolve);
                    }
                    try (InputStream in = url.openStream()) {
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        Thread.currentThread().setContextClassLoader(game);
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : MODS) {
                // Requires both side arrays and plain string entries; Fabric Loader lets a mod
                // omit entrypoints and also accepts entry objects that name a language adapter.
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                    Object entry = Class.forName(entrypoint.getAsString(), true, game).getDeclaredConstructor().newInstance();
                    if (entry instanceof ModInitializer initializer) {
                        initializer.onInitialize();
                    } else {
                        ((ClientModInitializer) entry).onInitializeClient();
                    }
                }
            }
        }
        Class.forName("net.minecraft.client.main.Main", true, game).getMethod("run", BufferedReader.class).invoke(null, new BufferedReader(commands));
        return game;
    }

    private static void bootstrap() throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (URL url : Collections.list(PARENT.getResources("fabric.mod.json"))) {
            JsonObject mod = new Gson().fromJson(new InputStreamReader(url.openStream()), JsonObject.class);
            String id = mod.get("id").getAsString();
            System.out.println("[Loader] Loading " + id + " " + mod.get("version").getAsString());
            MODS.add(mod);
            // Requires a mixins array of config name strings; in Fabric Loader the array is
            // optional and an entry may be an object that limits its config to one environment.
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            InputStream lang = PARENT.getResourceAsStream("assets/" + id + "/lang/en_us.json");
            if (lang != null) {
                LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(lang), Map.class));
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
        super.offer(internal);
    }

    public String getName() {
        return "Launcher";
    }

    public boolean isValid() {
        return true;
    }

    public IClassProvider getClassProvider() {
        return null;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name) {
        return PARENT.getResourceAsStream(name);
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    public <T> T getProperty(IPropertyKey key) {
        return getProperty(key, null);
    }

    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(PROPERTIES.get(key), defaultValue);
    }
}
