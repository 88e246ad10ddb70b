package com.dordabex.lighttalk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.LightTalkServer;

// Starts the stand-in server, logs users in through MainActivity, and speaks for the other people of a room
public abstract class RoomTestBase {
	LightTalkServer server;
	Path reports;

	@Before
	public void startServer() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		RoomActv.NamePraivet = "AlLuS\u064a*";
		RoomActv.VisbelPraivtShow = RoomActv.visbelpraivtsend = RoomActv.visbellistnm = RoomActv.visbelCam = false;
		RoomActv.runmicr = MicRecorder.statusmic = PlaySond.statusound = false;
		RoomActv.textcwerbview = null;
		RoomActv.listViewName = null;
		reports = Files.createTempFile("reports", ".log");
		int port = RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.port_room);
		server = new LightTalkServer(port, 4580, Paths.get("stubs/lighttalk-data.txt"),
				Paths.get("stubs/www").toAbsolutePath(), reports);
	}

	@After
	public void stopServer() throws Exception {
		MainActivity.socket.close();
		MicRecorder.socketsound.close();
		server.close();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static MainActivity login(String name, String password) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.editTextName)).setText(name);
		((EditText) main.findViewById(R.id.editTextPassword)).setText(password);
		((EditText) main.findViewById(R.id.editTextRoom)).setText("Lobby");
		main.findViewById(R.id.buttonLogin).performClick();
		return main;
	}

	// Logs in as a user would and opens the room from the intent that MainActivity starts
	static RoomActv enter(String name, String password) throws InterruptedException {
		MainActivity main = login(name, password);
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		RoomActv room = Robolectric.buildActivity(RoomActv.class, next[0]).setup().get();
		idle();
		return room;
	}

	static void click(RoomActv room, int id) {
		View v = room.findViewById(id);
		v.performClick();
		idle();
	}

	// Another person of the room: a plain socket client that speaks the protocol
	static class Peer {
		final Socket socket;
		final PrintWriter out;
		final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

		Peer(String name, String password) throws Exception {
			int port = RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.port_room);
			socket = new Socket("127.0.0.1", port);
			out = new PrintWriter(socket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Thread t = new Thread(() -> {
				try {
					for (String l; (l = in.readLine()) != null; ) lines.add(l);
				} catch (Exception e) {
					// closed
				}
			});
			t.setDaemon(true);
			t.start();
			send("001loginus~Lobby~" + name + "~" + password + "~");
			expect("001loginok");
		}

		void send(String line) {
			out.print(line + "\n");
			out.flush();
		}

		// the next line that starts with prefix
		String expect(String prefix) throws InterruptedException {
			while (true) {
				String l = lines.poll(8, TimeUnit.SECONDS);
				assertTrue("no " + prefix, l != null);
				if (l.startsWith(prefix)) return l;
			}
		}
	}
}
