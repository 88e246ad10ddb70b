/*
 * Turns tilde-separated chat protocol lines into calls on the room's WebView, keeps a text log of
 * public room events, and reads and writes a few files. chattext, inusertext, closeusertext and
 * cmdusertext each append a pipe-separated record to RoomActv.msgstrweb. When
 * RoomActv.VisbelPraivtShow is false, they also pass a jsString-escaped payload to a javascript:
 * URL whose function name depends on the event or sender type. Private lines go through
 * praivettext, which draws only for the conversation named in RoomActv.NamePraivet, and
 * ReadAndTextFile replays saved conversations through it. Settings are written one per line to app
 * storage and read back by position into MainActivity fields.
 */
package com.dordabex.lighttalk;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

public class wbtextvew {

	static String acountid;

	/**
	 * Shared static value: VewGame replaces it with a field taken from the game message, and
	 * VewGamesa7 replaces it with a fixed string.
	 */
	static String gjawab = "&^^GGGHGFFF%%^TTGT%^";

	/**
	 * The pattern "H:mm:ss" gives a 24-hour time with no leading zero on the hour, so 9:05:07 in
	 * the morning gives "9:05:07" and 21:05:07 gives "21:05:07".
	 */
	public static String Datetime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("H:mm:ss");
		return df.format(c.getTime());
	}

	/**
	 * Escapes text so it can sit inside a double-quoted JavaScript string literal in a javascript:
	 * URL. Quotes, backslashes and line breaks, including U+2028 and U+2029, would otherwise end
	 * or break the literal. '%' becomes \x25 so the text is not read as a percent-escape when the
	 * URL is decoded, and '<' becomes \x3c. For example, a"b%c gives a\"b\x25c. Every payload
	 * built below passes through here.
	 */
	private static String jsString(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '%': sb.append("\\x25"); break;
			case '<': sb.append("\\x3c"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces each code ":N." (N from 1 to 80) with an img tag for asset smN.gif. The trailing
	 * dot keeps codes apart, so ":1." never matches inside ":10.", and "hi :3." becomes "hi " plus
	 * the tag for sm3.gif. The replacement text contains no ":N." code, so later replacements
	 * cannot rewrite earlier ones.
	 */
	public static String SmileyC(String txtc) {
		txtc = txtc.replace(":1.", "<img src=\"file:///android_asset/sm1.gif\">");
		txtc = txtc.replace(":2.", "<img src=\"file:///android_asset/sm2.gif\">");
		txtc = txtc.replace(":3.", "<img src=\"file:///android_asset/sm3.gif\">");
		txtc = txtc.replace(":4.", "<img src=\"file:///android_asset/sm4.gif\">");
		txtc = txtc.replace(":5.", "<img src=\"file:///android_asset/sm5.gif\">");
		txtc = txtc.replace(":6.", "<img src=\"file:///android_asset/sm6.gif\">");
		txtc = txtc.replace(":7.", "<img src=\"file:///android_asset/sm7.gif\">");
		txtc = txtc.replace(":8.", "<img src=\"file:///android_asset/sm8.gif\">");
		txtc = txtc.replace(":9.", "<img src=\"file:///android_asset/sm9.gif\">");
		txtc = txtc.replace(":10.", "<img src=\"file:///android_asset/sm10.gif\">");
		txtc = txtc.replace(":11.", "<img src=\"file:///android_asset/sm11.gif\">");
		txtc = txtc.replace(":12.", "<img src=\"file:///android_asset/sm12.gif\">");
		txtc = txtc.replace(":13.", "<img src=\"file:///android_asset/sm13.gif\">");
		txtc = txtc.replace(":14.", "<img src=\"file:///android_asset/sm14.gif\">");
		txtc = txtc.replace(":15.", "<img src=\"file:///android_asset/sm15.gif\">");
		txtc = txtc.replace(":16.", "<img src=\"file:///android_asset/sm16.gif\">");
		txtc = txtc.replace(":17.", "<img src=\"file:///android_asset/sm17.gif\">");
		txtc = txtc.replace(":18.", "<img src=\"file:///android_asset/sm18.gif\">");
		txtc = txtc.replace(":19.", "<img src=\"file:///android_asset/sm19.gif\">");
		txtc = txtc.replace(":20.", "<img src=\"file:///android_asset/sm20.gif\">");
		txtc = txtc.replace(":21.", "<img src=\"file:///android_asset/sm21.gif\">");
		txtc = txtc.replace(":22.", "<img src=\"file:///android_asset/sm22.gif\">");
		txtc = txtc.replace(":23.", "<img src=\"file:///android_asset/sm23.gif\">");
		txtc = txtc.replace(":24.", "<img src=\"file:///android_asset/sm24.gif\">");
		txtc = txtc.replace(":25.", "<img src=\"file:///android_asset/sm25.gif\">");
		txtc = txtc.replace(":26.", "<img src=\"file:///android_asset/sm26.gif\">");
		txtc = txtc.replace(":27.", "<img src=\"file:///android_asset/sm27.gif\">");
		txtc = txtc.replace(":28.", "<img src=\"file:///android_asset/sm28.gif\">");
		txtc = txtc.replace(":29.", "<img src=\"file:///android_asset/sm29.gif\">");
		txtc = txtc.replace(":30.", "<img src=\"file:///android_asset/sm30.gif\">");
		txtc = txtc.replace(":31.", "<img src=\"file:///android_asset/sm31.gif\">");
		txtc = txtc.replace(":32.", "<img src=\"file:///android_asset/sm32.gif\">");
		txtc = txtc.replace(":33.", "<img src=\"file:///android_asset/sm33.gif\">");
		txtc = txtc.replace(":34.", "<img src=\"file:///android_asset/sm34.gif\">");
		txtc = txtc.replace(":35.", "<img src=\"file:///android_asset/sm35.gif\">");
		txtc = txtc.replace(":36.", "<img src=\"file:///android_asset/sm36.gif\">");
		txtc = txtc.replace(":37.", "<img src=\"file:///android_asset/sm37.gif\">");
		txtc = txtc.replace(":38.", "<img src=\"file:///android_asset/sm38.gif\">");
		txtc = txtc.replace(":39.", "<img src=\"file:///android_asset/sm39.gif\">");
		txtc = txtc.replace(":40.", "<img src=\"file:///android_asset/sm40.gif\">");
		txtc = txtc.replace(":41.", "<img src=\"file:///android_asset/sm41.gif\">");
		txtc = txtc.replace(":42.", "<img src=\"file:///android_asset/sm42.gif\">");
		txtc = txtc.replace(":43.", "<img src=\"file:///android_asset/sm43.gif\">");
		txtc = txtc.replace(":44.", "<img src=\"file:///android_asset/sm44.gif\">");
		txtc = txtc.replace(":45.", "<img src=\"file:///android_asset/sm45.gif\">");
		txtc = txtc.replace(":46.", "<img src=\"file:///android_asset/sm46.gif\">");
		txtc = txtc.replace(":47.", "<img src=\"file:///android_asset/sm47.gif\">");
		txtc = txtc.replace(":48.", "<img src=\"file:///android_asset/sm48.gif\">");
		txtc = txtc.replace(":49.", "<img src=\"file:///android_asset/sm49.gif\">");
		txtc = txtc.replace(":50.", "<img src=\"file:///android_asset/sm50.gif\">");
		txtc = txtc.replace(":51.", "<img src=\"file:///android_asset/sm51.gif\">");
		txtc = txtc.replace(":52.", "<img src=\"file:///android_asset/sm52.gif\">");
		txtc = txtc.replace(":53.", "<img src=\"file:///android_asset/sm53.gif\">");
		txtc = txtc.replace(":54.", "<img src=\"file:///android_asset/sm54.gif\">");
		txtc = txtc.replace(":55.", "<img src=\"file:///android_asset/sm55.gif\">");
		txtc = txtc.replace(":56.", "<img src=\"file:///android_asset/sm56.gif\">");
		txtc = txtc.replace(":57.", "<img src=\"file:///android_asset/sm57.gif\">");
		txtc = txtc.replace(":58.", "<img src=\"file:///android_asset/sm58.gif\">");
		txtc = txtc.replace(":59.", "<img src=\"file:///android_asset/sm59.gif\">");
		txtc = txtc.replace(":60.", "<img src=\"file:///android_asset/sm60.gif\">");
		txtc = txtc.replace(":61.", "<img src=\"file:///android_asset/sm61.gif\">");
		txtc = txtc.replace(":62.", "<img src=\"file:///android_asset/sm62.gif\">");
		txtc = txtc.replace(":63.", "<img src=\"file:///android_asset/sm63.gif\">");
		txtc = txtc.replace(":64.", "<img src=\"file:///android_asset/sm64.gif\">");
		txtc = txtc.replace(":65.", "<img src=\"file:///android_asset/sm65.gif\">");
		txtc = txtc.replace(":66.", "<img src=\"file:///android_asset/sm66.gif\">");
		txtc = txtc.replace(":67.", "<img src=\"file:///android_asset/sm67.gif\">");
		txtc = txtc.replace(":68.", "<img src=\"file:///android_asset/sm68.gif\">");
		txtc = txtc.replace(":69.", "<img src=\"file:///android_asset/sm69.gif\">");
		txtc = txtc.replace(":70.", "<img src=\"file:///android_asset/sm70.gif\">");
		txtc = txtc.replace(":71.", "<img src=\"file:///android_asset/sm71.gif\">");
		txtc = txtc.replace(":72.", "<img src=\"file:///android_asset/sm72.gif\">");
		txtc = txtc.replace(":73.", "<img src=\"file:///android_asset/sm73.gif\">");
		txtc = txtc.replace(":74.", "<img src=\"file:///android_asset/sm74.gif\">");
		txtc = txtc.replace(":75.", "<img src=\"file:///android_asset/sm75.gif\">");
		txtc = txtc.replace(":76.", "<img src=\"file:///android_asset/sm76.gif\">");
		txtc = txtc.replace(":77.", "<img src=\"file:///android_asset/sm77.gif\">");
		txtc = txtc.replace(":78.", "<img src=\"file:///android_asset/sm78.gif\">");
		txtc = txtc.replace(":79.", "<img src=\"file:///android_asset/sm79.gif\">");
		txtc = txtc.replace(":80.", "<img src=\"file:///android_asset/sm80.gif\">");

		return txtc;
	}

	/**
	 * Needs at least nine '~' fields, or nextToken throws NoSuchElementException. StringTokenizer
	 * skips empty tokens, so an empty field shifts all later fields left. Fields used: 2 is
	 * colour, 3 is name, 7 is text, 8 is icon, and 9 is the sender type.
	 */
	public static void chattext(String matn) {
		// Fields 1, 4, 5 and 6 are not used here
		StringTokenizer tokens = new StringTokenizer(matn, "~");
		tokens.nextToken();
		String color = tokens.nextToken();

		String name = tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		String text = tokens.nextToken();
		String icon = tokens.nextToken();
		String typemso = tokens.nextToken();

		// The log record is appended even while rendering is suppressed, so the room history stays
		// complete. A sender type with no matching branch below is logged but never drawn.
		RoomActv.msgstrweb.append("txt|" + typemso + "|" + icon + "|"
				+ name + "|" + color + "|" + text + "|" + "\n");

		// The type strings are all different, so at most one of these independent checks fires.
		// Each sends "icon|name|color|text|" to the JavaScript function for that type.
		if (!RoomActv.VisbelPraivtShow) {

			if (typemso.equals("rootmaster"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityR(\"" + jsString(icon
								+ "|" + name + "|" + color + "|" + text
								+ "|") + "\")");
			if (typemso.equals("Master"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityM(\"" + jsString(icon
								+ "|" + name + "|" + color + "|" + text
								+ "|") + "\")");
			if (typemso.equals("Master(Girl)"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityMG(\"" + jsString(icon
								+ "|" + name + "|" + color + "|" + text
								+ "|") + "\")");
			if (typemso.equals("SuperAdmin"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityS(\"" + jsString(icon
								+ "|" + name + "|" + color + "|" + text
								+ "|") + "\")");
			if (typemso.equals("Admin"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityA(\"" + jsString(icon
								+ "|" + name + "|" + color + "|" + text
								+ "|") + "\")");

			if (typemso.equals("Member"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityMe(\"" + jsString(icon
								+ "|" + name + "|" + color + "|" + text
								+ "|") + "\")");
			if (typemso.equals("g"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityg(\"" + jsString(icon
								+ "|" + name + "|" + color + "|" + text
								+ "|") + "\")");
		}
	}

	/**
	 * Draws one private-message line, but only if namemsopraivet is the conversation open in
	 * RoomActv.NamePraivet. For any other conversation, it calls MainActivity.imwv.start() and
	 * removes and re-adds the name in the private-list adapter before setting it on the list view
	 * again. Unlike chattext, it neither writes to msgstrweb nor checks VisbelPraivtShow.
	 */
	public static void praivettext(String namemsopraivet, String namepr,
			String textpr, String colorpr, String iconpr, String typemsopr) {
		if (!(namemsopraivet).equals(RoomActv.NamePraivet)) {
			MainActivity.imwv.start();

			RoomActv.praivetListAdapter.remove(namemsopraivet);
			RoomActv.praivetListAdapter.add(namemsopraivet);
			RoomActv.listViewprav.setAdapter(RoomActv.praivetListAdapter);
		}

		// Same type-to-function mapping as chattext, with the payload "icon|name|color|text|".
		if ((namemsopraivet).equals(RoomActv.NamePraivet)) {

			if (typemsopr.equals("rootmaster"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityR(\"" + jsString(iconpr
								+ "|" + namepr + "|" + colorpr + "|"
								+ textpr + "|") + "\")");
			if (typemsopr.equals("Master"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityM(\"" + jsString(iconpr
								+ "|" + namepr + "|" + colorpr + "|"
								+ textpr + "|") + "\")");
			if (typemsopr.equals("SuperAdmin"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityS(\"" + jsString(iconpr
								+ "|" + namepr + "|" + colorpr + "|"
								+ textpr + "|") + "\")");

			if (typemsopr.equals("Master(Girl)"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityMG(\"" + jsString(iconpr
								+ "|" + namepr + "|" + colorpr + "|"
								+ textpr + "|") + "\")");

			if (typemsopr.equals("Admin"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityA(\"" + jsString(iconpr
								+ "|" + namepr + "|" + colorpr + "|"
								+ textpr + "|") + "\")");

			if (typemsopr.equals("Member"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityMe(\"" + jsString(iconpr
								+ "|" + namepr + "|" + colorpr + "|"
								+ textpr + "|") + "\")");
			if (typemsopr.equals("g"))
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityg(\"" + jsString(iconpr
								+ "|" + namepr + "|" + colorpr + "|"
								+ textpr + "|") + "\")");

		}
	}

	/**
	 * Logs an "inu" record for the given text and, when the room view is showing, passes the text
	 * unchanged to callFromActivityinuser.
	 */
	public static void inusertext(String utxt) {

		RoomActv.msgstrweb.append("inu|" + utxt + "|" + "\n");
		if (!RoomActv.VisbelPraivtShow) {
			RoomActv.textcwerbview
					.loadUrl("javascript:callFromActivityinuser(\"" + jsString(utxt)
							+ "\")");
		}
	}

	/**
	 * Mirror of inusertext: logs an "out" record and calls callFromActivityoutuser.
	 */
	public static void closeusertext(String utxt) {
		RoomActv.msgstrweb.append("out|" + utxt + "|" + "\n");
		if (!RoomActv.VisbelPraivtShow) {
			RoomActv.textcwerbview
					.loadUrl("javascript:callFromActivityoutuser(\"" + jsString(utxt)
							+ "\")");
		}
	}

	/**
	 * Fields 2 to 4 are joined with single spaces, for example "~bob~kick~ok" gives "bob kick ok",
	 * and that string is both logged as a "cmd" record and sent to the page. At least four fields
	 * are required, or nextToken throws.
	 */
	public static void cmdusertext(String utxt) {
		StringTokenizer tokens = new StringTokenizer(utxt, "~");
		tokens.nextToken();
		String namecmd = tokens.nextToken();
		String typecmd = tokens.nextToken();
		String mystus = tokens.nextToken();
		RoomActv.msgstrweb.append("cmd|" + namecmd + " " + typecmd + " "
				+ mystus + "|" + "\n");
		if (!RoomActv.VisbelPraivtShow) {
			RoomActv.textcwerbview
					.loadUrl("javascript:callFromActivitycmduser(\"" + jsString(namecmd
							+ " " + typecmd + " " + mystus) + "\")");
		}
	}

	public static void cleantexts(String bk) {
		// oka~textr
		StringTokenizer tokens = new StringTokenizer(bk, "~");
		// Only the second field is used; nothing is written to msgstrweb here.
		tokens.nextToken();
		String textr = tokens.nextToken();// الرسالة
		if (!RoomActv.VisbelPraivtShow) {
			// Three loads run in order: the clean callback on the current page, a reload of the
			// stlweb1 asset, and then callFromActivityCleanertxt with the same text.
			RoomActv.textcwerbview
					.loadUrl("javascript:callFromActivityClean(\"" + jsString(textr)
							+ "\")");
			RoomActv.textcwerbview.loadUrl("file:///android_asset/stlweb1");
			RoomActv.textcwerbview
					.loadUrl("javascript:callFromActivityCleanertxt(\"" + jsString(textr)
							+ "\")");

		}
	}

	public static void Vewpictuer(String bk) {

		if ((MainActivity.showpictures).equals("ON")) {
			// ot~textr~imgd
			StringTokenizer tokens = new StringTokenizer(bk, "~");
			tokens.nextToken();
			String textr = tokens.nextToken();// الرسالة
			String imgd = tokens.nextToken();

			bk = "http://" + MainActivity.hostiproom + "/imgpic/" + imgd;// الصورة
			textr = textr.replace(" ", ".");
			if (!RoomActv.VisbelPraivtShow) {
				RoomActv.textcwerbview
						.loadUrl("javascript:callFromActivityVewpictuer(\""
								+ jsString(textr + "|" + bk + "|") + "\")");
			}
		}
	}

	public static void VewMsgWelcom(String bk) {
		StringTokenizer tokens = new StringTokenizer(bk, "~");
		tokens.nextToken();
		String textr = tokens.nextToken();// الرسالة
		// The array holds one element, so the loop appends that text and a single trailing
		// newline.
		String[] newt = { textr };

		StringBuilder msgstrwelcom = new StringBuilder("");
		for (int i = 0; i < newt.length; i++) {
			msgstrwelcom.append(newt[i]);
			msgstrwelcom.append('\n');
		}

		// The welcome text is drawn only when the open private-conversation name equals the fixed
		// name in this condition; otherwise the message is dropped.
		if ((RoomActv.NamePraivet).equals("AlLuS\u064a*")) {
			RoomActv.textcwerbview
					.loadUrl("javascript:callFromActivitywelcom(\"" + jsString(msgstrwelcom.toString()) + "\")");
		}
	}

	public static void VewGame(String bk) {
		// The fourth field holds the expected answer
		StringTokenizer tokens = new StringTokenizer(bk, "~");
		// Five fields must be present, or nextToken throws. The fifth token is read only to
		// enforce that count. The whole unparsed message bk is what reaches the page.
		tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		String tmgame = tokens.nextToken();
		tokens.nextToken();
		gjawab = tmgame;
		RoomActv.textcwerbview.loadUrl("javascript:callFromActivityVewGame(\""
				+ jsString(bk) + "\")");
	}

	/**
	 * Requires at least three fields, which are read but not kept. The shared gjawab value is then
	 * replaced with a fixed string, and the raw message is passed to callFromActivitysa7Game.
	 */
	public static void VewGamesa7(String bk) {
		StringTokenizer tokens = new StringTokenizer(bk, "~");
		tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		gjawab = "\u00b1&%YGHHGB**&^^TRRR";
		RoomActv.textcwerbview
				.loadUrl("javascript:callFromActivitysa7Game(\"" + jsString(bk) + "\")");
	}

	/**
	 * Appends one line to a file under the TApp folder on external storage by rewriting the whole
	 * file. If the file is missing, sBody is written, then the second writer overwrites it with
	 * empty text plus sBody, leaving one line. If the file exists, readtextinfile returns every
	 * line with a newline, and the rewrite puts sBody after them. IOException is printed and
	 * otherwise ignored.
	 */
	public static void addtexttofile(String sFileName, String sBody) {
		StringBuilder text = new StringBuilder();
		try {
			File root = new File(Environment.getExternalStorageDirectory(),
					"TApp");
			if (!root.exists()) {
				root.mkdirs();
			}
			File target = new File(root, sFileName);
			if (!target.exists()) {

				FileWriter writersf = new FileWriter(target);
				writersf.append(sBody);
				writersf.append('\n');
				writersf.flush();
				writersf.close();
			} else {
				StringBuilder textt = readtextinfile(sFileName);
				text.append(textt);

			}

			FileWriter writer = new FileWriter(target);

			writer.append(text + sBody);
			writer.append('\n');
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes the named file from the TApp folder if it exists, creating the folder first when it
	 * is missing.
	 */
	public static void deletnameprafile(String sFileName, String sBody) {

		File root = new File(Environment.getExternalStorageDirectory(), "TApp");
		if (!root.exists()) {
			root.mkdirs();
		}
		File target = new File(root, sFileName);
		if (target.exists()) {

			target.delete();

		}

	}

	// the settings hold the password: they stay in the app's own storage
	public static void AddSittingToFile(Context context, String[] newt2) {

		// Both branches write the same content: FileWriter without append mode truncates TSetting
		// under LtApp in internal storage, then writes one array element per line. The element
		// order must match the index order ReadSettingFile uses.
		try {
			File root = new File(context.getFilesDir(),
					"LtApp");
			if (!root.exists()) {
				root.mkdirs();
			}
			File target = new File(root, "TSetting");
			if (!target.exists()) {

				FileWriter writersf = new FileWriter(target);
				for (int i = 0; i < newt2.length; i++) {

					writersf.append(newt2[i]);
					writersf.append('\n');

				}
				writersf.flush();
				writersf.close();
			} else {

				FileWriter writer = new FileWriter(target);
				for (int i = 0; i < newt2.length; i++) {

					writer.append(newt2[i]);
					writer.append('\n');

				}
				writer.flush();
				writer.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the named file from the same LtApp folder, one line per entry, into
	 * MainActivity.ListSettingfile. The list is not cleared here, so a second call adds to the
	 * entries already there.
	 */
	public static void ReadSettingFile(Context context, String sFileName) {

		try {
			File sdcard = new File(context.getFilesDir(),
					"LtApp");
			File file = new File(sdcard, sFileName);

			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;

			while ((line = br.readLine()) != null) {
				MainActivity.ListSettingfile.add(new String[] { line });
			}
			// Lines are taken by position: 0 is language, 1 is the id name, 2 is the password, 3
			// is the last room, 4 to 6 are the three enable flags, 7 is font size, 8 is text
			// colour, 9 is bold, 10 is show pictures, and 11 is show video. An array shorter than
			// twelve elements throws ArrayIndexOutOfBoundsException, which this catch does not
			// handle.
			String[] list = MainActivity.convert(MainActivity.ListSettingfile);
			MainActivity.languge = list[0];
			MainActivity.idnames = list[1];
			MainActivity.passw = list[2];
			MainActivity.lastroom = list[3];
			MainActivity.stringenble1 = list[4];
			MainActivity.stringenble2 = list[5];
			MainActivity.stringenble3 = list[6];
			MainActivity.fontsize = list[7];
			MainActivity.textcolor = list[8];
			MainActivity.textbold = list[9];
			MainActivity.showpictures = list[10];
			MainActivity.showvideo = list[11];
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the file's lines from the TApp folder, each followed by '\n', so a file holding "a"
	 * and "b" gives "a\nb\n". A missing file raises FileNotFoundException, a kind of IOException,
	 * which is caught, so an empty builder is returned.
	 */
	public static StringBuilder readtextinfile(String sFileName) {
		StringBuilder text = new StringBuilder();
		try {
			File sdcard = new File(Environment.getExternalStorageDirectory(),
					"TApp");
			File file = new File(sdcard, sFileName);

			BufferedReader br = new BufferedReader(new FileReader(file));
			String line1;

			while ((line1 = br.readLine()) != null) {
				text.append(line1);
				text.append('\n');

			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;

	}

	/**
	 * Replays a saved private conversation named by sFileName. Each line must hold five '~' fields
	 * in the order name, text, colour, icon, type, or nextToken throws. Each line is handed to
	 * praivettext with the file name as the conversation name, so lines are drawn only when that
	 * conversation is the open one.
	 */
	public static void ReadAndTextFile(String sFileName) {

		StringBuilder text = new StringBuilder();
		try {
			File sdcard = new File(Environment.getExternalStorageDirectory(),
					"TApp");
			File file = new File(sdcard, sFileName);
			if (file.exists()) {
				BufferedReader br = new BufferedReader(new FileReader(file));
				String line;

				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');

					StringTokenizer tokens = new StringTokenizer(line, "~");
					String namepr = tokens.nextToken();
					String textpr = tokens.nextToken();
					String colorpr = tokens.nextToken();
					String iconpr = tokens.nextToken();
					String typemsopr = tokens.nextToken();

					praivettext(sFileName, namepr, textpr,
							colorpr, iconpr, typemsopr);

				}
				br.close();

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
