/*
 * Starts a local chat server on the app's room port before each test, resets the app's static
 * state, and closes both afterwards. Robolectric's main looper is paused, so helpers click views
 * and then idle() or waitFor() run the UI work that follows. enter() chains login(), the started
 * intent and the room's welcome call. Other helpers read the chat WebView's last javascript: URL
 * and the user list's rows, while Peer plays extra users as raw socket clients.
 */
package com.dordabex.lighttalk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.LightTalkServer;

// Starts the stand-in server, logs users in through MainActivity, and speaks for the other people of a room
public abstract class RoomTestBase {
	LightTalkServer server;
	Path reports;

	@Before
	public void startServer() throws Exception {
		// Every data source gets a 200 ms length and no preparation delay, so the app's sounds can
		// play under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		RoomActv.NamePraivet = "AlLuS\u064a*";
		// Statics keep their values from test to test, so the flags and views the room reads are
		// set back first.
		RoomActv.VisbelPraivtShow = RoomActv.visbelpraivtsend = RoomActv.visbellistnm = RoomActv.visbelCam = false;
		RoomActv.runmicr = MicRecorder.statusmic = PlaySond.statusound = false;
		PhotoHandler.lastpicture = null;
		ViewShowCamsU.socketVcam = null;
		RoomActv.textcwerbview = null;
		RoomActv.listViewName = null;
		RoomActv.StrNameReg = null;
		MainActivity.languge = "english";
		MainActivity.fontsize = "16";
		MainActivity.textcolor = "#000000";
		MainActivity.textbold = "bb";
		MainActivity.showpictures = "ON";
		// The server appends each 001reborta report here.
		reports = Files.createTempFile("reports", ".log");
		// The chat port must be the app's own so that the app reaches this server.
		server = new LightTalkServer(port(), 4580, Paths.get("stubs/lighttalk-data.txt"),
				Paths.get("stubs/www").toAbsolutePath(), reports);
	}

	@After
	public void stopServer() throws Exception {
		// the room's timers outlive a test that ends while talking or filming
		for (Timer t : new Timer[]{RoomActv.timer, RoomActv.camtimer, RoomActv.camsndtimer}) {
			if (t != null) t.cancel();
		}
		MainActivity.socket.close();
		MicRecorder.socketsound.close();
		server.close();
	}

	// the room server's port, from the app's settings
	static int port() {
		return RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.port_room);
	}

	static void idle() {
		// With the looper paused, queued UI tasks run only when this is called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls for up to 8 seconds, idling before each check and sleeping 20 ms between rounds;
		// past the deadline the assertion fails with timed out.
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static MainActivity login(String name, String password) {
		// The click only sends the login; the caller must wait for its result.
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
		// getNextStartedActivity() consumes the intent, so the lambda keeps it in a one-slot
		// array.
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		RoomActv room = Robolectric.buildActivity(RoomActv.class, next[0]).setup().get();
		// The server sends 001welcome right after 001loginok, so the login has been handled once
		// this call shows.
		waitFor(() -> js(room).startsWith("javascript:callFromActivitywelcom"));
		return room;
	}

	// the last call that the chat view got
	static String js(RoomActv room) {
		return shadowOf((WebView) room.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	static void type(RoomActv room, String text) {
		((EditText) room.findViewById(R.id.EdtChatRoomtext)).setText(text);
	}

	static void menu(RoomActv room, int item) {
		click(room, R.id.imgbtnmenm);
		// The shadow calls the popup's listener directly with the item; the menu button must have
		// just shown a popup.
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		idle();
	}

	static ListView showList(RoomActv room) {
		// Clicks only while visbellistnm is false, so repeated calls click once.
		if (!RoomActv.visbellistnm) click(room, R.id.imgbtnall);
		return room.findViewById(R.id.listViewNames);
	}

	// the user list's row of that name, once it is laid out
	static View row(ListView list, String name) {
		// Only laid-out children are scanned, so a row not yet drawn gives null; choose() waits
		// for it.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (((TextView) v.findViewById(R.id.Itemtextroom)).getText().toString().equals(name)) return v;
		}
		return null;
	}

	// chooses the user in the room's list, as a tap on its row does
	static void choose(RoomActv room, String name) throws InterruptedException {
		ListView list = showList(room);
		waitFor(() -> row(list, name) != null);
		View v = row(list, name);
		list.performItemClick(v, list.indexOfChild(v), 0);
		idle();
	}

	static int picture(View row, int id) {
		ImageView v = row.findViewById(id);
		// 0 means the ImageView shows no drawable, as for an empty mute icon.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static boolean visible(RoomActv room, int id) {
		return room.findViewById(id).getVisibility() == View.VISIBLE;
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
		/**
		 * expect() removes the lines it skips, so they can't be read later.
		 */
		final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		final String[] loginok; // 001loginok~RANK~PORTSOUND~PORTCAM~PORTCAMERA~

		Peer(String name, String password) throws Exception {
			socket = new Socket("127.0.0.1", port());
			out = new PrintWriter(socket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Thread t = new Thread(() -> {
				try {
					for (String l; (l = in.readLine()) != null; ) lines.add(l);
				} catch (Exception e) {
					// closed
				}
			});
			// As a daemon the reader never keeps the JVM running.
			t.setDaemon(true);
			t.start();
			// An account name needs its password, and a name with no account joins as a guest of
			// rank g; a refused login gets 001loginno, and expect() then fails after 8 seconds.
			send("001loginus~Lobby~" + name + "~" + password + "~");
			loginok = expect("001loginok").split("~");
		}

		void send(String line) {
			// print does not trigger the writer's autoflush, hence flush(); the newline is written
			// by hand instead of println's platform separator.
			out.print(line + "\n");
			out.flush();
		}

		// the ID that the server gives the user of that name
		String idOf(String name) throws InterruptedException {
			send("001praidgt~" + name + "~");
			// The reply is 001praidgt~NAME~ID~, so field 2 is the ID; a name not in the room gets
			// no reply and this fails.
			return expect("001praidgt~" + name + "~").split("~")[2];
		}

		String next() throws InterruptedException {
			String l = lines.poll(8, TimeUnit.SECONDS);
			assertTrue("no line", l != null);
			return l;
		}

		// the next line that starts with prefix
		String expect(String prefix) throws InterruptedException {
			while (true) {
				String l = next();
				if (l.startsWith(prefix)) return l;
			}
		}
	}
}
