package net.fabricmc.loader.launch;

import com.google.gson.Gson;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

/**
 * Stand-in for Fabric Loader starting the client: finds the mods, applies their mixins with the real Mixin
 * (this is also its service) and starts the game in a class loader passing each game and mod class through it.
 */
@SuppressWarnings("unchecked")
public class Launcher extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	private static final ClassLoader PARENT = Launcher.class.getClassLoader();
	private static IMixinTransformerFactory transformerFactory;
	private final Map<IPropertyKey, Object> properties = new HashMap<>();

	public static void main(String[] args) throws Exception {
		var mods = new LinkedHashMap<String, Map<String, List<String>>>();
		var english = new HashMap<String, String>();
		MixinBootstrap.init();
		// Takes every fabric.mod.json on the class path in that order, with none of Fabric
		// Loader's dependency or version checks.
		for (URL url : Collections.list(PARENT.getResources("fabric.mod.json"))) {
			Map<String, ?> mod = read(url.openStream());
			String id = (String) mod.get("id");
			// Entry points must be lists of class names; Fabric Loader also takes objects naming
			// an adapter, and Class::member references.
			mods.put(id, (Map<String, List<String>>) mod.get("entrypoints"));
			((List<String>) mod.get("mixins")).forEach(Mixins::addConfiguration);
			InputStream lang = PARENT.getResourceAsStream("assets/" + id + "/lang/en_us.json");
			if (lang != null) english.putAll(read(lang));
		}
		// Mixin selects the configs on entering the default phase, which only a launcher may ask for.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		var transformer = transformerFactory.createTransformer();
		ClassLoader game = new ClassLoader(PARENT) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) return loaded;
					// The JDK, the libraries and the launcher stay with the parent.
					if (name.matches("(java|jdk|sun|com\\.google|org\\.(spongepowered|objectweb|slf4j|lwjgl)|net\\.fabricmc\\.loader\\.launch)\\..*")) {
						return super.loadClass(name, resolve);
					}
					byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
					return defineClass(name, bytes, 0, bytes.length);
				}
			}
		};
		// The game calls the entry points it is given, where in Fabric Loader the loader calls
		// them.
		game.loadClass("net.minecraft.client.Minecraft").getMethod("start", Map.class, Map.class).invoke(null, mods, english);
	}

	private static <T> Map<String, T> read(InputStream in) throws IOException {
		try (Reader reader = new InputStreamReader(in, "UTF-8")) {
			return new Gson().fromJson(reader, Map.class);
		}
	}

	@Override
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
		super.offer(internal);
	}

	private static byte[] bytes(String name) throws ClassNotFoundException {
		try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
		ClassNode node = new ClassNode();
		new ClassReader(bytes(name)).accept(node, readerFlags);
		return node;
	}

	// Mixin's service and global properties, found through META-INF/services.
	public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
	public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }
	public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
	public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, PARENT); }
	public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
	public URL[] getClassPath() { return new URL[0]; }
	public String getName() { return "Launcher"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(Agent.class.getName()); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public IPropertyKey resolveKey(String name) { return new Key(name); }
	public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
	public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
	public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
	public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(properties.get(key), defaultValue); }

	record Key(String name) implements IPropertyKey { }

	/** Names the side: without it Mixin skips the configs' `client` lists. */
	public static class Agent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
		public void init() { }
		public String getSideName() { return "CLIENT"; }
		public Collection<IContainerHandle> getMixinContainers() { return null; }
	}
}
