// Stand-in for the LightTalk room server, which is not part of this project: the server side of every
// line of ../shared/PROTOCOL.md (rooms, users, ranks, accounts, block list, mic queue, the sound relay of
// each room, the camera relays, the report log, the console on standard input) and the profile photos and
// room pictures over HTTP from a folder. Plain JDK code; it runs by itself and inside the tests:
//   java stubs/LightTalkServer.java [chatPort] [httpPort] [dataFile] [wwwFolder] [reportLog]
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.*;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class LightTalkServer {
    static final List<String> RANKS = List.of("g", "Member", "Admin", "SuperAdmin", "Master(Girl)", "Master", "rootmaster");
    static final String US = "\u000F";

    final ServerSocket chat;
    final HttpServer http;
    final Path reportLog;
    final Map<String, Room> rooms = new HashMap<>();
    final Map<String, String[]> profiles = new HashMap<>();
    int nextId = 1;

    class Room {
        final String name;
        String welcome;
        final Map<String, String[]> accounts = new LinkedHashMap<>(); // NAME -> {PASS, RANK}
        final Set<String> blocked = new HashSet<>();
        final List<User> users = new ArrayList<>();
        final List<String> mic = new ArrayList<>();
        final List<BlockingQueue<byte[]>> sound = new ArrayList<>();
        final ServerSocket soundServer;
        String gameAnswer;

        Room(String name) throws IOException {
            this.name = name;
            welcome = "Welcome to " + name;
            soundServer = new ServerSocket(0);
            daemon(() -> { while (true) soundConnection(soundServer.accept()); });
        }

        // Copies every byte read on one sound connection to each other one; a full queue drops, so a
        // listener that reads nothing never holds up the others.
        void soundConnection(Socket s) throws IOException {
            BlockingQueue<byte[]> mine = new ArrayBlockingQueue<>(256);
            synchronized (sound) { sound.add(mine); }
            OutputStream out = s.getOutputStream();
            daemon(() -> { while (true) out.write(mine.take()); });
            daemon(() -> {
                byte[] buf = new byte[4096];
                try (InputStream in = s.getInputStream()) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        byte[] copy = Arrays.copyOf(buf, n);
                        synchronized (sound) { for (BlockingQueue<byte[]> q : sound) if (q != mine) q.offer(copy); }
                    }
                } finally {
                    synchronized (sound) { sound.remove(mine); }
                    s.close();
                }
            });
        }

        void send(String line) { for (User u : users) u.send(line); }

        void sendOthers(User from, String line) { for (User u : users) if (u != from) u.send(line); }

        User byId(String id) {
            for (User u : users) if (String.valueOf(u.id).equals(id)) return u;
            return null;
        }

        User byName(String name) {
            for (User u : users) if (u.name.equals(name)) return u;
            return null;
        }

        void sendUsers() {
            StringJoiner list = new StringJoiner(US);
            for (User u : users)
                list.add(String.join(",", u.name, u.icon, u.rank, u.status, u.reg, String.valueOf(u.id), u.audio, u.cam));
            send("001usrlist~" + list + "~");
        }

        void sendMic() { send("001miclist~" + String.join(",", mic) + "~"); }
    }

    class User {
        final Socket socket;
        final PrintWriter out;
        final int id = nextId++;
        String name, rank, reg, icon = "0", status = "0", audio = "runudio", cam = "-";
        Room room;
        ServerSocket camIn, camView;
        Socket camSocket;
        OutputStream viewOut;
        User watching;

        User(Socket socket) throws IOException {
            this.socket = socket;
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        }

        void send(String line) { out.print(line + "\n"); out.flush(); }

        boolean outranks(User other) { return RANKS.indexOf(rank) > RANKS.indexOf(other.rank); }

        boolean canManageAccounts() { return RANKS.indexOf(rank) >= RANKS.indexOf("Master(Girl)"); }
    }

    public LightTalkServer(int chatPort, int httpPort, Path dataFile, Path www, Path reportLog) throws IOException {
        this.reportLog = reportLog;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] f = line.split("~", -1);
            if (f[0].equals("room")) room(f[1]).welcome = f[2];
            if (f[0].equals("account")) room(f[1]).accounts.put(f[2], new String[]{f[3], f[4]});
            if (f[0].equals("profile")) profiles.put(f[1], Arrays.copyOfRange(f, 2, 11));
        }
        chat = new ServerSocket();
        chat.setReuseAddress(true);
        chat.bind(new InetSocketAddress(chatPort));
        daemon(() -> { while (true) { Socket s = chat.accept(); daemon(() -> serve(new User(s))); } });
        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/", exchange -> {
            Path file = www.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(www) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            String type = found ? Files.probeContentType(file) : null;
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    interface Job { void run() throws Exception; }

    static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try { job.run(); } catch (Exception e) { /* the connection ended */ }
        });
        t.setDaemon(true);
        t.start();
    }

    Room room(String name) throws IOException {
        Room r = rooms.get(name);
        if (r == null) rooms.put(name, r = new Room(name));
        return r;
    }

    public void close() throws IOException {
        chat.close();
        http.stop(0);
        synchronized (this) {
            for (Room r : rooms.values()) {
                r.soundServer.close();
                for (User u : new ArrayList<>(r.users)) u.socket.close();
            }
        }
    }

    void serve(User user) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(user.socket.getInputStream(), StandardCharsets.UTF_8));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                synchronized (this) { handle(user, line, line.split("~", -1)); }
            }
        } finally {
            synchronized (this) { leave(user); }
            user.socket.close();
        }
    }

    void handle(User user, String line, String[] f) throws IOException {
        String cmd = f[0];
        if (cmd.equals("001loginus")) { if (user.room == null) login(user, f[1], f[2], f[3]); return; }
        Room room = user.room;
        if (room == null) return;
        User target;
        switch (cmd) {
            case "001chatmsg": room.send(line); break;
            case "001cleantx": room.send("001cleantx~" + f[2] + "~"); break;
            case "001prachat":
                if ((target = room.byId(f[1])) != null) target.send(line); break;
            case "001praidgt":
                if ((target = room.byName(f[1])) != null) user.send("001praidgt~" + f[1] + "~" + target.id + "~"); break;
            case "001onlinea": user.status = f[3]; user.icon = f[4]; room.sendUsers(); break;
            case "001imgudio": user.audio = f[3]; room.sendUsers(); break;
            case "001camimag": user.cam = "Cam"; room.sendUsers(); break;
            case "001camimas": user.cam = "-"; closeQuietly(user.camSocket); room.sendUsers(); break;
            case "001micimag": if (!room.mic.contains(user.name)) room.mic.add(user.name); room.sendMic(); break;
            case "001micccmm": room.mic.remove(user.name); room.sendMic(); break;
            case "001timudio": room.sendOthers(user, "001timudio~" + user.name + "~" + f[3] + "~"); break;
            case "001micknik": case "001updatmc": case "001kicknik": case "001blcknik":
                target = room.byId(f[4]);
                if (target == null) target = room.byName(f[3]);
                if (target != null && target != user && user.outranks(target)) command(user, target, cmd); break;
            case "001reborta":
                Files.writeString(reportLog, new Date() + "~" + f[1] + "~" + f[2] + "~" + f[3] + "~" + f[4] + "\n",
                        StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND); break;
            case "001addusmb":
                if (user.canManageAccounts()) { room.accounts.put(f[2], new String[]{f[3], f[4]}); sendAccounts(user); } break;
            case "001delusmb":
                if (user.canManageAccounts()) { room.accounts.remove(f[2]); sendAccounts(user); } break;
            case "001gtusmob": sendAccounts(user); break;
            case "001gtprfil":
                String[] p = profiles.getOrDefault(f[1], Collections.nCopies(9, "-").toArray(new String[0]));
                user.send("001gtprfil~" + f[1] + "~" + String.join("~", p) + "~"); break;
            case "001gvmecam":
                target = room.byId(f[3]);
                if (target != null && target.cam.equals("Cam")) {
                    user.watching = target;
                    user.send("001vcamcre~" + target.name + "~" + (Integer.parseInt(f[4]) + 999) + "~");
                } break;
            case "001cluscam": user.watching = null; closeQuietly(user.viewOut); user.viewOut = null; break;
            case "001gamesa7":
                if (room.gameAnswer != null && room.gameAnswer.equals(f[3])) {
                    room.gameAnswer = null;
                    room.send("001gamesa7~" + user.name + "~" + f[3] + "~");
                } break;
            default: break;
        }
    }

    void login(User user, String roomName, String name, String password) throws IOException {
        Room room = room(roomName);
        String[] account = room.accounts.get(name);
        String reason = name.isEmpty() ? "Type a name"
                : room.byName(name) != null ? "The name " + name + " is in the room already"
                : room.blocked.contains(name) ? "The name " + name + " is blocked in this room"
                : account != null && !account[0].equals(password) ? "Wrong password"
                : null;
        if (reason != null) { user.send("001loginno~" + reason + "~"); return; }
        user.name = name;
        user.rank = account == null ? "g" : account[1];
        user.reg = account == null ? "-" : RANKS.indexOf(user.rank) >= RANKS.indexOf("Master(Girl)") ? "Mr" : "R";
        user.camIn = new ServerSocket(0);
        user.camView = new ServerSocket(0);
        daemon(() -> { while (true) cameraIn(user, user.camIn.accept()); });
        daemon(() -> { while (true) { Socket s = user.camView.accept(); user.viewOut = s.getOutputStream(); } });
        user.send("001loginok~" + user.rank + "~" + room.soundServer.getLocalPort() + "~" + user.camIn.getLocalPort()
                + "~" + user.camView.getLocalPort() + "~");
        user.send("001welcome~" + room.welcome + "~");
        room.sendOthers(null, "001inusers~" + name + "~");
        room.users.add(user);
        user.room = room;
        room.sendUsers();
        user.send("001miclist~" + String.join(",", room.mic) + "~");
    }

    // Reads the user's own camera frames (int length, then JPEG bytes) and hands each one to its watchers.
    void cameraIn(User user, Socket s) {
        synchronized (this) { user.camSocket = s; }
        daemon(() -> {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                synchronized (this) {
                    if (user.room == null) continue;
                    for (User w : user.room.users) {
                        if (w.watching != user || w.viewOut == null) continue;
                        try {
                            DataOutputStream out = new DataOutputStream(w.viewOut);
                            out.writeInt(frame.length);
                            out.write(frame);
                            out.flush();
                        } catch (IOException e) { w.viewOut = null; }
                    }
                }
            }
        });
    }

    void command(User by, User target, String cmd) throws IOException {
        Room room = by.room;
        String action;
        if (cmd.equals("001micknik")) {
            action = "took the mic of";
            room.mic.remove(target.name);
            target.send("001micknik~" + by.name + "~");
            room.sendMic();
        } else if (cmd.equals("001updatmc")) {
            action = "renewed the talk time of";
            target.send("001updatmc~" + by.name + "~");
        } else {
            boolean block = cmd.equals("001blcknik");
            action = block ? "blocked" : "kicked";
            if (block) room.blocked.add(target.name);
            target.send((block ? "001blckout~" : "001kickout~") + by.name + "~");
            leave(target);
            target.socket.close();
        }
        room.send("001cmduser~" + by.name + "~" + action + "~" + target.name + "~");
    }

    void leave(User user) {
        Room room = user.room;
        if (room == null) return;
        user.room = null;
        room.users.remove(user);
        closeQuietly(user.camIn);
        closeQuietly(user.camView);
        closeQuietly(user.camSocket);
        room.send("001outuser~" + user.name + "~");
        room.sendUsers();
        if (room.mic.remove(user.name)) room.sendMic();
    }

    void sendAccounts(User user) {
        user.send("001gtusmob~" + String.join(",", user.room.accounts.keySet()) + "~");
    }

    static void closeQuietly(Closeable c) {
        try { if (c != null) c.close(); } catch (IOException e) { /* closed already */ }
    }

    // The console: ROOM~LINE sends LINE to every user of ROOM (a picture or a game question).
    public synchronized void console(String input) throws IOException {
        int cut = input.indexOf('~');
        if (cut < 0) return;
        Room room = room(input.substring(0, cut));
        String line = input.substring(cut + 1);
        String[] f = line.split("~", -1);
        if (f[0].equals("001gamequs") && f.length > 3) room.gameAnswer = f[3];
        room.send(line);
    }

    public static void main(String[] args) throws IOException {
        int chatPort = args.length > 0 ? Integer.parseInt(args[0]) : 4510;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 4580;
        Path data = Paths.get(args.length > 2 ? args[2] : "stubs/lighttalk-data.txt");
        Path www = Paths.get(args.length > 3 ? args[3] : "stubs/www").toAbsolutePath().normalize();
        Path log = Paths.get(args.length > 4 ? args[4] : "lighttalk-reports.log");
        LightTalkServer server = new LightTalkServer(chatPort, httpPort, data, www, log);
        System.out.println("LightTalk stand-in server: chat port " + chatPort + ", http port " + httpPort
                + "; type ROOM~LINE to send LINE to a room");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) server.console(line);
        server.close();
    }
}
