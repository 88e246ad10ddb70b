/*
 * Drives each text feature of RoomActv through the buttons and menus a user taps, with Peer
 * sockets and the server console on the other end. Tests check the exact protocol line another
 * user receives, the last javascript: call the chat page got, and the app's statics and saved
 * files.
 */
package com.dordabex.lighttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// The room's text jobs, each started where a user starts it
@RunWith(RobolectricTestRunner.class)
public class TextJobsTest extends RoomTestBase {
	static String text(RoomActv room) {
		return ((EditText) room.findViewById(R.id.EdtChatRoomtext)).getText().toString();
	}

	@Test
	public void publicChatWithASmiley() throws Exception {
		RoomActv room = enter("alice", "");
		Peer bob = new Peer("bob", "");
		click(room, R.id.imageButtonSnd); // an empty text box sends nothing
		click(room, R.id.imageButtonSmly);
		assertTrue(visible(room, R.id.SmilyPanels));
		type(room, "hi ");
		// The smiley button appends :1. to the typed text and closes the panel.
		click(room, R.id.imageButton1);
		assertEquals("hi :1.", text(room));
		assertFalse(visible(room, R.id.SmilyPanels));
		click(room, R.id.imageButtonSnd);
		// The line carries the colour #000000, bold bb and size 16 set in the base class, then the
		// text as typed.
		assertEquals("001chatmsg~#000000~alice~Lobby~bb~16~hi :1.~54~g~", bob.expect("001chatmsg"));
		waitFor(() -> js(room).startsWith("javascript:callFromActivityg("));
		// Only the page call swaps :1. for an img tag of sm1.gif, with < escaped as \x3c and the
		// quotes backslashed.
		assertEquals("javascript:callFromActivityg(\"54|alice|#000000|hi \\x3cimg src=\\\"file:///android_asset/sm1.gif\\\">|\")", js(room));
		assertTrue(RoomActv.msgstrweb.toString().contains("txt|g|54|alice|#000000|hi <img"));
		// The server relays 001chatmsg to every user, so bob's own colour reaches the room.
		bob.send("001chatmsg~#FF0000~bob~Lobby~bb~16~yo~54~g~");
		waitFor(() -> js(room).equals("javascript:callFromActivityg(\"54|bob|#FF0000|yo|\")"));
	}

	@Test
	public void usersEnteringAndLeavingWithTheirRows() throws Exception {
		RoomActv room = enter("alice", "");
		ListView list = showList(room);
		Peer boss = new Peer("boss", "secret");
		// The server's 001inusers for a new name becomes an inuser call on the page.
		waitFor(() -> js(room).equals("javascript:callFromActivityinuser(\"boss\")"));
		// 001onlinea sets the status and icon number and 001camimag marks the camera; each makes
		// the server resend the whole user list.
		boss.send("001onlinea~Lobby~boss~busy~7~");
		boss.send("001camimag~Lobby~boss~");
		waitFor(() -> row(list, "boss") != null && picture(row(list, "boss"), R.id.imageViewiconCam) == R.drawable.cama);
		View r = row(list, "boss");
		// Each picture follows a field of boss's list entry: icon 7 gives a7, status busy gives
		// imgbssy, and audio, still runudio, leaves the mute icon empty.
		assertEquals(Color.RED, ((TextView) r.findViewById(R.id.Itemtextroom)).getCurrentTextColor());
		assertEquals(R.drawable.a7, picture(r, R.id.icontextrom));
		assertEquals(R.drawable.imgbssy, picture(r, R.id.imageViewonline));
		assertEquals(R.drawable.mr123, picture(r, R.id.Imageregstr));
		assertEquals(0, picture(r, R.id.ImageViewIconMute));
		// stpudio as the audio field turns the mute icon to s0x.
		boss.send("001imgudio~Lobby~boss~stpudio~");
		waitFor(() -> picture(row(list, "boss"), R.id.ImageViewIconMute) == R.drawable.s0x);
		// Closing the socket makes the server remove boss, send 001outuser and a list that holds
		// only alice.
		boss.socket.close();
		waitFor(() -> js(room).equals("javascript:callFromActivityoutuser(\"boss\")") && list.getAdapter().getCount() == 1);
	}

	@Test
	public void statusButtonSetsTheRowsStatusPicture() throws Exception {
		RoomActv room = enter("alice", "");
		ListView list = showList(room);
		menu(room, R.id.actstats);
		assertTrue(visible(room, R.id.absoultStat));
		click(room, R.id.imageButtonslep);
		assertFalse(visible(room, R.id.absoultStat));
		waitFor(() -> picture(row(list, "alice"), R.id.imageViewonline) == R.drawable.imgslep);
	}

	@Test
	public void memberSendsAPrivateLine() throws Exception {
		RoomActv room = enter("sara", "sara1");
		Peer bob = new Peer("bob", "");
		String bobId = bob.idOf("bob");
		choose(room, "bob");
		assertTrue(visible(room, R.id.AbsolutelLayoutPopup));
		assertEquals("bob", ((TextView) room.findViewById(R.id.textViewsetnamepop)).getText().toString());
		// Waits until the app has learned bob's ID, which private lines are addressed to.
		waitFor(() -> bobId.equals(RoomActv.nmpraid));
		click(room, R.id.LinarLauoutPraivet);
		waitFor(() -> js(room).equals("javascript:callFromActivityPraivetname(\"bob\")"));
		type(room, "hello");
		click(room, R.id.imageButtonSnd);
		// The server forwards 001prachat only to the user whose ID is in field 1; the sender's
		// rank rides along.
		assertEquals("001prachat~" + bobId + "~sara~bob~hello~P" + bobId + "~#000000~ii~bb~54~Member~", bob.expect("001prachat"));
		// It shows at once through a Me call, since the server never sends a private line back to
		// its sender.
		assertEquals("javascript:callFromActivityMe(\"54|sara|#000000|hello|\")", js(room));
		// Each private conversation is kept in a file under TApp named after the other user, one
		// line per message.
		File saved = new File(Environment.getExternalStorageDirectory(), "TApp/bob");
		assertEquals("sara~hello~#000000~54~Member\n", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
	}

	@Test
	public void guestGetsTheAlertInsteadOfAPrivateView() throws Exception {
		RoomActv room = enter("alice", "");
		new Peer("bob", "");
		choose(room, "bob");
		click(room, R.id.LinarLauoutPraivet);
		assertEquals("Praivet message is Not. Enabled for Gosts",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(RoomActv.VisbelPraivtShow);
	}

	@Test
	public void privateLineFromAnotherUserThenBackToTheRoom() throws Exception {
		RoomActv room = enter("sara", "sara1");
		Peer bob = new Peer("bob", "");
		bob.send("001chatmsg~#000000~bob~Lobby~bb~16~in the room~54~g~");
		waitFor(() -> js(room).contains("in the room"));
		// Private lines arrive unasked: the server relays them to the ID in field 1, here sara's.
		bob.send("001prachat~" + bob.idOf("sara") + "~bob~sara~psst~P1~#FF0000~ii~bb~54~g~");
		waitFor(() -> RoomActv.praivetListAdapter.getCount() == 1);
		assertTrue(MainActivity.imwv.isPlaying());
		click(room, R.id.imgbtnpra);
		ListView privates = room.findViewById(R.id.listViewpraivt);
		assertTrue(privates.isShown());
		assertEquals("bob", privates.getAdapter().getItem(0));
		// The click passes no view, only position 0; the private view then shows bob's line in the
		// colour he sent.
		privates.performItemClick(null, 0, 0);
		waitFor(() -> js(room).equals("javascript:callFromActivityg(\"54|bob|#FF0000|psst|\")"));
		// The list button leaves the private view, and the page shows the room's last line again.
		click(room, R.id.imgbtnall);
		assertFalse(RoomActv.VisbelPraivtShow);
		assertEquals("javascript:callFromActivityg(\"54|bob|#000000|in the room|\")", js(room));
		privates.performItemClick(null, 0, 0);
		waitFor(() -> js(room).contains("psst"));
		room.onBackPressed();
		idle();
		assertEquals("javascript:callFromActivityg(\"54|bob|#000000|in the room|\")", js(room));
	}

	@Test
	public void settingsAreSavedAndReadBack() throws Exception {
		RoomActv room = enter("alice", "");
		menu(room, R.id.acsettings);
		assertTrue(visible(room, R.id.linarlaytseting));
		click(room, R.id.radioButtonarab);
		((Spinner) room.findViewById(R.id.spinner1)).setSelection(3);
		click(room, R.id.Buttonteal);
		click(room, R.id.checkBox5);
		click(room, R.id.CheckBox01);
		click(room, R.id.buttonsaveset);
		assertFalse(visible(room, R.id.linarlaytseting));
		// the saved password stays in the app's own storage
		assertFalse(new File(Environment.getExternalStorageDirectory(), "LtApp/TSetting").exists());
		// Blanking every setting means the values checked below can only come from what was saved
		// and read back when MainActivity starts.
		MainActivity.languge = MainActivity.fontsize = MainActivity.textcolor = MainActivity.textbold = "";
		MainActivity.showpictures = MainActivity.idnames = "";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("alice", ((EditText) main.findViewById(R.id.editTextName)).getText().toString());
		assertEquals("Lobby", ((EditText) main.findViewById(R.id.editTextRoom)).getText().toString());
		assertEquals("20 #008080 B OFF", MainActivity.fontsize + " " + MainActivity.textcolor + " "
				+ MainActivity.textbold + " " + MainActivity.showpictures);
		// Built without an intent, the room reads the saved language and shows its labels in
		// Arabic.
		RoomActv arabic = Robolectric.buildActivity(RoomActv.class).setup().get();
		assertEquals("محادثة خاصة", ((TextView) arabic.findViewById(R.id.textViewpvt)).getText().toString());
	}

	@Test
	public void welcomeTextShowsInTheRoom() throws Exception {
		RoomActv room = enter("alice", "");
		assertEquals("javascript:callFromActivitywelcom(\"Welcome to the Lobby, be kind to each other.\\n\")", js(room));
	}

	@Test
	public void adminCleansTheRoomsText() throws Exception {
		RoomActv room = enter("boss", "secret");
		Peer bob = new Peer("bob", "");
		choose(room, "bob");
		// The popup's clean-text action sends 001cleantx with the sender's name, and the server
		// resends it to everyone in that form.
		click(room, R.id.LinarLauoutClenText);
		assertEquals("001cleantx~boss~", bob.expect("001cleantx"));
		waitFor(() -> js(room).equals("javascript:callFromActivityCleanertxt(\"boss\")"));
		// The relayed clean call leaves msgstrweb in place; only the menu's clean-text below
		// empties it.
		assertTrue(RoomActv.msgstrweb.length() > 0);
		click(room, R.id.imgbtnall); // back to the room's own view
		menu(room, R.id.actCleanttext);
		assertEquals(0, RoomActv.msgstrweb.length());
		choose(room, "bob");
		click(room, R.id.LinarLauoutPraivet);
		type(room, "x");
		click(room, R.id.imageButtonSnd);
		File saved = new File(Environment.getExternalStorageDirectory(), "TApp/bob");
		assertTrue(saved.exists());
		menu(room, R.id.actCleanttext);
		assertFalse(saved.exists());
	}

	@Test
	public void picturesShowOnlyWhileShowPicturesIsOn() throws Exception {
		RoomActv room = enter("alice", "");
		// The console sends the line to every user in Lobby; its fields are the caption and the
		// file name.
		server.console("Lobby~001picture~Look here~garden.jpg~");
		waitFor(() -> js(room).startsWith("javascript:callFromActivityVewpictuer"));
		// The app builds the URL from the file name under imgpic, and the caption's space shows as
		// a dot.
		assertEquals("javascript:callFromActivityVewpictuer(\"Look.here|http://127.0.0.1/imgpic/garden.jpg|\")", js(room));
		menu(room, R.id.acsettings);
		// With show-pictures unchecked, even unsaved, the next picture is dropped.
		click(room, R.id.CheckBox01);
		server.console("Lobby~001picture~Again~other.jpg~");
		server.console("Lobby~001timudio~x~77~"); // comes after the picture, and leaves the chat view alone
		// Lines on one socket arrive in order, so once 77 shows, the picture before it has been
		// handled.
		waitFor(() -> RoomActv.txtmictime.getText().toString().equals("77"));
		assertTrue(js(room).contains("garden.jpg"));
	}

	@Test
	public void gameQuestionAndTheRightAnswer() throws Exception {
		RoomActv room = enter("alice", "");
		Peer bob = new Peer("bob", "");
		// The console stores field 3, here 4, as the room's answer before sending the question to
		// everyone.
		server.console("Lobby~001gamequs~Quiz~2+2?~4~30~");
		waitFor(() -> js(room).startsWith("javascript:callFromActivityVewGame"));
		type(room, "5");
		click(room, R.id.imageButtonSnd);
		type(room, "4");
		click(room, R.id.imageButtonSnd);
		// Both answers reach bob as lines carrying the text; only the matching one makes the
		// server announce alice.
		bob.expect("001gamequs");
		assertTrue(bob.next().contains("~5~"));
		assertTrue(bob.next().contains("~4~"));
		// The server clears its answer on the first match, so one question has one winner.
		assertEquals("001gamesa7~alice~4~", bob.next());
		waitFor(() -> js(room).equals("javascript:callFromActivitysa7Game(\"001gamesa7~alice~4~\")"));
		assertFalse("4".equals(wbtextvew.gjawab));
	}

	@Test
	public void mentionThenExitThroughTheBackKey() throws Exception {
		RoomActv room = enter("alice", "");
		Peer bob = new Peer("bob", "");
		// Takes the mic first, so leaving has a talk and its timer to stop.
		click(room, R.id.imgbtnmic);
		waitFor(() -> MicRecorder.statusmic);
		choose(room, "bob");
		click(room, R.id.textViewsetnamepop);
		assertEquals("bob ,", text(room));
		room.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(MainActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainActivity.socket.isClosed() && MicRecorder.socketsound.isClosed());
		// leaving ends the talk and its timer, and the room
		assertTrue(RoomActv.timer == null && !RoomActv.runmicr && !MicRecorder.statusmic && room.isFinishing());
		assertEquals("001outuser~alice~", bob.expect("001outuser"));
	}

	@Test
	public void exitFromTheMenu() throws Exception {
		CameraTest.frontCamera();
		RoomActv room = enter("alice", "");
		Peer bob = new Peer("bob", "");
		// A saved private file, so the exit can be seen to delete the TApp folder.
		wbtextvew.addtexttofile("bob", "x");
		click(room, R.id.imageButtonRunCam);
		menu(room, R.id.actexit);
		assertEquals(MainActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
		// leaving ends the camera and its timers, and the room
		assertTrue(RoomActv.camera == null && RoomActv.camtimer == null && RoomActv.camsndtimer == null);
		assertTrue(!RoomActv.visbelCam && room.isFinishing());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "TApp").exists());
		assertEquals("001outuser~alice~", bob.expect("001outuser"));
	}
}
