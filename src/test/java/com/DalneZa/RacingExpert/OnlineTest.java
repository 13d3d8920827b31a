package com.DalneZa.RacingExpert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;

/** Online play (issue 8): lobby, join, waiting room, countdown, race, chat, vote, leaving; the network on destroy. */
public class OnlineTest extends ServerTest {

	/** Main menu → online (106); with no stored name → 107 → the lobby 101. */
	void toLobby() {
		toMainMenu();
		tap(0.50f, 0.72f);
		enterName();
		until(101, 60);
		host.frame(); // the lobby's first frame: the socket and the receive thread
	}

	/** Lobby: connect → the server's status → colour screen 61 → the cell → Done (blocks 4 s for the answer). */
	void join(float x, float y) {
		tap(0.50f, 0.93f);
		until(61, 60 * 15);
		tap(x, y);
		tap(0.50f, 0.92f);
	}

	/** The slot-taken flags as the server answers a 26009 sent from another socket. */
	static byte[] slotsTaken() throws Exception {
		try (DatagramSocket s = new DatagramSocket()) {
			s.setSoTimeout(2000);
			byte[] ask = { (byte) (26009 >> 8), (byte) 26009, 0, 0, 0, 0, 0, 0, 0, 0 };
			s.send(new DatagramPacket(ask, ask.length, InetAddress.getByName("game-server.example"), 43090));
			DatagramPacket p = new DatagramPacket(new byte[64], 64);
			s.receive(p);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.getData()));
			assertEquals(26009, in.readShort());
			in.readShort();
			byte[] f = new byte[16];
			in.readFully(f);
			return f;
		}
	}

	@Test
	public void sessionRunsFromTheNameEntryThroughARoundAndTheVoteToLeaving() throws Exception {
		net("start", "--wait", "6", "--count", "2", "--race", "10", "--end", "1", "--vote", "3", "--bot", "ROBO", "--bot-speed", "20");
		toLobby();
		assertEquals(Arrays.asList("ANA", "ESP"), Files.readAllLines(new File(main.getFilesDir(), "name2").toPath()));
		NetVars2 nv = main.NETvarsOn;
		NetOches2[] slot = main.NetCochesOn;
		assertEquals(22, nv.serON);

		join(0.23f, 0.10f); // cell 1; accepted: 103, which the server's waiting state turns to 109
		until(109, 60);
		assertEquals(1, nv.playerNum);
		assertEquals("ANA", slot[1].name);
		assertEquals("ROBO", slot[15].name); // 26004 for the players already in
		until(105, 60 * 6);
		until(103, 60 * 4);
		assertEquals(2, nv.ConectedPlayers);

		// the bot's car follows the positions the server relays
		Game bot = ((Game[]) field("car2"))[15];
		host.frames(20);
		float x0 = bot.x, z0 = bot.z;
		int p0 = slot[15].poscol2;
		host.frames(60);
		assertTrue(slot[15].poscol2 > p0);
		assertTrue(Math.hypot(bot.x - x0, bot.z - z0) > 10);
		assertTrue(Math.hypot(bot.x - slot[15].x, bot.z - slot[15].z) < 10);

		// chat: open, keyboard, H O L A, OK; the server echoes the line
		tap(0.90f, 0.20f);
		tap(0.50f, 0.95f);
		key(15); key(8); key(18); key(10);
		tap(0.50f, 0.41f);
		waitFor("the chat line", () -> nv.suChatNum == 0, 60);
		assertEquals("ESP ANA:", nv.suChatNombre[0]);
		assertEquals("HOLA", nv.suChatMensaje[0]);
		tap(0.03f, 0.10f); // the back strip closes the chat
		assertFalse(main.OnChat);

		// results, then the vote: cell 5 → track 5 in the next round
		until(18, 60 * 10);
		assertEquals(102, main.gamestate2);
		waitFor("the vote", () -> nv.ServerStado == 4, 60 * 3);
		assertEquals(1, slot[1].ganadas); // 26101: the player, ahead of the slow bot, won
		assertEquals(1, nv.ganadas); // and the win is kept (statgame)
		tap(0.50f, 0.50f);
		assertEquals(5, main.votoPista);
		until(109, 60 * 5);
		host.frames(2);
		assertEquals(5, Main.numPista);
		until(103, 60 * 10);

		// leave: the quit prompt sends 26003 and the server frees the slot
		tap(0.03f, 0.10f);
		tap(0.30f, 0.59f);
		until(19, 1);
		byte[] taken = new byte[16];
		taken[15] = 1;
		assertArrayEquals(taken, slotsTaken());
	}

	@Test
	public void aFullRoomOfSixteenPlayersKeepsTheGameConnected() throws Exception {
		net("start", "--wait", "60", "--timeout", "300", "--bot", "ROBO");
		// fourteen others join every slot but the game's (1) and the bot's (15)
		DatagramSocket[] others = new DatagramSocket[14];
		try {
			for (int i = 0; i < 14; i++) {
				others[i] = new DatagramSocket();
				NetVars2 other = new NetVars2();
				other.OnlineIP2 = InetAddress.getByName("game-server.example");
				other.playerNum = i == 0 ? 0 : i + 1;
				other.name = "P" + i;
				ClientOut2.EntraCocheColor(other, others[i], 43090);
			}
			toLobby();
			join(0.23f, 0.10f);
			until(109, 60);
			waitFor("sixteen players", () -> main.NETvarsOn.ConectedPlayers == 16, 60 * 2);
			host.frames(30);
			assertTrue(main.socketClietThread2.isAlive());
		} finally {
			for (DatagramSocket o : others) if (o != null) o.close();
		}
	}

	@Test
	public void aLocalPortInUseShowsDownAndGoesBack() throws Exception {
		try (DatagramSocket busy = new DatagramSocket(43090)) {
			toLobby();
			assertEquals(0, main.NETvarsOn.serON);
			until(19, 300);
		}
	}

	@Test
	public void lobbyShowsDownWhenNoServerAnswersAndGoesBack() throws Exception {
		toLobby();
		tap(0.50f, 0.93f);
		waitFor("DOWN", () -> main.NETvarsOn.serON == 7, 60 * 12);
		Thread in = main.socketClietThread2;
		tap(0.50f, 0.80f); // BACK
		until(19, 2);
		assertNull(main.datagramSocketClient);
		in.join(2000);
		assertFalse(in.isAlive());
	}

	@Test
	public void lobbyAsksForAnUpdateWhenTheVersionsDiffer() throws Exception {
		net("start", "--version", "9.9");
		toLobby();
		tap(0.50f, 0.93f);
		until(108, 60 * 3);
		assertNull(main.datagramSocketClient);
		tapTo(0.50f, 0.80f, 19);
	}

	@Test
	public void aTakenColourIsRefused() throws Exception {
		net("start", "--bot", "ROBO"); // the bot holds slot 15
		toLobby();
		join(0.85f, 0.35f); // cell 15
		until(41, 1);
		assertEquals("SELECT OTHER CAR COLOR", main.NETvarsOn.errorOut);
		until(19, 320);
		assertNull(main.datagramSocketClient);
	}

	@Test
	public void destroyClosesTheNetwork() throws Exception {
		net("start", "--wait", "60");
		toLobby();
		join(0.23f, 0.10f);
		until(109, 60);
		DatagramSocket socket = main.datagramSocketClient;
		Thread out = main.socketClietThread, in = main.socketClietThread2;
		assertTrue(out.isAlive() && in.isAlive());
		host.controller.pause().stop().destroy();
		assertTrue(socket.isClosed());
		out.join(2000);
		in.join(2000);
		assertFalse(out.isAlive() || in.isAlive());
		new DatagramSocket(43090).close(); // the port is free again
	}
}
