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
		// a device stops the preview when it takes a picture
		if (camera != null) camera.startPreview();
		// a picture without data keeps the last one
		if (data == null || data.length == 0) return;
		lastpicture = data;
		RoomActv.imgViewCamera.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	// A frame is its length (an int) followed by the JPEG bytes
	public static void sendcamToServer() {
		final byte[] frame = lastpicture;
		final Socket s = socketcam;
		if (frame == null) return;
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
