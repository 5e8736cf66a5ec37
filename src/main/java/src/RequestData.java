/*
 * Holds connection, account and device details, all kept as strings. One constructor takes strings
 * directly. The other converts int and boolean values to text and also sets the program files
 * path. The getters and setters only read and replace single fields.
 */
package src;

public class RequestData {

	/**
	 * The fields are package-private, so classes in this package can read or change them without
	 * the accessors.
	 */
	String consoleLocation;
	String CID;
	String userName;
	String password;
	String version;
	String timerInterval;
	String firstTime;
	String deviceName;
	String OS;
	String progFilesPath;
	
	/**
	 * progFilesPath is not set here, so getProgFilesPath returns null for objects built with this
	 * constructor.
	 */
	public RequestData(String consoleLocation, String cID, String userName, String password, String version, String timerInterval, String firstTime,String deviceName,String oS) {
		super();
		this.consoleLocation = consoleLocation;
		this.CID = cID;
		this.userName = userName;
		this.password = password;
		this.version = version;
		this.timerInterval = timerInterval;
		this.firstTime = firstTime;
		this.deviceName = deviceName;
		this.OS = oS;
	}
	
	/**
	 * Numbers and flags become text, e.g. cID 42 becomes "42", timerInterval 300 becomes "300" and
	 * firstTime true becomes "true".
	 */
	public RequestData(String consoleLocation, int cID, String userName, String password, String version, int timerInterval, boolean firstTime,String deviceName,String oS, String progs) {
		super();
		this.consoleLocation = consoleLocation;
		this.CID = Integer.toString(cID);
		this.userName = userName;
		this.password = password;
		this.version = version;
		this.timerInterval = Integer.toString(timerInterval);
		this.firstTime = Boolean.toString(firstTime);
		this.deviceName = deviceName;
		this.OS = oS;
		// Only this constructor sets progFilesPath.
		this.progFilesPath = progs;
	}

	public String getConsoleLocation() {
		return consoleLocation;
	}

	public void setConsoleLocation(String consoleLocation) {
		this.consoleLocation = consoleLocation;
	}

	public String getCID() {
		return CID;
	}

	/**
	 * There is no setter, so this value can only come from the ten-argument constructor or from
	 * same-package code writing the field directly.
	 */
	public String getProgFilesPath(){
		return progFilesPath;
	}
	
	public void setCID(String cID) {
		this.CID = cID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTimerInterval() {
		return timerInterval;
	}

	public void setTimerInterval(String timerInterval) {
		this.timerInterval = timerInterval;
	}

	public String getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getOS() {
		return OS;
	}

	public void setOS(String oS) {
		OS = oS;
	}

}
