/*
 * The Settings window's values travel between the window and the model as a single bundle. Every
 * field is set only by a constructor and read only through a getter; there are no setters.
 */
package src;

/**
 * Values shown in and read from the Settings window.
 */
public class SettingsData {

	private String userName;
	private String password;
	/**
	 * Only debugMode is a number. CID, timer and the other values stay as text, e.g. the tests
	 * pass "7" for CID and "1000" for timer.
	 */
	private int debugMode;
	private String debugLocation;
	private String CID;
	private String loc;
	private String timer;
	private String version;
	private String GSversion;
	private String ping;
	private String authStatus;
	private String authProtocol;

	/**
	 * This form leaves authStatus and authProtocol null. Tests build it with "" for version,
	 * GSversion and ping when handing edited values to validateSettings.
	 */
	public SettingsData(String userName, String password, int debugMode, String debugLocation, String CID, String loc, String timer, String version, String GSversion, String ping) {
		this.userName = userName;
		this.password = password;
		this.debugMode = debugMode;
		this.debugLocation = debugLocation;
		this.CID = CID;
		this.loc = loc;
		this.timer = timer;
		this.version = version;
		this.GSversion = GSversion;
		this.ping = ping;
	}

	public SettingsData(String userName, String password, int debugMode, String debugLocation, String CID, String loc, String timer, String version, String GSversion, String ping, String authStatus, String authProtocol) {
		// The first ten values go through the ten-argument constructor, and then the two login
		// fields are added.
		this(userName, password, debugMode, debugLocation, CID, loc, timer, version, GSversion, ping);
		this.authStatus = authStatus;
		this.authProtocol = authProtocol;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public int getDebugMode() {
		return debugMode;
	}

	public String getDebugLocation() {
		return debugLocation;
	}

	public String getCID() {
		return CID;
	}

	public String getLoc() {
		return loc;
	}

	public String getTimer() {
		return timer;
	}

	public String getVersion() {
		return version;
	}

	public String getGSversion() {
		return GSversion;
	}

	public String getPing() {
		return ping;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public String getAuthProtocol() {
		return authProtocol;
	}
}
