package src;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads string values from the Windows registry through Windows' reg command.
 */
public class winRegistry {

	/**
	 * Used only to pick the root name passed to reg; any other value throws.
	 */
	public static final int HKEY_CURRENT_USER = -2147483647;
	public static final int HKEY_LOCAL_MACHINE = -2147483646;

	/**
	 * @return the REG_SZ value's text, or null when the key or value is missing.
	 * @throws IOException when the registry can't be read.
	 */
	public static String readString(int hkey, String key, String valueName) throws IOException, InterruptedException {
		String root;
		if (hkey == HKEY_LOCAL_MACHINE) {
			root = "HKLM";
		} else if (hkey == HKEY_CURRENT_USER) {
			root = "HKCU";
		} else {
			throw new IllegalArgumentException("hkey=" + hkey);
		}
		// Each argument is passed separately, so a key with spaces needs no quoting; error text is
		// merged and, having no REG_SZ, gives null.
		Process reg = new ProcessBuilder("reg", "query", root + "\\" + key, "/v", valueName).redirectErrorStream(true).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(reg.getInputStream()));
		String value = null;
		String line;
		while ((line = in.readLine()) != null) {
			int type = line.indexOf("REG_SZ");
			// The value text is what follows REG_SZ, trimmed, e.g. "    Path    REG_SZ    C:\x"
			// gives "C:\x"; the last matching line wins.
			if (type >= 0 && line.trim().startsWith(valueName)) {
				value = line.substring(type + "REG_SZ".length()).trim();
			}
		}
		in.close();
		// The exit code is not checked; the result rests on the output alone.
		reg.waitFor();
		return value;
	}
}
