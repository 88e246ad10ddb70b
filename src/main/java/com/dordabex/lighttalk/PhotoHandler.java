package com.dordabex.lighttalk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Keeps the own camera's last picture, shows it, and sends it to the user's camera port as one frame
public class PhotoHandler implements Camera.PictureCallback {
	static volatile Socket socketcam = new Socket();
	static volatile byte[] lastpicture;
	private static final ExecutorService sender = Executors.newSingleThreadExecutor();

	public PhotoHandler(Context context) {
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		lastpicture = data;
		if (data != null && data.length > 0) {
			RoomActv.imgViewCamera.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
		if (camera != null) camera.startPreview();
	}

	// A frame is its length (an int) followed by the JPEG bytes
	public static void sendcamToServer() {
		final byte[] frame = lastpicture;
		final Socket s = socketcam;
		if (frame == null || frame.length == 0) return;
		sender.execute(() -> {
			try {
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				out.writeInt(frame.length);
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
	}
}
