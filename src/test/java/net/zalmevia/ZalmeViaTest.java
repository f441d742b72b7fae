/*
 * Each play() starts the stub launcher in a new JVM whose working directory is a fresh game
 * folder, writes the action lines to its standard input and returns all it printed, and settings()
 * then reads the config file that run saved. The last test instead writes config text and loads it
 * in this JVM through load().
 */
package net.zalmevia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.zalmevia.config.ZalmeViaConfig;

import org.junit.jupiter.api.Test;

/**
 * The jobs, played through the launcher in a child JVM (Mixin starts once a JVM); the settings file's rules.
 */
class ZalmeViaTest {
	/**
	 * The config folder under this JVM's own working directory, apart from every game folder that
	 * play() uses.
	 */
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("zalmevia.json");
	/**
	 * JUnit makes a new instance for each test method, so each test's games start with no settings
	 * file.
	 */
	private final Path game = Path.of("game" + System.nanoTime());

	private String play(String... lines) throws Exception {
		Files.createDirectories(game);
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			"net.fabricmc.loader.launch.Launcher").directory(game.toFile()).redirectErrorStream(true).start();
		// Closing the child's input ends its game loop, which stops at end of input, so
		// readAllBytes below returns.
		try (var input = java.getOutputStream()) {
			input.write(String.join("\n", lines).getBytes());
		}
		return new String(java.getInputStream().readAllBytes());
	}

	private String settings() throws Exception {
		// Removes whitespace and the key prefix, so "interpolationPercentageX": 15.0 compares as
		// "X":15.0.
		return Files.readString(game.resolve("config/zalmevia.json")).replaceAll("\\s|interpolationPercentage", "");
	}

	private static ZalmeViaConfig load(String json) throws Exception {
		Files.writeString(FILE, json);
		return ZalmeViaConfig.load();
	}

	@Test
	void loadsAndWritesDefaults() throws Exception {
		String out = play();
		assertTrue(out.contains("Motion Camera loaded.") && out.contains("Key: Toggle Motion Camera [G] in Motion Camera"), out);
		assertTrue(settings().contains("\"enabled\":true,\"firstPersonEnabled\":false,\"X\":15.0"));
	}

	@Test
	void cameraGlidesPerAxisInThirdPersonOnly() throws Exception {
		// Splitting on each first frame's line leaves frames[1] to [5]: third person at rest, the
		// glide after the move, first person, a new player, and the mod switched off by G.
		String[] frames = play("join 0 0 0", "/zalmevia factor 10 50 100", "press F5", "frames 1", "move 10 10 10", "frames 1",
			"press F5 F5", "frames 1", "press F5", "join 5 5 5", "frames 1", "press G", "move 0 0 0", "frames 1").split("frame 1: camera \\(");
		String[] glide = frames[2].split(", |\\)");
		double x = Double.parseDouble(glide[0]), y = Double.parseDouble(glide[1]) - 1.62;
		// At 10, 50 and 100 percent a frame closes less of the X gap than of Y, and all of Z.
		assertTrue(0 < x && x < y && y < 10 && glide[2].equals("10.000"), frames[2]);
		assertTrue(frames[3].startsWith("10.000, 11.620, 10.000)"), frames[3]);
		assertTrue(frames[4].startsWith("5.000, 6.620, 5.000)"), frames[4]);
		assertTrue(frames[5].startsWith("0.000, 1.620, 0.000)"), frames[5]);
	}

	@Test
	void toggleKeyTellsOnlyInAWorld() throws Exception {
		String out = play("join 0 0 0", "press G", "press G G", "leave", "press G");
		assertTrue(out.endsWith("[CHAT] Motion Camera: OFF\n[CHAT] Motion Camera: ON\n[CHAT] Motion Camera: OFF\n"), out);
		// The last press, outside a world, still flips the setting back to true but prints
		// nothing.
		assertTrue(settings().contains("\"enabled\":true"));
	}

	@Test
	void toggleCommandFlipsQuietly() throws Exception {
		// A refused command prints its error as [CHAT], so neither command was refused.
		assertFalse(play("/zalmevia toggle", "/zalmevia").contains("CHAT"));
		assertTrue(settings().contains("\"enabled\":false"));
	}

	@Test
	void factorCommandSetsAxesAndRefusesBadValues() throws Exception {
		String out = play("/zalmevia factor 10 20 30", "/zalmevia factor 500", "/zalmevia factor abc");
		assertTrue(out.contains("found 500") && out.contains("found abc"), out);
		assertTrue(settings().contains("\"X\":10.0,\"Y\":20.0,\"Z\":30.0"));
	}

	@Test
	void settingsScreenShowsCurrentValuesAndSavesOnlyValidOnes() throws Exception {
		// Entry 3 is X: 150 is refused and blocks the save, 50 saves, the reopened screen shows
		// the saved 40 for Z, and cancel drops the set 4.
		String out = play("/zalmevia factor 40", "modmenu zalmevia", "set 3 150", "save", "set 3 50", "save", "modmenu zalmevia", "set 4 1", "cancel");
		assertTrue(out.contains("5. Z Speed (%): 40.0  (Z gap closed each 1/60 s)") && out.contains("Refused: save"), out);
		assertTrue(settings().contains("\"X\":50.0,\"Y\":40.0"));
	}

	@Test
	void settingsFileIsMigratedClampedOrReplaced() throws Exception {
		assertEquals(20.0, load("{'interpolationFactor': 0.2}").interpolationPercentageY);
		assertEquals(30.0, load("{'interpolationPercentage': 30}").interpolationPercentageZ);
		// An old fraction such as 0.2 becomes 20 percent, values are clamped to 0.1..100, and
		// unreadable JSON gives the defaults and is written back.
		assertEquals(100.0, load("{'interpolationPercentageX': 500}").interpolationPercentageX);
		assertEquals(0.1, load("{'interpolationPercentageY': 0}").interpolationPercentageY);
		assertEquals(15.0, load("{").interpolationPercentageX);
		assertTrue(Files.readString(FILE).contains("\"interpolationPercentageZ\": 15.0"));
	}
}
