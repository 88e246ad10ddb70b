/*
 * Records the microphone and, on a background thread, writes each read straight to
 * MicRecorder.socketsound. MainActivity replaces that socket after a successful login. Setting
 * statusmic to false ends the loop.
 */
package com.dordabex.lighttalk;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.OutputStream;
import java.net.Socket;

// Sends what the microphone hears (16-bit mono PCM, 8000 Hz) to the room's sound port while the user talks
public class MicRecorder {
	static final int RATE = 8000;
	static AudioRecord recorder;
	/**
	 * Cleared on the main thread by MainActivity and read by the recording thread, so it must be
	 * volatile.
	 */
	static volatile boolean statusmic = false;
	static volatile Socket socketsound = new Socket();
	static int portsound;

	public static void runmicr(Context context) {
		// If getMinBufferSize returns a smaller size or a negative error code, Math.max still
		// gives a usable 1024 bytes.
		final int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 1024);
		final AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
		recorder = rec;
		rec.startRecording();
		statusmic = true;
		new Thread(() -> {
			byte[] buf = new byte[size];
			try {
				while (statusmic) {
					int n = rec.read(buf, 0, buf.length);
					// The socket is read again on each pass because a login swaps it. While the
					// socket is unconnected, the audio just read is dropped and the thread sleeps
					// 20 ms.
					Socket s = socketsound;
					if (n <= 0 || !s.isConnected() || s.isClosed()) {
						Thread.sleep(20);
						continue;
					}
					OutputStream out = s.getOutputStream();
					out.write(buf, 0, n);
					out.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
}
