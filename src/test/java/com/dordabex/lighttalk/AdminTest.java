/*
 * Robolectric tests that drive the room screen against a local server, mostly with boss as the
 * acting user and other Peers as targets. A master sees the admin items on a chosen user and a
 * guest sees none. Kick and block are checked from both sides: the line the target's connection
 * receives and the dialog the kicked or blocked app shows. Block must also leave a report and
 * refuse a later login. Further cases cover the rank comparison in ChickMaster, adding and
 * deleting accounts, and profiles with and without a photo.
 */
package com.dordabex.lighttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ContentHandler;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Room admin: kick, block, accounts, reports and profiles
@RunWith(RobolectricTestRunner.class)
public class AdminTest extends RoomTestBase {
	/**
	 * Both visibility tests walk this array: every item shown for boss, none for a guest.
	 */
	static final int[] ADMIN_ITEMS = {R.id.LinarLauoutkick, R.id.LinarLauoutblockuser, R.id.LinarLauouttakemic,
			R.id.LinarLauoutupdattime, R.id.LinarLauoutClenText, R.id.LinearLayoutShoCount};

	static String text(RoomActv room, int id) {
		return ((TextView) room.findViewById(id)).getText().toString();
	}

	static boolean dialogSays(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only the latest dialog counts. With no dialog yet the check is false, so a waitFor keeps
		// polling.
		return d != null && message.equals(shadowOf(d).getMessage().toString());
	}

	// chooses a user and waits until its row has told the popup its rank
	static void chooseGuest(RoomActv room, String name) throws InterruptedException {
		choose(room, name);
		// Clicking an admin item before mastercount reads "g" would make ChickMaster compare
		// against the previous rank.
		waitFor(() -> "g".equals(RoomActv.mastercount));
	}

	@Test
	public void masterSeesTheAdminItemsAndTheAccounts() throws Exception {
		RoomActv room = enter("boss", "secret");
		new Peer("bob", "");
		choose(room, "bob");
		for (int id : ADMIN_ITEMS) assertTrue(visible(room, id));
		ListView members = room.findViewById(R.id.listViewMemeber);
		// The 001gtusmob reply fills this adapter with one row per non-empty comma-separated name.
		// Two rows match the boss,sara reply seen in the account test.
		waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
	}

	@Test
	public void guestSeesNoAdminItem() throws Exception {
		RoomActv room = enter("alice", "");
		new Peer("bob", "");
		choose(room, "bob");
		// A passwordless login gets rank "g", the lowest entry in RANKS, as LoginTest checks.
		for (int id : ADMIN_ITEMS) assertFalse(visible(room, id));
	}

	@Test
	public void kickOnlyOnALowerRank() {
		// Using RANKS indexes: Admin 2 against SuperAdmin 3 fails, and equal ranks 2 against 2
		// fail too. Member 1 passes, and rootmaster 6 beats Master 5.
		wbtextvew.acountid = "Admin";
		RoomActv.mastercount = "SuperAdmin";
		assertFalse(ListPraivetNames.ChickMaster("s"));
		RoomActv.mastercount = "Admin";
		assertFalse(ListPraivetNames.ChickMaster("s"));
		RoomActv.mastercount = "Member";
		assertTrue(ListPraivetNames.ChickMaster("s"));
		wbtextvew.acountid = "rootmaster";
		RoomActv.mastercount = "Master";
		assertTrue(ListPraivetNames.ChickMaster("s"));
	}

	@Test
	public void kickClosesTheTargetAndTellsTheRoom() throws Exception {
		RoomActv room = enter("boss", "secret");
		Peer bob = new Peer("bob", "");
		chooseGuest(room, "bob");
		click(room, R.id.LinarLauoutkick);
		// The target gets the kicker's name as field 1, which dispatch hands to showmessagekick.
		assertEquals("001kickout~boss~", bob.expect("001kickout"));
		waitFor(() -> js(room).equals("javascript:callFromActivitycmduser(\"boss kicked bob\")"));
		// msgstrweb keeps the leave entry for bob.
		assertTrue(RoomActv.msgstrweb.toString().contains("out|bob|"));
		// After the server's new user list arrives, only boss's row remains.
		assertEquals(1, RoomActv.listViewName.getAdapter().getCount());
	}

	@Test
	public void kickedUserSeesWhoKickedIt() throws Exception {
		enter("alice", "");
		Peer boss = new Peer("boss", "secret");
		// Boss's own connection sends the kick by hand, naming alice by her room ID, so alice's
		// app should show the kick dialog.
		boss.send("001kicknik~Lobby~boss~alice~" + boss.idOf("alice") + "~");
		waitFor(() -> dialogSays("You Are Kiked From Chat By [ boss ]"));
	}

	static String loginLine(String name) throws Exception {
		// Opens a raw connection, logs in with an empty password and returns the server's first
		// reply. The socket closes when the try block ends.
		try (Socket s = new Socket("127.0.0.1", port())) {
			new PrintWriter(s.getOutputStream(), true).println("001loginus~Lobby~" + name + "~~");
			return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		}
	}

	// the report log; the server writes a report after it has answered the command before it
	String reports() {
		try {
			return new String(Files.readAllBytes(reports), "UTF-8");
		} catch (IOException e) {
			// Turning the IOException into an AssertionError lets reports() be called inside
			// waitFor conditions without a throws clause.
			throw new AssertionError(e);
		}
	}

	@Test
	public void blockReportsAndBarsTheName() throws Exception {
		RoomActv room = enter("boss", "secret");
		Peer bob = new Peer("bob", "");
		chooseGuest(room, "bob");
		click(room, R.id.LinarLauoutblockuser);
		assertEquals("001blckout~boss~", bob.expect("001blckout"));
		waitFor(() -> js(room).contains("boss blocked bob"));
		// The report holds room, actor, the server's action word for a block, and the target name.
		waitFor(() -> reports().contains("~Lobby~boss~حظر~bob"));
		// A fresh login under the blocked name gets 001loginno with the reason as field 1.
		assertEquals("001loginno~The name bob is blocked in this room~", loginLine("bob"));
	}

	@Test
	public void blockedUserSeesItAndIsRefusedOnTheLoginScreen() throws Exception {
		enter("alice", "");
		Peer boss = new Peer("boss", "secret");
		boss.send("001blcknik~Lobby~boss~alice~" + boss.idOf("alice") + "~");
		waitFor(() -> dialogSays("You Are Blockd From Chat By [ boss ]"));
		TextView status = login("alice", "").findViewById(R.id.textViewLoginStatus);
		// dispatch writes field 1 of 001loginno into the status view on the main thread, hence the
		// wait.
		waitFor(() -> status.getText().toString().equals("The name alice is blocked in this room"));
	}

	@Test
	public void accountManagerAddsAndDeletesAccounts() throws Exception {
		RoomActv room = enter("boss", "secret");
		Peer sara = new Peer("sara", "sara1");
		choose(room, "sara");
		click(room, R.id.LinearLayoutShoCount);
		assertTrue(visible(room, R.id.AbsolutelLayoutMember));
		ListView members = room.findViewById(R.id.listViewMemeber);
		waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
		click(room, R.id.imageButtonAddCount);
		((EditText) room.findViewById(R.id.EditTextNameCount)).setText("ab");
		click(room, R.id.button111);
		assertTrue(visible(room, R.id.LinearLayoutAddCounts)); // too short: nothing sent
		((EditText) room.findViewById(R.id.EditTextNameCount)).setText("newbie");
		((EditText) room.findViewById(R.id.editTextPasswCount)).setText("pw");
		((Spinner) room.findViewById(R.id.Spinner01)).setSelection(3);
		// Runs pending main-thread work so the spinner selection takes effect before the add is
		// clicked. The login below expects it to mean Admin.
		idle();
		click(room, R.id.button111);
		assertFalse(visible(room, R.id.LinearLayoutAddCounts));
		waitFor(() -> members.getAdapter().getCount() == 3);
		// loginok[1] is the rank field that dispatch stores in wbtextvew.acountid.
		assertEquals("Admin", new Peer("newbie", "pw").loginok[1]);
		// Position 2 is the third row, expected to be the newly added account.
		members.performItemClick(null, 2, 0);
		click(room, R.id.imageButtonDeletcount);
		waitFor(() -> members.getAdapter().getCount() == 2);
		waitFor(() -> reports().contains("~boss~Delete ACount~newbie"));
		String log = reports();
		assertTrue(log.contains("~boss~Add ACount~newbie"));
		// The name that was too short never reached the server, so no report mentions it.
		assertFalse(log.contains("~ab"));
		sara.send("001addusmb~Lobby~evil~x~Master~m6~"); // below Master(Girl): refused
		sara.send("001gtusmob~Lobby~");
		// The refused add leaves the list unchanged, and the reply is comma-separated names.
		assertEquals("001gtusmob~boss,sara~", sara.expect("001gtusmob"));
	}

	@Test
	public void profileOfARegisteredUser() throws Exception {
		try { // the host's part: Android's getContent() hands over an image's stream, the JVM's decodes it
			URLConnection.setContentHandlerFactory(mime -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection c) throws IOException {
					return c.getInputStream();
				}
			});
		} catch (Error setAlready) {
			// one factory a JVM
		}
		RoomActv room = enter("alice", "");
		new Peer("boss", "secret");
		new Peer("bob", "");
		choose(room, "bob");
		// bob, a guest, gets a disabled profile item. The registered boss gets it enabled.
		waitFor(() -> !room.findViewById(R.id.LinarLauoutprofile).isEnabled());
		choose(room, "boss");
		waitFor(() -> room.findViewById(R.id.LinarLauoutprofile).isEnabled());
		click(room, R.id.LinarLauoutprofile);
		assertTrue(visible(room, R.id.LinearLayoutFromProfile));
		assertEquals("boss", text(room, R.id.TextViewNameFromProfile));
		ImageView photo = room.findViewById(R.id.imageViewurl);
		// Info text and photo arrive later, while the name is set as soon as the panel opens.
		waitFor(() -> text(room, R.id.textViewinfome).equals("Runs the Lobby") && photo.getDrawable() != null);
		assertEquals("Bob Boss", text(room, R.id.TextViewREAL));
		click(room, R.id.buttonprofileclose);
		assertFalse(visible(room, R.id.LinearLayoutFromProfile));
		// sara has no photo: her profile shows none, not the last one
		new Peer("sara", "sara1");
		choose(room, "sara");
		click(room, R.id.LinarLauoutprofile);
		CountDownLatch loaded = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown); // runs after the photo's download
		waitFor(() -> loaded.getCount() == 0);
		// Runs the main-thread result of that download, so a null drawable shows that sara's
		// missing photo cleared boss's.
		idle();
		assertEquals("sara", text(room, R.id.TextViewNameFromProfile));
		assertNull(photo.getDrawable());
	}
}
