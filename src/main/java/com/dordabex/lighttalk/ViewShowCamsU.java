/*
 * Connects to a camera stream that a chat message announces, and shows its frames in the room's
 * image view. VCamCreate reads a user name and port from a "~"-separated message and starts
 * ClientThreadVcam, which opens the socket and then calls startStreamingCam. The reader thread
 * decodes length-prefixed images and hands each one to displayMs, which posts it to the Handler's
 * thread. The socket and loop flag are static, so VCamClose works from a fresh instance by closing
 * the shared socket, which makes the reader's blocking read fail and its thread end.
 */
package com.dordabex.lighttalk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ViewShowCamsU {
    /**
     * new Handler() binds to the Looper of the thread that builds the instance, so displayMs draws
     * frames on that thread.
     */
    private Handler handlerr = new Handler();
    public static Socket socketVcam;
    static int portUcam;
    static boolean statcam=false;
    static ByteArrayOutputStream outByteArrayOutput;
    /**
     * Static, and set by every constructor call; VCamCreate and VCamClose reuse whatever context
     * was stored last.
     */
    private static Context context;
    public ViewShowCamsU(Context context) {
        this.context = context;
    }
    /**
     * Example: "x~sam~5999" skips "x", shows "sam" and sets portUcam to 5999, so the socket goes
     * to port 5000; fewer than three tokens throws NoSuchElementException.
     */
    public static void VCamCreate(String textdata){
        StringTokenizer tokens=new StringTokenizer(textdata, "~") ;
        tokens.nextToken();
        String vcamusername=tokens.nextToken();
        String vcamuserport=tokens.nextToken();
        RoomActv.NameUserCamShow.setText(vcamusername);
        new ViewShowCamsU(context).VCamCreatUser(vcamuserport);
        outByteArrayOutput = new ByteArrayOutputStream();
    }
    public void VCamCreatUser(String  portsnd){
        // A non-numeric port throws NumberFormatException before any thread starts.
        portUcam=Integer.parseInt(portsnd);
        new Thread(new ClientThreadVcam()).start();
    }
    public void startStreamingCam() {
        // Blocking socket reads run on their own thread, never on the Handler's thread.
        Thread cThread = new Thread(new Runnable() {
            public void run() {
                try {
                    if (socketVcam.isConnected()){
                        // Each frame is a length-prefixed image
                        while (statcam){
                            InputStream is = socketVcam.getInputStream();
                            DataInputStream dis = new DataInputStream(is);
                            // Four bytes, big-endian, give the frame's byte count.
                            int len = dis.readInt();
                            if (len < 0) {
                                throw new IOException("Invalid frame length: " + len);
                            }
                            // Example: len 20000 takes reads of up to 8192, 8192 and 3616 bytes.
                            byte[] data = readFrame(dis, len);
                            displayMs(data.length,data);
                        }
                    }
                } catch (IOException e) {
                    // Any read error, including the one caused by VCamCloseUser closing the
                    // socket, closes the socket and ends the loop.
                    try {
                        socketVcam.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        });
        cThread.start();
    }
    private static byte[] readFrame(DataInputStream dis, int len) throws IOException {
        // Reads in chunks of at most 8192 bytes until exactly len bytes are in hand; the buffer
        // starts at min(len, 8192) so small frames allocate little.
        byte[] buf = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, buf.length));
        int remaining = len;
        while (remaining > 0) {
            int n = dis.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
    public byte[] readBytesx() throws IOException {
        InputStream is = socketVcam.getInputStream();
        DataInputStream dis = new DataInputStream(is);
        int len = 1024;
        byte[] data=new byte[len];
        if (len>0) {
            dis.readFully(data);
        }
        return data;
    }
    class ClientThreadVcam implements Runnable {
        public void run() {
            try {
                socketVcam = new Socket(MainActivity.hostipsnd, portUcam-999);
                // statcam is set before startStreamingCam so its loop is entered.
                statcam=true;
                startStreamingCam();
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                try {
                    if (socketVcam != null) {
                        socketVcam.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                e1.printStackTrace();
            }
        }
    }
    public void displayMs(final int length, final byte[] datas) {
        handlerr.post(new Runnable() {
            public void run() {
                    // Zero-length frames are skipped; bytes that BitmapFactory cannot decode give
                    // null, which clears the image.
                    if (length>0) {
                        Bitmap bitm = BitmapFactory.decodeByteArray(datas, 0, length);
                        RoomActv.imgViewWebCamera.setImageBitmap(bitm);
                }
            }
        });
    }
    public static void VCamClose(String textcam){
        RoomActv.NameUserCamShow.setText("Cam");
        new ViewShowCamsU(context).VCamCloseUser("s");
    }
    public void VCamCloseUser(String  vcamusername){
       if (socketVcam != null && socketVcam.isConnected()) { // null until a view has connected
           try {
               socketVcam.close();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
    }
}
