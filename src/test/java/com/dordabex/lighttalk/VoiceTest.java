/*
 * Exercises the mic queue, talking and listening against the server's 001miclist lines and its
 * room sound relay. Talk time shows in textViewTimeMic, starting at 299 for each new turn and
 * reading 000 once the mic is given up. Raw sockets on the relay port listen to or feed the room's
 * sound.
 */
package com.dordabex.lighttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

// Voice: the mic queue, talking, listening and the talk timer
@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends RoomTestBase {
	static String time(RoomActv room) {
		return ((TextView) room.findViewById(R.id.textViewTimeMic)).getText().toString();
	}

	static Socket soundOf(Peer peer) throws Exception {
		// Field 2 of the peer's 001loginok is the room's sound port; the 8 second read timeout
		// turns a silent relay into a failure instead of a hang.
		Socket s = new Socket("127.0.0.1", Integer.parseInt(peer.loginok[2]));
		s.setSoTimeout(8000);
		return s;
	}

	@Test
	public void askingForTheMicStartsTalkingAndTheTimer() throws Exception {
		RoomActv room = enter("alice", "");
		Peer bob = new Peer("bob", "");
		// Closed first, so the later wait only passes once talking opens the sound socket again.
		MicRecorder.socketsound.close();
		click(room, R.id.imgbtnmic);
		// The mic button puts alice in the server's queue, and being first she talks at once.
		bob.expect("001miclist~alice~");
		waitFor(() -> MicRecorder.statusmic);
		assertTrue(MainActivity.talkwv.isPlaying());
		assertEquals("alice", ((TextView) room.findViewById(R.id.textViewTalkName)).getText().toString());
		waitFor(() -> MicRecorder.socketsound.isConnected() && !MicRecorder.socketsound.isClosed());
		waitFor(() -> time(room).equals("299"));
		assertEquals("001timudio~alice~299~", bob.expect("001timudio"));
		bob.send("001micimag~Lobby~bob~");
		ListView list = showList(room);
		// bob joining the queue shows a hand on his row, while the talker's row shows mica.
		waitFor(() -> row(list, "bob") != null && picture(row(list, "bob"), R.id.imageViewmic) == R.drawable.hand);
		assertEquals(R.drawable.mica, picture(row(list, "alice"), R.id.imageViewmic));
	}

	@Test
	public void whatTheMicHearsReachesTheOthers() throws Exception {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] buf, int off, int size, boolean blocking) {
				Arrays.fill(buf, off, off + size, (byte) 7);
				return size;
			}
		});
		RoomActv room = enter("alice", "");
		Peer bob = new Peer("bob", "");
		// Connected before the click, so the relay already holds bob's queue when sound arrives;
		// it copies each chunk read to every other connection.
		Socket ear = soundOf(bob);
		click(room, R.id.imgbtnmic);
		byte[] heard = new byte[4096];
		new DataInputStream(ear.getInputStream()).readFully(heard);
		byte[] sevens = new byte[4096];
		Arrays.fill(sevens, (byte) 7);
		assertTrue(Arrays.equals(sevens, heard));
	}

	@Test
	public void theSpeakerPlaysWhatOthersSayWhileAListenerReadsNothing() throws Exception {
		RoomActv room = enter("alice", "");
		Peer bob = new Peer("bob", "");
		// Never read: the relay offers to each connection's queue of 256 chunks of at most 4096
		// bytes and drops when it is full, so this listener can't stall the others.
		Socket silent = soundOf(bob);
		AtomicLong played = new AtomicLong();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
		Socket mouth = soundOf(bob);
		Thread talker = new Thread(() -> {
			try {
				while (true) mouth.getOutputStream().write(new byte[64 * 1024]);
			} catch (Exception e) {
				// closed at the end
			}
		});
		talker.setDaemon(true);
		talker.start();
		// far more than the silent listener's socket buffers hold
		waitFor(() -> played.get() >= 16 << 20);
		mouth.close();
		assertTrue(PlaySond.statusound && silent.isConnected());
	}

	@Test
	public void givingTheMicBackPassesItOn() throws Exception {
		RoomActv room = enter("alice", "");
		Peer bob = new Peer("bob", "");
		click(room, R.id.imgbtnmic);
		bob.send("001micimag~Lobby~bob~");
		bob.expect("001miclist~alice,bob~");
		waitFor(() -> MicRecorder.statusmic);
		// A second click gives the mic back: the timer reads 000 and bobawv plays.
		click(room, R.id.imgbtnmic);
		assertFalse(MicRecorder.statusmic);
		assertTrue(MainActivity.bobawv.isPlaying());
		assertEquals("000", time(room));
		// The server's queue is now bob alone, and the app names him as the talker.
		assertEquals("001miclist~bob~", bob.expect("001miclist"));
		waitFor(() -> RoomActv.micname.getText().toString().equals("bob"));
		bob.send("001timudio~Lobby~bob~42~");
		waitFor(() -> time(room).equals("42"));
	}

	@Test
	public void theNextTalkerGetsAWholeTurn() throws Exception {
		RoomActv room = enter("alice", "");
		Peer omar = new Peer("omar", "");
		omar.send("001micimag~Lobby~omar~");
		omar.expect("001miclist~omar~");
		click(room, R.id.imgbtnmic);
		omar.expect("001miclist~omar,alice~");
		omar.send("001timudio~Lobby~omar~1~");
		waitFor(() -> time(room).equals("1"));
		omar.send("001micccmm~Lobby~omar~");
		// Once omar leaves the queue, alice talks from a fresh 299 rather than the 1 his line left
		// on screen.
		waitFor(() -> MicRecorder.statusmic && time(room).equals("299"));
	}

	@Test
	public void theTimerReachingOneGivesTheMicBack() throws Exception {
		RoomActv room = enter("alice", "");
		Peer bob = new Peer("bob", "");
		click(room, R.id.imgbtnmic);
		bob.expect("001miclist~alice~");
		waitFor(() -> MicRecorder.statusmic && time(room).equals("299"));
		((TextView) room.findViewById(R.id.textViewTimeMic)).setText("2");
		waitFor(() -> !MicRecorder.statusmic);
		assertFalse(RoomActv.runmicr);
		// Giving the mic back empties the server's queue, so the list is blank.
		assertEquals("001miclist~~", bob.expect("001miclist~~"));
	}

	@Test
	public void adminPopupTakesTheMicAndRenewsTime() throws Exception {
		RoomActv room = enter("boss", "secret");
		Peer bob = new Peer("bob", "");
		// The server passes both actions on only because boss outranks bob; each needs the popup
		// opened on bob again.
		String bobId = bob.idOf("bob");
		choose(room, "bob");
		waitFor(() -> bobId.equals(RoomActv.nmpraid));
		click(room, R.id.LinarLauoutupdattime);
		assertEquals("001updatmc~boss~", bob.expect("001updatmc"));
		choose(room, "bob");
		click(room, R.id.LinarLauouttakemic);
		assertEquals("001micknik~boss~", bob.expect("001micknik"));
	}

	@Test
	public void theTalkerGetsTimeBackAndLosesTheMicOnlyToAHigherRank() throws Exception {
		RoomActv room = enter("alice", "");
		Peer boss = new Peer("boss", "secret");
		Peer bob = new Peer("bob", "");
		click(room, R.id.imgbtnmic);
		waitFor(() -> MicRecorder.statusmic && time(room).equals("299"));
		String aliceId = bob.idOf("alice");
		// The server passes 001micknik on only when the sender outranks the target, which bob does
		// not here.
		bob.send("001micknik~Lobby~bob~alice~" + aliceId + "~");
		bob.idOf("bob"); // the stand-in has handled bob's line
		((TextView) room.findViewById(R.id.textViewTimeMic)).setText("100");
		boss.send("001updatmc~Lobby~boss~alice~" + aliceId + "~");
		waitFor(() -> time(room).equals("299"));
		assertTrue(MicRecorder.statusmic);
		// boss outranks alice, so this one takes her mic and the timer falls to 000.
		boss.send("001micknik~Lobby~boss~alice~" + aliceId + "~");
		waitFor(() -> !MicRecorder.statusmic);
		assertFalse(RoomActv.runmicr);
		assertEquals("000", time(room));
	}

	@Test
	public void soundButtonTurnsSoundOffAndOn() throws Exception {
		RoomActv room = enter("alice", "");
		ListView list = showList(room);
		assertTrue(PlaySond.statusound);
		// The sound button toggles PlaySond.statusound with a toast and swaps its own picture.
		click(room, R.id.imgbtnsound);
		assertFalse(PlaySond.statusound);
		assertEquals("Sound Off", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.implasound, picture(room.findViewById(android.R.id.content), R.id.imgbtnsound));
		waitFor(() -> picture(row(list, "alice"), R.id.ImageViewIconMute) == R.drawable.s0x);
		click(room, R.id.imgbtnsound);
		assertTrue(PlaySond.statusound);
		assertEquals("Sound On", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.mutea, picture(room.findViewById(android.R.id.content), R.id.imgbtnsound));
		waitFor(() -> picture(row(list, "alice"), R.id.ImageViewIconMute) == 0);
	}
}
