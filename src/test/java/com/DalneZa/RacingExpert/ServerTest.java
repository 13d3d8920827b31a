package com.DalneZa.RacingExpert;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Tests against the stand-in game and ranking server (stubs/server/GameServer.java), which runs in
 * its own network namespace (stubs/server/netns.sh, as root); the JVM resolves the server names
 * through stubs/server/hosts. Each test starts the server with the options it needs.
 */
public abstract class ServerTest extends GameTest {

	/** Runs stubs/server/netns.sh with the arguments, and fails with its output when it fails. */
	static void net(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList("bash", "stubs/server/netns.sh"));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0) throw new AssertionError("netns.sh " + String.join(" ", args) + ": " + out);
	}

	@BeforeClass
	public static void up() throws Exception {
		net("up");
		net("stop"); // a server left over from an interrupted run
	}

	@AfterClass
	public static void down() throws Exception {
		net("down");
	}

	/** A player who has run the game before: the config exists, so the start skips the tutorial. */
	@Before
	public void returningPlayer() throws Exception {
		main.FileWriteConfig();
		restart();
	}

	/** Closes the game (its sockets with it) and stops the server, also after a failure. */
	@After
	public void stop() throws Exception {
		try {
			if (!main.isDestroyed()) host.controller.pause().stop().destroy();
		} finally {
			net("stop");
		}
	}

	void waitFor(String what, BooleanSupplier c, int max) {
		for (int i = 0; i < max; i++) {
			if (c.getAsBoolean()) return;
			host.frame();
		}
		fail(what + " not seen in " + max + " frames, still in state " + main.gamestate);
	}

	/** A key of the on-screen keyboard: 0..9 the top row (Q..P), 10..19 the middle (A..L), 20..29 the bottom. */
	void key(int k) {
		tap(0.05f + (k % 10) * 0.1f, k < 10 ? 0.60f : k < 20 ? 0.75f : 0.90f);
	}

	/** The name entry (107): country E S P, OK; name A N A X, delete, OK. */
	void enterName() {
		until(107, 60);
		key(2); key(11); key(9);
		tap(0.50f, 0.41f);
		key(10); key(27); key(10); key(23); key(29);
		tap(0.50f, 0.41f);
	}
}
