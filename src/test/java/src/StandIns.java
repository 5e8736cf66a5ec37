package src;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the console stand-in of stubs/ once for the test run and gives each test a fresh
 * user.home with config/install.txt pointing at it, as a first start of the client.
 */
class StandIns {

	/**
	 * The basedir property when given, else the working folder.
	 */
	static final String BASEDIR = System.getProperty("basedir", new File("").getAbsolutePath());
	static final String GS_PATH = BASEDIR + "/stubs/";
	static String location;
	static final List<String> lines = new ArrayList<String>();

	static synchronized String console() throws Exception {
		if (location == null) {
			ServerSocket free = new ServerSocket(0);
			int port = free.getLocalPort();
			free.close();
			// Runs ConsoleStandIn.java as a single source file with target/classes on the class
			// path, so the main classes must be built first.
			final Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", BASEDIR + "/target/classes",
					BASEDIR + "/stubs/ConsoleStandIn.java", "" + port, BASEDIR + "/stubs/console-data.xml").redirectErrorStream(true).start();
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String first = out.readLine();
			// The first line must report listening; otherwise tests fail here instead of waiting
			// for status lines.
			if (first == null || !first.contains("listening")) {
				throw new IllegalStateException("console stand-in did not start: " + first);
			}
			// A daemon thread collects every later line and wakes the threads waiting in status.
			Thread reader = new Thread(() -> {
				try {
					for (String line; (line = out.readLine()) != null;) {
						synchronized (lines) {
							lines.add(line);
							lines.notifyAll();
						}
					}
				} catch (Exception e) {
				}
			});
			reader.setDaemon(true);
			reader.start();
			// Set only after a good start, so a failed start is tried again on the next call.
			location = "http://127.0.0.1:" + port + "/API/";
		}
		return location;
	}

	/** A fresh home for a first start, with install.txt in the working folder. */
	static File firstStart(String user) throws Exception {
		String loc = console();
		File home = Files.createTempDirectory("gsclient-home").toFile();
		// Each call gives a new home and user name, so config and log start empty.
		System.setProperty("user.home", home.getAbsolutePath());
		System.setProperty("user.name", user);
		new File("config").mkdirs();
		// install.txt holds the console location, then "1", which the model reads as its CID.
		PrintWriter install = new PrintWriter("config/install.txt");
		install.println(loc);
		install.println("1");
		install.close();
		return home;
	}

	/** A model of a first start whose user then enters the password in Settings. */
	static GSCModel model(String user, String password) throws Exception {
		firstStart(user);
		GSCModel m = new GSCModel("");
		m.setPassword(password);
		m.gsPath = GS_PATH;
		return m;
	}

	/**
	 * The number of lines so far; status searches only after it.
	 */
	static int mark() {
		synchronized (lines) {
			return lines.size();
		}
	}

	/** Waits for a status line printed by the stand-in after the mark that holds all parts. */
	static String status(int mark, String... parts) throws InterruptedException {
		// Waits up to 30 seconds; wait releases the lock so the reader can add lines, and lines
		// from the mark are searched again each time.
		long end = System.currentTimeMillis() + 30000;
		synchronized (lines) {
			while (System.currentTimeMillis() < end) {
				for (int i = mark; i < lines.size(); i++) {
					boolean all = true;
					for (String part : parts) {
						all &= lines.get(i).contains(part);
					}
					if (all) {
						return lines.get(i);
					}
				}
				lines.wait(500);
			}
		}
		// An AssertionError, so the test fails with every line seen so far.
		throw new AssertionError("no status line with " + String.join(", ", parts) + " in " + lines);
	}
}
