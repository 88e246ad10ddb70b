package com.dordabex.lighttalk;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The login screen, the connection to the room server and the dispatcher of the lines it sends.
public class MainActivity extends Activity {
	static String hostiproom;
	static String hostipsnd;
	static String hostipserver;
	static int portroom;
	static Socket socket = new Socket();
	static String idroom = "";
	static String idnames = "";
	static String passw = "";
	static String lastroom = "";
	static String languge = "english";
	static String stringenble1 = "ON";
	static String stringenble2 = "ON";
	static String stringenble3 = "ON";
	static String fontsize = "16";
	static String textcolor = "#000000";
	static String textbold = "bb"; // "B" bold, "bb" plain
	static String showpictures = "ON";
	static String showvideo = "ON";
	static String pramember = "OFF";
	static boolean mode = false;
	static boolean runroom = false;
	static int portcam;
	static int portcamera;
	static MediaPlayer talkwv;
	static MediaPlayer imwv;
	static MediaPlayer bobawv;
	static List<String[]> idlistmic = new ArrayList<String[]>();
	static List<String[]> idlistname1 = new ArrayList<String[]>();
	static List<String[]> idlistname2 = new ArrayList<String[]>();
	static List<String[]> idlistname3 = new ArrayList<String[]>();
	static List<String[]> idlistname4 = new ArrayList<String[]>();
	static List<String[]> idlistname5 = new ArrayList<String[]>();
	static List<String[]> idlistname6 = new ArrayList<String[]>();
	static List<String[]> idlistname7 = new ArrayList<String[]>();
	static List<String[]> idlistname8 = new ArrayList<String[]>();
	static List<String[]> ListSettingfile = new ArrayList<String[]>();
	private static final ExecutorService writer = Executors.newSingleThreadExecutor();
	private static PrintWriter out;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TextView textstatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		hostiproom = getString(R.string.host_room);
		hostipsnd = hostiproom;
		hostipserver = getString(R.string.host_server);
		portroom = getResources().getInteger(R.integer.port_room);
		talkwv = MediaPlayer.create(this, R.raw.talk);
		imwv = MediaPlayer.create(this, R.raw.im);
		bobawv = MediaPlayer.create(this, R.raw.boba);
		ListSettingfile.clear();
		wbtextvew.ReadSettingFile(this, "TSetting");
		final EditText txtname = findViewById(R.id.editTextName);
		final EditText txtpass = findViewById(R.id.editTextPassword);
		final EditText txtroom = findViewById(R.id.editTextRoom);
		textstatus = findViewById(R.id.textViewLoginStatus);
		txtname.setText(idnames);
		txtpass.setText(passw);
		txtroom.setText(lastroom);
		findViewById(R.id.buttonLogin).setOnClickListener(v -> login(clean(txtname.getText().toString()),
				txtpass.getText().toString().replace("~", "*"), clean(txtroom.getText().toString())));
	}

	// What a user types never holds the protocol's separators
	static String clean(String s) {
		return s.replace("~", "*").replace(",", "*").replace("\u000F", "*").replace("|", "*");
	}

	static String[] convert(List<String[]> list) {
		List<String> all = new ArrayList<String>();
		for (String[] a : list) all.addAll(Arrays.asList(a));
		return all.toArray(new String[0]);
	}

	private void login(String name, String password, String room) {
		idnames = name;
		passw = password;
		idroom = room;
		lastroom = room;
		textstatus.setText("");
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		final Socket s = new Socket();
		socket = s;
		writer.execute(() -> {
			try {
				s.connect(new InetSocketAddress(hostiproom, portroom));
				out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
				new Thread(() -> read(s)).start();
			} catch (IOException e) {
				handler.post(() -> textstatus.setText("No connection to the room server"));
			}
		});
		sendMessageToServer("001loginus~" + room + "~" + name + "~" + password + "~");
	}

	private void read(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null; ) {
				final String l = line;
				handler.post(() -> dispatch(l));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void sendMessageToServer(final String line) {
		writer.execute(() -> {
			if (out != null) {
				out.print(line + "\n");
				out.flush();
			}
		});
	}

	public static void sendStrToServer(String line) {
		sendMessageToServer(line);
	}

	// Does what PROTOCOL.md says the app does with each line of the server
	void dispatch(String line) {
		String[] f = line.split("~", -1);
		switch (f[0]) {
			case "001loginok":
				wbtextvew.acountid = f[1];
				mode = ListPraivetNames.RANKS.indexOf(f[1]) > ListPraivetNames.RANKS.indexOf("Member");
				pramember = f[1].equals("Member") ? "ON" : "OFF";
				MicRecorder.portsound = Integer.parseInt(f[2]);
				portcam = Integer.parseInt(f[3]);
				portcamera = Integer.parseInt(f[4]);
				runroom = true;
				writer.execute(() -> {
					try {
						MicRecorder.socketsound = new Socket(hostipsnd, MicRecorder.portsound);
					} catch (IOException e) {
						e.printStackTrace();
					}
				});
				startActivity(new Intent(this, RoomActv.class));
				RoomActv.timerplaysound(this);
				return;
			case "001loginno":
				textstatus.setText(f[1]);
				return;
			case "001welcome":
				RoomActv.strwelcommsg = line;
				return;
			case "001usrlist":
				List<List<String[]>> lists = Arrays.asList(idlistname1, idlistname2, idlistname3, idlistname4,
						idlistname5, idlistname6, idlistname7, idlistname8);
				for (List<String[]> l : lists) l.clear();
				for (String user : f[1].split("\u000F")) {
					String[] a = user.split(",", -1);
					if (a.length < 8) continue;
					for (int i = 0; i < 8; i++) lists.get(i).add(new String[]{a[i]});
				}
				popmain();
				return;
			case "001miclist":
				String talker = idlistmic.isEmpty() ? "" : idlistmic.get(0)[0];
				String[] queue = f[1].split(",");
				idlistmic.clear();
				for (String name : queue) if (!name.isEmpty()) idlistmic.add(new String[]{name});
				// a new talker gets a whole turn: "000" becomes 300 in RoomActv.MyTimerTask
				if (!talker.equals(queue[0]) && RoomActv.txtmictime != null) RoomActv.txtmictime.setText("000");
				popmain();
				return;
			default:
				break;
		}
		if (RoomActv.textcwerbview == null) return; // the room screen is not made yet
		switch (f[0]) {
			case "001inusers": wbtextvew.inusertext(f[1]); break;
			case "001outuser": wbtextvew.closeusertext(f[1]); break;
			case "001cmduser": wbtextvew.cmdusertext(line); break;
			case "001chatmsg": wbtextvew.chattext(wbtextvew.SmileyC(line)); break;
			case "001prachat":
				wbtextvew.addtexttofile(f[2], f[2] + "~" + f[4] + "~" + f[6] + "~54~" + f[10]);
				wbtextvew.praivettext(f[2], f[2], f[4], f[6], "54", f[10]);
				break;
			case "001praidgt": if (f[1].equals(RoomActv.NamePraivet)) RoomActv.nmpraid = f[2]; break;
			case "001timudio": RoomActv.txtmictime.setText(f[2]); break;
			case "001micknik":
				RoomActv.runmicr = false;
				if (RoomActv.timer != null) { RoomActv.timer.cancel(); RoomActv.timer = null; }
				RoomActv.txtmictime.setText("000");
				MicRecorder.statusmic = false;
				try {
					MicRecorder.recorder.stop();
					MicRecorder.recorder.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "001updatmc": RoomActv.txtmictime.setText("000"); break;
			case "001kickout": RoomActv.showmessagekick(f[1]); break;
			case "001blckout": RoomActv.showmessageBlock(f[1]); break;
			case "001cleantx": wbtextvew.cleantexts(line); break;
			case "001gtusmob":
				List<String> names = new ArrayList<String>();
				for (String name : f[1].split(",")) if (!name.isEmpty()) names.add(name);
				RoomActv.listViewMember.setAdapter(new ArrayAdapter<String>(RoomActv.listViewMember.getContext(),
						android.R.layout.simple_list_item_1, names));
				break;
			case "001gtprfil":
				TextView[] fields = {RoomActv.NameFromProfil1, RoomActv.NameFromProfil2, RoomActv.NameFromProfil3,
						RoomActv.NameFromProfil4, RoomActv.NameFromProfil5, RoomActv.NameFromProfil6,
						RoomActv.NameFromProfil7, RoomActv.NameFromProfil8, RoomActv.NameFromProfil9};
				for (int i = 0; i < fields.length && i + 2 < f.length; i++) fields[i].setText(f[i + 2]);
				break;
			case "001vcamcre": ViewShowCamsU.VCamCreate(line); break;
			case "001picture": wbtextvew.Vewpictuer(line); break;
			case "001gamequs": wbtextvew.VewGame(line); break;
			case "001gamesa7": wbtextvew.VewGamesa7(line); break;
			default: break;
		}
	}

	private static void popmain() {
		if (RoomActv.listViewName != null) ListPraivetNames.popmain(RoomActv.listViewName.getContext());
	}
}
