/*
 * Plays the 8000 Hz mono 16-bit audio arriving on MicRecorder's sound socket through a single
 * player thread. runplaysound sets the flag and starts the thread unless one is still alive.
 * stopplaysound clears the flag, and the thread then stops and releases its track.
 */
package com.dordabex.lighttalk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.View;

import java.io.InputStream;
import java.net.Socket;

// Plays what arrives on the room's sound connection while sound is on
public class PlaySond {
	static volatile boolean statusound = false;
	private static Thread player;

	public static void runplaysound(View v) {
		statusound = true;
		// A repeated call while the player lives only sets the flag again, so no second reader is
		// started on the same socket.
		if (player != null && player.isAlive()) return;
		player = new Thread(PlaySond::play);
		player.start();
	}

	public static void stopplaysound(View v) {
		statusound = false;
	}

	private static void play() {
		int size = Math.max(AudioTrack.getMinBufferSize(MicRecorder.RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 1024);
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, MicRecorder.RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
		track.play();
		byte[] buf = new byte[size];
		int carry = 0;
		try {
			while (statusound) {
				Socket s = MicRecorder.socketsound;
				if (s.isClosed()) break;
				InputStream in = s.isConnected() ? s.getInputStream() : null;
				// Checking available() first keeps read from blocking, so a cleared flag is
				// noticed within about 20 ms.
				if (in == null || in.available() == 0) {
					Thread.sleep(20);
					continue;
				}
				int n = in.read(buf, carry, buf.length - carry);
				if (n < 0) break;
				// whole 16-bit samples only; an odd byte waits for the next read
				int total = carry + n;
				// Example: carry 1 plus 4 new bytes gives total 5 and even 4. Four bytes play,
				// carry stays 1, and the fifth byte moves to buf[0] so the next read appends after
				// it.
				int even = total & ~1;
				track.write(buf, 0, even);
				carry = total - even;
				if (carry == 1) buf[0] = buf[even];
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			track.stop();
			track.release();
		}
	}
}
