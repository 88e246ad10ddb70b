/*
 * Robolectric tests of the camera features against a local server. A user turns on its front
 * camera, a picture is handed to PhotoHandler as a device would, and a second Peer reads frames in
 * the length-prefixed form that sendcamToServer writes. Closing the camera must clear both timers
 * and the camera, close PhotoHandler.socketcam, and let through at most the frames already under
 * way. Other tests watch boss's camera by writing frames into boss's camera port, then close that
 * view before or after the server answers.
 */
package com.dordabex.lighttalk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

// Cameras: one's own camera and watching another user's
@RunWith(RobolectricTestRunner.class)
public class CameraTest extends RoomTestBase {
	static byte[] jpeg() throws IOException {
		// The path is relative, so the test runs with the project directory as the working
		// directory.
		return Files.readAllBytes(Paths.get("stubs/www/img/boss.jpg"));
	}

	static void frontCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// A front-facing camera registered at index 0 lets the run-camera button find one.
		// noFrontCameraOnlyTellsSo leaves it out.
		ShadowCamera.addCameraInfo(0, info);
	}

	static byte[] readFrame(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		// Mirrors sendcamToServer: a 4-byte big-endian length from writeInt, then readFully blocks
		// for exactly that many bytes or until the socket times out.
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		return frame;
	}

	// runs off the main thread while the main looper keeps running
	static <T> T background(Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<>(job);
		new Thread(task).start();
		waitFor(task::isDone);
		// get() rethrows a failure of the job wrapped in an ExecutionException, so a read timeout
		// there fails the test.
		return task.get();
	}

	// a peer watching the user of that ID: its view connection
	static Socket watch(Peer peer, String name, String id) throws Exception {
		// loginok[4] is the fifth login field, the one dispatch stores as portcamera.
		peer.send("001gvmecam~Lobby~" + name + "~" + id + "~" + peer.loginok[4] + "~");
		Socket s = new Socket("127.0.0.1", Integer.parseInt(peer.expect("001vcamcre").split("~")[2]) - 999);
		// Each frame read is bounded to 8 seconds, so a missing frame fails the test instead of
		// hanging it.
		s.setSoTimeout(8000);
		return s;
	}

	static RoomActv cameraOn(Peer[] watcher) throws Exception {
		frontCamera();
		RoomActv room = enter("alice", "");
		// The peer goes back through the array because the method already returns the room.
		Peer bob = watcher[0] = new Peer("bob", "");
		click(room, R.id.imageButtonRunCam);
		assertTrue(shadowOf(RoomActv.camera).isPreviewing()); // a device takes pictures only while it previews
		new PhotoHandler(room).onPictureTaken(jpeg(), RoomActv.camera); // the device's picture
		return room;
	}

	@Test
	public void ownCameraSendsItsPictureEachSecond() throws Exception {
		Peer[] bob = new Peer[1];
		RoomActv room = cameraOn(bob);
		assertTrue(visible(room, R.id.LinearLayoutCamera));
		assertTrue(((ImageView) room.findViewById(R.id.imageViewcamera)).getDrawable() != null);
		ListView list = showList(room);
		// The camera icon on alice's row shows that the server has marked her camera on.
		waitFor(() -> row(list, "alice") != null && picture(row(list, "alice"), R.id.imageViewiconCam) == R.drawable.cama);
		Socket view = watch(bob[0], "bob", bob[0].idOf("alice"));
		// The watcher must get exactly the bytes given to onPictureTaken, so the last picture kept
		// is the one sent.
		assertArrayEquals(jpeg(), background(() -> readFrame(view)));
	}

	@Test
	public void noFrontCameraOnlyTellsSo() throws Exception {
		RoomActv room = enter("alice", "");
		click(room, R.id.imageButtonRunCam);
		assertEquals("No front facing camera found.", ShadowToast.getTextOfLatestToast());
		assertFalse(visible(room, R.id.LinearLayoutCamera));
		// Without a front camera the button only shows a toast, and the panel and its flag stay
		// off.
		assertFalse(RoomActv.visbelCam);
	}

	@Test
	public void closingOwnCameraStopsEverything() throws Exception {
		Peer[] bob = new Peer[1];
		RoomActv room = cameraOn(bob);
		Socket view = watch(bob[0], "bob", bob[0].idOf("alice"));
		// Reading one frame first proves sending was running before the close.
		background(() -> readFrame(view));
		click(room, R.id.imageViewCloseCam);
		assertFalse(visible(room, R.id.LinearLayoutCamera));
		assertTrue(RoomActv.camtimer == null && RoomActv.camsndtimer == null);
		assertNull(RoomActv.camera);
		assertTrue(PhotoHandler.socketcam.isClosed());
		ListView list = showList(room);
		// An icon of 0 means alice's row shows no camera image once the server learns the camera
		// is off.
		waitFor(() -> row(list, "alice") != null && picture(row(list, "alice"), R.id.imageViewiconCam) == 0);
		// Here a timeout is the expected end, and it is caught inside the job.
		view.setSoTimeout(2500);
		int frames = background(() -> {
			int n = 0;
			try {
				for (; n < 3; n++) readFrame(view); // at most what was on its way already
			} catch (SocketTimeoutException e) {
				// no more frames
			}
			return n;
		});
		assertTrue(frames < 3);
	}

	// boss turns its camera on, and the user chooses boss in the list
	static void chooseBossWithCam(RoomActv room, Peer boss) throws Exception {
		String bossId = boss.idOf("boss");
		// Boss's camera-on notice is sent by hand and sets the camera icon on boss's row.
		boss.send("001camimag~Lobby~boss~");
		ListView list = showList(room);
		waitFor(() -> row(list, "boss") != null && picture(row(list, "boss"), R.id.imageViewiconCam) == R.drawable.cama);
		choose(room, "boss");
		// Both conditions are needed. dispatch sets nmpraid from 001praidgt only for the user
		// named in NamePraivet.
		waitFor(() -> room.findViewById(R.id.LinarLauoutshowcam).isEnabled() && bossId.equals(RoomActv.nmpraid));
	}

	static Socket watchBoss(RoomActv room, Peer boss) throws Exception {
		chooseBossWithCam(room, boss);
		click(room, R.id.LinarLauoutshowcam);
		assertTrue(visible(room, R.id.LinearLayoutViewWebCam));
		waitFor(() -> RoomActv.NameUserCamShow.getText().toString().equals("boss"));
		// The test then writes frames for boss by connecting to boss's camera port, loginok[3].
		return new Socket("127.0.0.1", Integer.parseInt(boss.loginok[3]));
	}

	@Test
	public void watchingAUsersCameraShowsItsFrames() throws Exception {
		RoomActv room = enter("alice", "");
		Peer boss = new Peer("boss", "secret");
		new Peer("bob", "");
		choose(room, "bob");
		// bob has no camera on, so the show-camera item stays disabled for him.
		waitFor(() -> !room.findViewById(R.id.LinarLauoutshowcam).isEnabled());
		DataOutputStream camera = new DataOutputStream(watchBoss(room, boss).getOutputStream());
		byte[] frame = jpeg();
		ImageView shown = room.findViewById(R.id.imageViewUserCam);
		// the stand-in forwards frames once it holds the view connection
		waitFor(() -> {
			try {
				camera.writeInt(frame.length);
				camera.write(frame);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			return shown.getDrawable() != null;
		});
	}

	@Test
	public void closingTheViewDisconnectsIt() throws Exception {
		RoomActv room = enter("alice", "");
		watchBoss(room, new Peer("boss", "secret"));
		// Waiting for a connected view socket makes its closing observable.
		waitFor(() -> ViewShowCamsU.socketVcam != null && ViewShowCamsU.socketVcam.isConnected());
		click(room, R.id.imageViewCloseUserCam);
		assertFalse(visible(room, R.id.LinearLayoutViewWebCam));
		// Closing the view resets the title to "Cam".
		assertEquals("Cam", ((TextView) room.findViewById(R.id.textViewNameUserCam)).getText().toString());
		assertTrue(ViewShowCamsU.socketVcam.isClosed());
	}

	@Test
	public void closingTheViewBeforeTheServerAnswers() throws Exception {
		RoomActv room = enter("alice", "");
		chooseBossWithCam(room, new Peer("boss", "secret"));
		room.findViewById(R.id.LinarLauoutshowcam).performClick();
		click(room, R.id.imageViewCloseUserCam); // at once: no view connection yet
		// The panel must hide even though no view connection exists yet.
		assertFalse(visible(room, R.id.LinearLayoutViewWebCam));
	}
}
