/*
 * Stand-in for the online game server and the ranking server the client talks to (ClientOut2,
 * ClientIn2, Main.GetRankink). Those servers are not part of this project and are not rebuilt:
 * this is a plain replacement, written from the client's own messages, that lets the client run.
 * UDP 43090: one game room (index 0). UDP 43091: time-trial ranking (kept in memory).
 *
 * java GameServer [--track 1] [--wait 10] [--count 4.5] [--race 240] [--end 5] [--vote 10]
 *   [--tick 100] [--timeout 15] [--flags 1] [--version 6.8]
 *   [--bot NAME] [--bot-speed 30] [--assets src/main/assets]
 * Times are seconds (--tick is ms). Round: waiting 2 -> countdown 3 -> racing 0 -> finished 1
 * -> vote 4 -> waiting 2. A race ends when --race runs out or a car's progress reaches the laps
 * of the track path (known from <assets>/p<track>/IA.mid, read as the client reads it).
 */
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class GameServer {
	static final int EMPTY = -26003, MAX_PLAYERS = 16, DAYTIME = 50, RANK_PAD = 335999;
	static final float VEL = 1.7f; // path sample spacing online (Main: IAinitMulti(1.7f))

	interface Body { void write(DataOutputStream d) throws IOException; }

	static class Player {
		SocketAddress addr; // null for the bot
		String name, country;
		short wins, order, z, x, ang, pos;
		long seen;
		int vote;
	}

	final Map<String, String> opt = new HashMap<>();
	final Player[] slots = new Player[MAX_PLAYERS];
	DatagramSocket sock;
	int state = 2, track, nextOrder;
	long phaseStart;
	Player bot;
	float[] px, pz, pa;
	double[] cum; // path length up to each point
	boolean pathFound;

	public static void main(String[] a) throws Exception { new GameServer(a).run(); }

	GameServer(String[] a) {
		for (int i = 0; i + 1 < a.length; i += 2) opt.put(a[i].replaceFirst("^--", ""), a[i + 1]);
		track = (int) num("track", 1);
	}

	double num(String k, double def) { return opt.containsKey(k) ? Double.parseDouble(opt.get(k)) : def; }

	static byte[] msg(int code, Body b) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bo);
		d.writeShort(code);
		b.write(d);
		return bo.toByteArray();
	}

	static String cut(String s, int n) { return s.length() > n ? s.substring(0, n) : s; }

	void send(SocketAddress to, byte[] m) throws IOException { sock.send(new DatagramPacket(m, m.length, to)); }

	void toAll(byte[] m) throws IOException {
		for (Player q : slots) if (q != null && q.addr != null) send(q.addr, m);
	}

	int count(boolean humansOnly) {
		int n = 0;
		for (Player q : slots) if (q != null && (q.addr != null || !humansOnly)) n++;
		return n;
	}

	int slotOf(SocketAddress a) {
		for (int i = 0; i < MAX_PLAYERS; i++) if (slots[i] != null && a.equals(slots[i].addr)) return i;
		return -1;
	}

	void run() throws Exception {
		sock = new DatagramSocket(43090);
		DatagramSocket rank = new DatagramSocket(43091);
		Thread r = new Thread(() -> ranking(rank));
		r.setDaemon(true);
		r.start();
		if (opt.containsKey("bot")) {
			bot = new Player();
			bot.name = cut(opt.get("bot"), 8);
			bot.country = "BOT";
			bot.order = (short) nextOrder++;
			slots[15] = bot;
		}
		newRound(System.currentTimeMillis());
		long tick = (long) num("tick", 100), next = 0;
		byte[] buf = new byte[1500];
		System.out.println("stub server: 43090 game, 43091 ranking, track " + track);
		while (true) {
			long now = System.currentTimeMillis();
			if (now >= next) {
				tick(now);
				next = now + tick;
				continue;
			}
			sock.setSoTimeout((int) (next - now));
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				sock.receive(p);
				handle(p, now);
			} catch (SocketTimeoutException e) {
			} catch (IOException e) { // a short or malformed datagram
			}
		}
	}

	void handle(DatagramPacket p, long now) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.getData(), 0, p.getLength()));
		SocketAddress from = p.getSocketAddress();
		int code = in.readShort(), me = slotOf(from);
		Player pl = me < 0 ? null : slots[me];
		if (pl != null) pl.seen = now;
		switch (code) {
		case 26001: { // status: port, version, 0
			in.readShort();
			String ver = in.readShort() + "." + in.readShort();
			if (!ver.equals(opt.getOrDefault("version", "6.8")))
				send(from, msg(26004, d -> d.writeShort(-1))); // any 26004 reads "update the game"
			else if (count(false) >= MAX_PLAYERS)
				send(from, status()); // a 26000 in the lobby reads "server busy"
			else
				send(from, msg(26001, d -> { d.writeByte(track); d.writeByte(state); d.writeInt(0); }));
			break;
		}
		case 26009: // which slots are taken
			send(from, msg(26009, d -> {
				d.writeShort(0);
				for (Player q : slots) d.writeByte(q == null ? 0 : 1);
			}));
			break;
		case 26010:
		case 26011: { // join: room, slot, wins, name, country
			in.readShort();
			int slot = in.readShort();
			short wins = in.readShort();
			String name = in.readUTF(), country = in.readUTF();
			if (me >= 0) slots[me] = null; // the same client joining again
			int res = count(false) >= MAX_PLAYERS ? 0 : slot < 0 || slot > 15 || slots[slot] != null ? 2 : 1;
			Player n = new Player();
			if (res == 1) {
				n.addr = from;
				n.name = cut(name, 8);
				n.country = cut(country, 3);
				n.wins = wins;
				n.order = (short) nextOrder++;
				n.pos = -6;
				n.seen = now;
				slots[slot] = n;
			}
			send(from, msg(26010, d -> {
				d.writeShort(res);
				d.writeShort(track);
				d.writeShort(n.order);
				d.writeShort((int) num("flags", 1));
			}));
			if (res == 1) {
				for (int i = 0; i < MAX_PLAYERS; i++) if (slots[i] != null) send(from, info(i));
				byte[] mine = info(slot);
				for (Player q : slots) if (q != null && q.addr != null && q != n) send(q.addr, mine);
			}
			break;
		}
		case 26000: // position: room, z, x, heading, progress, track
			if (pl == null) break;
			in.readShort();
			pl.z = in.readShort();
			pl.x = in.readShort();
			pl.ang = in.readShort();
			pl.pos = in.readShort();
			break;
		case 26003: // leave
			if (me >= 0) slots[me] = null;
			break;
		case 26222: { // chat: room, slot, text; relayed to everyone, sender included
			if (pl == null) break;
			in.readShort();
			in.readUnsignedByte();
			String t = cut(in.readUTF(), 40);
			toAll(msg(26222, d -> { d.writeByte(me); d.writeUTF(t); }));
			break;
		}
		case 26614: { // vote: room, slot, cell 1..9
			if (pl == null || state != 4) break;
			in.readShort();
			in.readUnsignedByte();
			int v = in.readUnsignedByte();
			if (v >= 1 && v <= 9) pl.vote = v;
			break;
		}
		}
	}

	byte[] info(int i) throws IOException {
		Player q = slots[i];
		return msg(26004, d -> {
			d.writeShort(i);
			d.writeShort(q.wins);
			d.writeShort(q.order);
			d.writeUTF(q.name);
			d.writeUTF(q.country);
		});
	}

	byte[] status() throws IOException {
		return msg(26000, d -> {
			d.writeByte(state);
			d.writeByte(track);
			d.writeByte(DAYTIME);
			for (Player q : slots) {
				if (q == null) { d.writeShort(EMPTY); continue; }
				d.writeShort(q.pos);
				d.writeShort(q.z);
				d.writeShort(q.x);
				d.writeShort(q.ang);
			}
		});
	}

	void tick(long now) throws IOException {
		long timeout = (long) (num("timeout", 15) * 1000);
		for (int i = 0; i < MAX_PLAYERS; i++)
			if (slots[i] != null && slots[i].addr != null && now - slots[i].seen > timeout) slots[i] = null;
		if (count(true) == 0) { // no one to race: hold the room in waiting
			if (state != 2) newRound(now);
			phaseStart = now;
			return;
		}
		double t = (now - phaseStart) / 1000.0;
		if (state == 2 && t >= num("wait", 10)) phase(3, now);
		else if (state == 3 && t >= num("count", 4.5)) phase(0, now);
		else if (state == 0) {
			if (bot != null) placeBot(-40 + t * num("bot-speed", 30) / VEL);
			Player win = null;
			for (Player q : slots) if (q != null && (win == null || q.pos > win.pos)) win = q;
			if (t >= num("race", 240) || win.pos >= finishPos()) {
				win.wins = (short) (Math.max(win.wins, 0) + 1);
				toAll(msg(26101, d -> { for (Player q : slots) d.writeShort(q == null ? 0 : q.wins); }));
				phase(1, now);
			}
		} else if (state == 1 && t >= num("end", 5)) phase(4, now);
		else if (state == 4 && t >= num("vote", 10)) {
			int[] votes = new int[10];
			for (Player q : slots) if (q != null) votes[q.vote]++;
			votes[0] = 0; // the most voted track wins, the lower number on a tie; no votes keep it
			int best = 0;
			for (int v = 1; v <= 9; v++) if (votes[v] > votes[best]) best = v;
			if (best > 0) track = best;
			newRound(now);
		}
		toAll(status());
	}

	void phase(int s, long now) {
		state = s;
		phaseStart = now;
	}

	void newRound(long now) {
		phase(2, now);
		for (Player q : slots) if (q != null) { q.vote = 0; q.pos = -6; }
		loadPath();
		if (bot != null) placeBot(-40);
	}

	// The client's path: int count, then x, z, heading floats per point (Logica.IAeditorLoadFILE),
	// x and z times the track's scale, line 3 of its cfg2.txt (Grafica.LoadingPista).
	// Without the file the bot goes round a circle of radius 400.
	void loadPath() {
		Path dir = Paths.get(opt.getOrDefault("assets", "src/main/assets"), "p" + track), f = dir.resolve("IA.mid");
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(f)))) {
			float s = Float.parseFloat(Files.readAllLines(dir.resolve("cfg2.txt")).get(2).trim());
			int n = in.readInt();
			px = new float[n]; pz = new float[n]; pa = new float[n];
			for (int i = 0; i < n; i++) { px[i] = in.readFloat() * s; pz[i] = in.readFloat() * s; pa[i] = in.readFloat(); }
			pathFound = n >= 2;
		} catch (IOException | RuntimeException e) {
			pathFound = false;
		}
		if (!pathFound) {
			System.out.println("stub server: no " + f + ": races end on time, a bot circles at radius 400");
			px = new float[65]; pz = new float[65]; pa = new float[65];
			for (int i = 0; i < 65; i++) {
				double a = 2 * Math.PI * i / 64;
				px[i] = (float) (400 * Math.sin(a)); pz[i] = (float) (-400 * Math.cos(a)); pa[i] = (float) (a + Math.PI / 2);
			}
		}
		cum = new double[px.length];
		for (int i = 1; i < px.length; i++) cum[i] = cum[i - 1] + Math.hypot(px[i] - px[i - 1], pz[i] - pz[i - 1]);
	}

	// Progress the client would report at the end of its laps: laps * samples per lap, with the
	// lap count the client derives from the path length (Logica.IAinitMiCar). No path, no lap end.
	int finishPos() {
		if (!pathFound) return Integer.MAX_VALUE;
		double len = cum[cum.length - 1];
		int laps = len < 4000 ? 8 : len < 8341 ? 4 : 2;
		return laps * (int) (len / VEL);
	}

	// Puts the bot at progress s (in path samples, 0 = start line) along the path.
	void placeBot(double s) {
		double len = cum[cum.length - 1], d = ((s * VEL) % len + len) % len;
		int i = 0;
		while (i < cum.length - 2 && cum[i + 1] <= d) i++;
		double seg = cum[i + 1] - cum[i], f = seg > 0 ? (d - cum[i]) / seg : 0;
		bot.x = (short) Math.round((px[i] + (px[i + 1] - px[i]) * f) * 10);
		bot.z = (short) Math.round((pz[i] + (pz[i + 1] - pz[i]) * f) * 10);
		bot.ang = (short) Math.round((pa[i] + (pa[i + 1] - pa[i]) * f) * 100);
		bot.pos = (short) Math.floor(s);
	}

	// 28000 request: track, time, ranking id, name. Keeps the best time per id and track and
	// answers: id (a new one for a first upload), the ten best times, their names.
	void ranking(DatagramSocket s) {
		Map<Integer, Map<Integer, Object[]>> best = new HashMap<>();
		int nextId = 1;
		byte[] buf = new byte[1500];
		while (true) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				s.receive(p);
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.getData(), 0, p.getLength()));
				if (in.readShort() != 28000) continue;
				int tr = in.readShort(), time = in.readInt(), id = in.readShort();
				String name = cut(in.readUTF(), 8);
				while (name.getBytes("UTF-8").length > 13) name = cut(name, name.length() - 1); // 10 names in 200 bytes
				Map<Integer, Object[]> t = best.computeIfAbsent(tr, k -> new HashMap<>());
				if (time > 0) {
					if (id <= 0) { id = nextId; nextId = nextId % 32767 + 1; }
					Object[] e = t.get(id);
					if (e == null || time < (int) e[1]) t.put(id, new Object[] { name, time });
				}
				List<Object[]> top = new ArrayList<>(t.values());
				top.sort(Comparator.comparingInt(e -> (int) e[1]));
				int rid = id;
				byte[] m = msg(28000, d -> {
					d.writeShort(rid);
					for (int i = 0; i < 10; i++) d.writeInt(i < top.size() ? (int) top.get(i)[1] : RANK_PAD);
					for (int i = 0; i < 10; i++) d.writeUTF(i < top.size() ? (String) top.get(i)[0] : "");
				});
				s.send(new DatagramPacket(m, m.length, p.getSocketAddress()));
			} catch (IOException e) {
			}
		}
	}
}
