package src;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static log of the client. Lines go to the log file in the client's folder once setLogFile has
 * opened it, and to standard output before that or when it could not be opened.
 */
public class log {

	/**
	 * Name of the file inside the folder given to setLogFile.
	 */
	private static final String logName = "GSClient.log";
	private static PrintWriter out;
	/**
	 * Keeps the last opened file's path even after closeLog or a failed reopen.
	 */
	private static String path = "";

	/**
	 * Creates the folder when missing and opens the log file in it for appending.
	 */
	public static synchronized void setLogFile(String folder) {
		// A null folder leaves the current output as it is.
		if (folder == null) {
			return;
		}
		try {
			File dir = new File(folder);
			dir.mkdirs();
			File file = new File(dir, logName);
			// The old writer is closed first, so when the new file can't be opened, lines go to
			// standard output.
			closeLog();
			out = new PrintWriter(new FileWriter(file, true));
			path = file.getAbsolutePath();
		} catch (IOException e) {
			System.out.println("Unable to open log file in " + folder + ": " + e.getMessage());
			out = null;
		}
	}

	public static boolean isActive() {
		return out != null;
	}

	public static synchronized void write(String line) {
		// Each line starts with the local time to milliseconds and a tab.
		String stamped = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + "\t" + line;
		if (out != null) {
			out.println(stamped);
			// Flushed per line so the file is complete up to the last write if the process stops.
			out.flush();
		} else {
			System.out.println(stamped);
		}
	}

	public static String logPath() {
		return path;
	}

	public static synchronized void closeLog() {
		if (out != null) {
			out.close();
			out = null;
		}
	}
}
