package src;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Single-instance lock: a lock on a file named after the application in the temp folder.
 */
public class AppLock {

	/**
	 * Held in static fields for the life of the process; closing the file also releases the lock.
	 */
	private static RandomAccessFile lockFile;
	private static FileLock lock;

	/**
	 * @return true when this process took the lock, false while another process holds it.
	 */
	public static synchronized boolean setLock(String name) {
		// A second call in the same process is refused while the lock is held, just as another
		// process is.
		if (lock != null) {
			return false;
		}
		try {
			File f = new File(System.getProperty("java.io.tmpdir"), name + ".lock");
			lockFile = new RandomAccessFile(f, "rw");
			FileChannel channel = lockFile.getChannel();
			// tryLock returns null instead of waiting when another process holds the file; a lock
			// held within this JVM throws instead and ends in the catch.
			lock = channel.tryLock();
			if (lock == null) {
				lockFile.close();
				lockFile = null;
				log.write("AppLock\t||\tAnother instance is running.");
				return false;
			}
			return true;
		} catch (Exception e) {
			log.write("AppLock\t||\tUnable to take the lock: " + e.getMessage());
			return false;
		}
	}

	public static synchronized void releaseLock() {
		try {
			if (lock != null) {
				lock.release();
			}
			if (lockFile != null) {
				lockFile.close();
			}
		} catch (Exception e) {
			log.write("AppLock\t||\tUnable to release the lock: " + e.getMessage());
		}
		// Cleared even when release or close fails, so setLock can try again.
		lock = null;
		lockFile = null;
	}
}
