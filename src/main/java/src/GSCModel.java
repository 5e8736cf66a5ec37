package src;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This Class is for Mac, Windows and Linux installations.
 *
 */
public class GSCModel {
	protected String version = "2.8.5";
	protected int CID;
	protected int debugMode;
	protected int timerInterval;
	protected int cpuThrottle;
	protected int ATID = 1; // 1 - sql, #2 - AD
	protected int limitFiles = 1; // max number of log files
	/**
	 * 104857600 bytes = 100 * 1024 * 1024, i.e. 100 MB.
	 */
	protected int limitMbytes = 104857600; // max mbs in bytes for logs
	protected int connection_Timeout = 5000;

	protected String	configName = "config.xml",
						configPath= "",
						logPath= "",
						GS_PATH_LINUX = "/opt/GoodSync/",
						GS_PATH_MAC = "/Applications/GoodSync.app/Contents/Resources/",
						consoleLocation,
						debugLocation,
						userName,
						password,
						gsVersion,
						deviceName,
						OS,
						userDir,
						gsPath = "",
						gscAppDataPath;

	protected boolean	newUserSetup = false,
						firstTime = true,
						AD = false,
						authFailed = false,
						groupPolicyCID = false,
						configActive = false,
						groupPolicyLoc = false,
						resetDetected = false,
						configError = false,
						authSuccess = false;

	private XMLConfiguration config;
	private DorviNor console;
	protected SegCrypto inner = new SegCrypto("");
	protected SegCrypto outer = new SegCrypto();
	protected int jobCount = 0;
	protected ScheduledExecutorService scheduler;

	public int getJobCount() {
		return jobCount;
	}

	/**
	 * The full constructor also schedules jobs. The report variant only initialises and
	 * authenticates.
	 */
	GSCModel() {
		ini();
		jobsIni();
	}

	GSCModel(String report) {
		ini();
	}

	/**
	 * The order matters. setDefaultDirs supplies gscAppDataPath for the log file and the config
	 * path, logging must be set up before any log.write, and the config must be loaded before
	 * connectionIni builds the console from consoleLocation.
	 */
	private void ini() {
		// *****************************************
		// **** Set up directories and variables ***
		OS = System.getProperty("os.name").toLowerCase(); // get operating system
		setDefaultDirs();
		System.out.println("OS Analysis: " + OS + " || User Directory: " + userDir + " || GoodSync Location: " + gsPath);
		logConfig();
		log.write("**************VERSION: " + version + "***************");
		deviceName = getDeviceName();
		getGSyncVersion();

		// *****************************************
		// ***********Set up config data************
		setConfig();
		loadFields();
		connectionIni();
		log.write("INI complete. Path To Goodsync: "+gsPath+" ");
	}

	private void connectionIni() {
		log.write("Setting up connection to Console...");
		console = new DorviNor(consoleLocation);

		log.write("connectionIni()|| Attempting Authentication...");
		if (authenticateUser()) {
			log.write("connectionIni()|| Authenticated Successfully!");
			authSuccess = true;

		} else {
			// ======================================
			// ***** Reset the password if detected
			if (resetDetected) {
				log.write("connectionIni()|| Reset Detected, new user setup ini.");
				newUserSetup();
			}

			// ======================================================================
			if (AD) {
				if (password.equals("") || password.equals(" ")) {
					log.write("connectionIni()|| Password is empty. Unable to perform authentication. Prompting user.");
					authSuccess = false;
				}
			}
		}
	}

	/** Begins the job scheduler and schedules all jobs when the user is authenticated.
	 * Otherwise attempts to authenticate the user again.
	 * <br><b>Important: ini user authentication before attempting to execute jobs.</b>
	 */
	public boolean jobsIni() {
		if(authSuccess){ // attempt to run jobs.
			jobCount = 0;
			GSJob[] list = getJobs();

			// jobCount counts only jobs whose command has no "job-delete", so it can be lower than
			// the number of jobs scheduled.
			for (GSJob job : list) {
				if(!job.getCommand().contains("job-delete")){
					jobCount++;
				}

			}

			// One thread per job plus one spare, so every job scheduled below can start at its due
			// time without waiting for another to finish.
			scheduler = Executors.newScheduledThreadPool(list.length+1);

			// schedule all jobs:
			for(int i = 0 ; i < list.length;i++){
				GSJob tmp = list[i];

				tmp.setCommand(variableReplacement(tmp.getCommand()));

				long now = new Date().getTime(); // convert current time to long

				// The run minutes become a wall-clock due time for the console, e.g. "15" minutes
				// gives now + 15 * 60000 = now + 900000 ms.
				tmp.setTimeToRun(new Date(now+ (Integer.parseInt(tmp.getRunMin())*60000))); // time to run = current time + the run minutes that were set up.

				// tell console the job is scheduled to run.
				console.updateGSStatus(tmp, 2,null,0,createRequest());

				log.write("Scheduling job: "+tmp.getJobName()+" to run @ "+Long.parseLong(tmp.getRunMin()));
				// The delay is the same run-minutes value as the due time above, so the reported
				// time and the actual start agree. Every job is scheduled, including the
				// job-delete ones left out of jobCount.
				scheduler.schedule(new runGS(tmp.getJobForExecution(gsPath+"/gsync"),tmp,createRequest(),getConsoleLocation()), Long.parseLong(tmp.getRunMin()), TimeUnit.MINUTES);
			}
			return true;
		}else{
			// @todo must prompt user to sign in again, call authentication().
			return authenticateUser();
		}
	}

	/** Loads the config values and sets the object properties.
	 * If the config is not active, sets up the config file instead.
	 */
	public void loadFields() {
		if(configActive) {
			try{
				log.write("loadFields()\t||Loading from config.");
				// Group policy values override the config file. checkGroupPolicy returns true only
				// on Windows when at least one registry value exists, and then it sets both CID
				// and consoleLocation itself.
				if(!checkGroupPolicy()){ // check for GP first, if found use it, overwrite
					log.write("loadFields()\t||No GP, getting console location and CID from config file.");
					consoleLocation = config.getString("GSClient.Console_Location");
					CID = config.getInt("GSClient.CID");
				}else{
					log.write("loadFields()\t||GP detected, ignoring config values");
				}

				debugMode = config.getInt("GSClient.debug_mode");
				timerInterval = config.getInt("GSClient.timer");
				cpuThrottle = config.getInt("GSClient.CPU");
				// autocorrect for the address
				if(!consoleLocation.contains("SEGToolbox.asmx")){
					if(consoleLocation.endsWith("/")){
						consoleLocation += "SEGToolbox.asmx";
					}else{
						consoleLocation += "/SEGToolbox.asmx";
					}
				}

				debugLocation = config.getString("GSClient.debug_location");
				userName = config.getString("GSClient.User.userName");
				// An empty stored password is kept empty rather than decrypted. This matches
				// setPassword, which writes empty passwords without encryption.
				if(!config.getString("GSClient.User.password").isEmpty()){
					password = inner.decrypt(config.getString("GSClient.User.password"));
				}else{
					password = "";
				}
			}catch (Exception E){
				log.write("loadFields()\t||***Error reading from config file(" + gscAppDataPath+ ")");
				CID = 0;
				debugMode = 0;
				timerInterval = 0;
				cpuThrottle = 0;
				consoleLocation = "";
				debugLocation = "";
				userName = "";
				password = "";
			}

			log.write("loadFields()\t||Config State: " +
					"||CID: "+CID+
					"||debugMode: "+debugMode+
					"||timerInterval: "+timerInterval+
					"||cpu: "+cpuThrottle+
					"||consoleLocation: "+consoleLocation+
					"||debugLocation: "+debugLocation+
					"||userName: "+userName+
					" ||password: "+(!password.isEmpty()));
		} else {
			setConfig(); // config not active, set the config file
		}
	}

	private String variableReplacement(String command){
		log.write("Checking for username and password variables.");
		// Inserts the plaintext user name and password into the command wherever the %username%
		// and %password% placeholders appear.
		return command.replace("%username%", this.userName).replace("%password%", this.password);
	}

	/**
	 * Applies the given settings and saves them to the config file.
	 * The console location is only updated if the new address is reachable.
	 * @return false if the new console address was not reachable, true otherwise.
	 */
	public boolean validateSettings(SettingsData d){
		log.write("ValidateSettings	||	Validating Settings..");
		boolean res = true;
		boolean consoleConnection = false;

		// user name
		if((!d.getUserName().equals(userName))&(d.getUserName().length()> 1)){ // only update the name if it's something new
			this.setUserName(d.getUserName());
			log.write("User Name Set to: "+this.userName);
		}else{
			log.write("User Name NOT saved. Either empty, or same the as config.");
		}

		// The password is always replaced, even with an empty value, and saved right away.
		this.setPassword(d.getPassword()); // set the password.
		log.write("Password set.");
		// Throws NumberFormatException if the CID text is not numeric, before the console location
		// is checked.
		this.setCID(Integer.parseInt(d.getCID()));

		// update console location
		if(!d.getLoc().equals(consoleLocation)){
			// The new address is stored only if it answers within 2000 ms. Otherwise the old one
			// stays and false is returned, while the remaining settings are still saved.
			if(ping(d.getLoc(),2000)){
				log.write("Console Address is reachable.");
				consoleConnection = true;
				this.setConsoleLocation(d.getLoc());
			} else {
				log.write("Console Address is NOT reachable. Config not updated");
				res = false;
			}
		}
		this.setTimerInterval(d.getTimer());
		this.setDebugLocation(d.getDebugLocation());
		this.setDebugMode(d.getDebugMode());
		log.write("Timer Interval, Debug Mode, Debug Location Saved.");

		return res;
	}

	private void logConfig() {
		System.out.println("Setting up log file: "+gscAppDataPath);
		log.setLogFile(gscAppDataPath);
		if (log.isActive()) {
			System.out.println("Logging setup complete.");
		} else {
			System.out.println("ERROR: Log setup failed");
		}
	}

	/**
	 * Sets up the config instance with the config file. If the config file is missing, a new one is created.
	 */
	public void setConfig() {
		log.write("setConfig	||	"+"Starting config file setup in "+gscAppDataPath+configName);
		try{
			//======================================================================
			// Check if file exists
			File chk = new File(gscAppDataPath + configName);
			if (chk.exists()) {
				// 2. config file exists, open it
				String fullPath = gscAppDataPath + configName;
				log.write("setConfig	||	"+"File Found, config set.");
				config = new XMLConfiguration(fullPath);
				config.setReloadingStrategy(new FileChangedReloadingStrategy());
				configActive = true;
			} else {
				log.write("setConfig ||	"+"Missing or corrup config file, checking that the file exists.");
				if(!configError){
					// 1. config file does not exist. Create a new copy.
					log.write("setConfig || Creating and setting config file.");
					createConfig();
					// One level of recursion loads the file just written. configError limits this
					// to a single create attempt: if createConfig fails it sets configError, and
					// the nested call then only logs instead of recursing again.
					setConfig(); // call recursive to fill config
					configError = true;
				} else {
					log.write("setConfig || Unable to create config file. ");
				}
			}
		}catch(Exception E){
			configActive = false;
			log.write("setConfig ||	*****ERROR reading config file, creating a new one. "+E.getMessage());
			// Same one-retry guard as above, so a file that exists but cannot be parsed is rebuilt
			// at most once.
			if(!configError){
				createConfig();
				setConfig();
				configError = true;
			}
		}
	}

	/**
	 * Creates a config xml file in GSClient path, with the name being config.xml;
	 */
	public void createConfig() {
		if(!configError){
			log.write("CreateConfig || Creating config file");
			DocumentBuilderFactory icFactory = DocumentBuilderFactory.newInstance();
			boolean success = false;
			String fullConfigPath = this.gscAppDataPath + this.configName;

			try {
				File configFolder = new File(fullConfigPath);
				if (!configFolder.exists()) {
					success = (new File(this.gscAppDataPath)).mkdirs();
					log.write("createConfig	||	"+"Folder was created successfully with path: "+this.gscAppDataPath+" || Status: "+success);
				} else {
					log.write("createConfig	||	"+"Folder Exists");
					success = true;
				}
				DocumentBuilder icBuilder;
				icBuilder = icFactory.newDocumentBuilder();
				Document doc = icBuilder.newDocument();
				// XMLConfiguration drops the root element from keys, so this layout yields keys
				// such as "GSClient.CID" and "GSClient.User.password", which loadFields reads.
				Element configuration = doc.createElement("configuration");

				// === Create elements and assign them their values
				// GSClient
				Element GSClient = doc.createElement("GSClient");
				Element versionElement    = doc.createElement("version");
				Element cidElement        = doc.createElement("CID");
				Element consoleLocationElement = doc.createElement("Console_Location");

				// GSClient -> version
				versionElement.appendChild(doc.createTextNode(this.version));

				// if this is first time install, read the values from there:
				String[] fi = null;
				// The values from install.txt are used only when this method builds a fresh
				// config, and fromInstall deletes the file afterwards.
				if(new File("config/install.txt").exists()){
					log.write("createConfig 	||	Installation Settings Detected, reading data...");
					fi =fromInstall();
				}

				// GSClient -> Console_Location
				if(fi!=null){
					consoleLocationElement.appendChild(doc.createTextNode(fi[0]));
					// GSClient -> CID
					cidElement.appendChild(doc.createTextNode(fi[1]));
				} else {
					consoleLocationElement.appendChild(doc.createTextNode("http://dorvinor.example/API/"));// hardcoded version
					cidElement.appendChild(doc.createTextNode("1")); // hardcoded version
				}


				Element timerElement = doc.createElement("timer");
				Element debugModeElement = doc.createElement("debug_mode");
				Element cpuElement = doc.createElement("CPU");
				Element debugLocationElement = doc.createElement("debug_location");
				Element userElement = doc.createElement("User");
				Element userNameElement = doc.createElement("userName");
				Element passwordElement = doc.createElement("password");

				// GSClient -> timer
				timerElement.appendChild(doc.createTextNode("360000")); // hardcoded version

				// GSClient -> debug_mode
				debugModeElement.appendChild(doc.createTextNode("0")); // hardcoded version debug mode OFF == 0

				// GSClient -> CPU
				cpuElement.appendChild(doc.createTextNode("12")); // hardcoded version

				// GSClient -> debug_location
				debugLocationElement.appendChild(doc.createTextNode(log.logPath()));

				// User -> userName
				userNameElement.appendChild(doc.createTextNode(System.getProperty("user.name")));

				// User -> password
				passwordElement.appendChild(doc.createTextNode(" ")); // hardcoded version.

				// === Append elements to their parent tags
				GSClient.appendChild(versionElement);
				GSClient.appendChild(cidElement);
				GSClient.appendChild(consoleLocationElement);
				GSClient.appendChild(timerElement);
				GSClient.appendChild(debugModeElement);
				GSClient.appendChild(cpuElement);
				GSClient.appendChild(debugLocationElement);

				// == User
				userElement.appendChild(userNameElement);
				userElement.appendChild(passwordElement);

				// GSClient -> User
				GSClient.appendChild(userElement);

				// ====== Append the main tag "configuration" ======
				configuration.appendChild(GSClient);

				// ====== create the new doc xml ======
				doc.appendChild(configuration);
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				DOMSource source = new DOMSource(doc);
				StreamResult streamResult =  new StreamResult(gscAppDataPath + configName);
				transformer.transform(source, streamResult);
				configError = false;
			} catch (Exception e) {
				configError = true;
				log .write("createConfig	||	"+"*****ERROR creating a config file. "+e.getMessage());
			}
		}
	}

	/**
	 * install.txt holds the console location on its first line and the CID on its second. The path
	 * is relative to the working directory.
	 */
	protected static String[] fromInstall(){
		String[] fi = new String[2];
		Scanner s = null;
		try {
			File f = new File("config/install.txt");
			if(!f.exists()){
				// no file exists
				return null;
			}
			s = new Scanner(f);

			fi[0] = s.nextLine();
			fi[1] = s.nextLine();
			s.close();

			// delete file to prevent from reading it again.
			f.delete();
		} catch (Exception E){
			//problem reading
			if(s != null){
				s.close();
			}
			log .write("fromInstall	||	"+"*****Error:  Failed to read installation data");
			fi[0] = "http://dorvinor.example/API/"; // default
			fi[1] = "1"; // default cid
		}
		return fi;
	}

	private boolean checkGroupPolicy() {
		String  idPolicy="",
				loc ="";
		if (isWindows()) {
			try {
				// Read CID
				idPolicy = winRegistry.readString(winRegistry.HKEY_LOCAL_MACHINE, "Software\\Policies\\Siber Systems\\GoodSync", "CID");
				// Read console location
				loc = winRegistry.readString(winRegistry.HKEY_LOCAL_MACHINE, "Software\\Policies\\Siber Systems\\GoodSync", "ConsoleLocation");

			} catch (Exception e) {
				log.write("Error: unable to read from registry " + e.getMessage());
				return false;
			}

			// Returning false here lets loadFields read both values from the config file instead.
			if(idPolicy == null && loc == null){
				log.write("No registry keys found.");
				return false;
			}

			if(idPolicy != null && !idPolicy.isEmpty()){
				log.write("Company ID found in Group Policy.");
				this.CID  = Integer.parseInt(idPolicy);
				this.groupPolicyCID = true;
			}else{
				// When only one value is set by policy, the other falls back to the config file.
				this.CID = config.getInt("GSClient.CID");
			}
			if(loc != null && !loc.isEmpty()){
				log.write("Console Location found in Group Policy");
				this.consoleLocation = loc;
				this.groupPolicyLoc = true;
			}else{
				this.consoleLocation = config.getString("GSClient.Console_Location");
			}
			return true;
		}
		return false;
	}

	/************************************************************************************
	 * General save config to be called whenever a value was modified.
	 * @return true if the config was saved successfully, false otherwise.
	 ***********************************************************************************/
	private boolean saveConfig(){

		try {
			config.save();

			return true;
		}catch (ConfigurationException e){
			log.write("saveConfig ||	*****ERROR saving config file. "+e.getMessage());
			return false;
		}
	}

	/** Checks the registry to see if there is an installation of GoodSync present.
	 *
	 * @return true if GoodSync is found, false otherwise.
	 */
	private boolean checkGSInstallWindows(){
		try{
			winRegistry.readString(winRegistry.HKEY_CURRENT_USER, "SOFTWARE\\Siber Systems\\GoodSync", "ProgFilesPath");
			return true;
		}catch (Exception e){
			System.out.println("unable to find goodsync.");
			return false;
		}
	}

	public void executeJobNow(GSJob jb){
			new GSexecute(jb, gsPath, createRequest(),getConsoleLocation());
	}

	/**
	 * Sends credentials to console for authentication. Note that if the console address is not reachable, returns the last authentication state without attempting the connection.
	 * @return True if authentication was successful, false otherwise.
	 */
	public boolean authenticateUser(){
		loadFields(); // get the current values from config

		// If the console does not answer within 2000 ms, the result of the previous attempt is
		// returned unchanged, although the fields were still reloaded.
		if(ping(getConsoleLocation(), 2000)){
			AuthResponse res = console.GSAuthenticate(createRequest());

			this.ATID = Integer.parseInt(res.getAuthID());
			// An auth ID of "2" means Active Directory and anything else means SQL, matching
			// getAuthType. A non-numeric ID makes parseInt above throw.
			if(res.getAuthID().equals("2")){ // if ATID in authentication, equals to Active directory id - 2
				AD = true;
			}else{
				AD = false; // sql
			}

			if(res.getAuthStatus().equals("1")){ // authentication successful
				authSuccess = true;
			}else if(res.getAuthID().equals("0")){ // authentication failed
				authSuccess = false;
			}else{ // any other case
				authSuccess = false;
			}
			if(res.getReset().equals("1")){ // check if a reset was detected
				resetDetected = true;
			}else{
				resetDetected = false;
			}

		}
		return authSuccess; // auth fails, possibly by connection.
	}

	/** Begins a new user setup procedure. Clears the password and sets the one received from the console.
	 *
	 *
	 * @return true if the setup was successful, false otherwise.
	 */
	public boolean newUserSetup(){
		if(!password.isEmpty()){
			// The placeholder space makes createRequest send a blank password while the console
			// issues a new one.
			setPassword(" ");// clear the current pswd
		}
		AuthResponse res = console.GSNewUserSetup(createRequest()); // @todo catch errors for this setup
		log.write("newUserSetup	||	"+"Status: "+res.isNewUser());
		if(!res.getPassword().isEmpty()){
			// setPassword encrypts with the inner cipher and saves, so the password received from
			// the console is persisted right away.
			setPassword(outer.decrypt(res.getPassword()));// automatically saves.
			authSuccess = true;
			return true;
		}else{
			log.write("newUserSetup	||	"+"No password recieved from the server.");
			return false;
		}
	}

	/**
	 * Returns a list of GSJob objects for the given company, user and password.
	 */
	private GSJob[] getJobs(){ // @todo figure out a way to decouple this from the model and solely use handlers
		GSJob[] list = null;
		if(authSuccess){
			log.write("getJobs	||	"+"Getting job list");
			list = console.getJobList(createRequest());
			log.write("getJobs	||	"+"Success");
		}else{
			log.write("getJobs	||	"+"Detected Broken Authentication");
		}
		return list;
	}

	/**
	 * A new request is built on each call, so it always carries the current credentials, CID and
	 * timer.
	 */
	private RequestData createRequest(){

		// Passwords shorter than two characters are sent as empty. This includes the single space
		// that createConfig and newUserSetup write as a placeholder.
		if(password.length() < 2){// if there is no password, send a blank request
			return new RequestData(consoleLocation,CID, userName,"",version,timerInterval,firstTime,deviceName, OS,gsPath);
		}else{
			return new RequestData(consoleLocation,CID, userName, outer.encrypt(password),version,timerInterval,firstTime,deviceName, OS,gsPath);
		}
	}

	/**
	 * Checks whether the address answers with HTTP 200 or 403.
	 */
	public boolean ping(String address, int timeout){
		try{
			URL url = new URL(address);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(timeout);
			long startTime = System.currentTimeMillis();
			urlConn.connect();
			System.out.println(urlConn.getResponseCode());
			long endTime = System.currentTimeMillis();

			// 403 counts as reachable because only the host's presence matters here, not access.
			// pingMS below accepts only 200.
			if((urlConn.getResponseCode() == 200 )||(urlConn.getResponseCode() == 403 )) { // if code is success accepted, ping is good.
				log.write("ping()		||"+ address +" answered within "+ (endTime-startTime)+ " ms");
				return true;
			} else {
				log.write("ping()		||Console Location host is unreachable.");
				return false;
			}
		} catch (Exception e){
			log.write("ping()		||Console Location host is unreachable.");
		}
		return false;
	}



	/**
	 * Returns the connection time to the address in ms, or "Unreachable".
	 */
	public String pingMS(String address, int timeout){
		try{
			URL url = new URL(address);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(timeout);
			long startTime = System.currentTimeMillis();
			urlConn.connect();
			long endTime = System.currentTimeMillis();

			if(urlConn.getResponseCode() == 200) { // if code is success accepted, ping is good.
				return (endTime-startTime)+" ms";
			} else {
				log.write("pingMS()	||Console Location host is unreachable.");
				return "Unreachable";
			}
		} catch (Exception e){
			log.write("pingMS()	||Console Location host is unreachable.");
		}
		return "Unreachable";
	}


	/** Updates the GoodSync job status on the console.
	 *
	 * @param reportedJob						GSjob model
	 * @param JSID								corresponding status code
	 * @param output							job output
	 */
	public void reportStatus(GSJob reportedJob, int JSID, List<String[]> output){

		log.write("reportStatus	|| ini.");
		console.updateGSStatus(reportedJob,JSID,output, 1,createRequest());
	}

	/**
	 * Posts a status to server for record update. Does not relate to active status changes like reportStatus
	 * @param reportedJob	GSjob model
	 * @param JSID			corresponding status code
	 * @param output		job output
	 */
	public void reportStatusReport(GSJob reportedJob, int JSID, List<String[]> output){
		console.updateGSStatusReport(reportedJob,JSID, output, 1,createRequest());
	}


	public boolean isWindows(){
		if(OS.indexOf("win")>= 0){
			return true; // this is windows OS
		}
		return false;
	}

	public boolean isMac(){
		if(OS.indexOf("mac")>= 0){
			return true; // this is mac OS
		}
		return false;
	}

	public boolean isUnix(){
		// Matches "nix", "nux" or "aix" anywhere in os.name. The non-short-circuit & evaluates all
		// three checks, but the result is the same as with &&.
		if((OS.indexOf("nix") < 0) & (OS.indexOf("nux") < 0) & (OS.indexOf("aix") < 0)){
			return false; // this is not unix OS
		}
		return true;
	}

	public boolean getAuthStatus(){
		return authSuccess;
	}

	public String getAuthType(){
		if(ATID == 1){
			return "SQL";
		}
		else if(ATID == 2){
			return "Active Directory";
		}else {
			return "Unknown";
		}
	}

	/** Gets the version from the "\gsync /license" output and logs the version number.
	 *
	 * @return The GoodSync version as a string, or "Unknown".
	 */
	protected String getGSyncVersion() {
		String output = "";
		String detected = "Unknown"; // if function fails, auto set to unknown version.
		StringBuilder sb = new StringBuilder();
		try {
			String path = "";
			if(isWindows()){
				path = gsPath + "\\gsync /license";

			}else if (isMac() || isUnix()){
				path = gsPath.replace(" ","\\ ") + "/gsync /license";


			}
			Process cmd = Runtime.getRuntime().exec(path);
			if (cmd != null) {
				BufferedReader input = new BufferedReader(new InputStreamReader(cmd.getInputStream()));
				String line;
				// Reads until the process closes its output, so this blocks until the version
				// query finishes.
				while ((line = input.readLine()) != null) {
					sb.append(line + "\n");
				}
				input.close();
			}
		} catch (IOException e) {
			log.write("getGSyncVersion()||	*** Error occured while attempting to get GS version.");
			// unable to read version, set to unknown
		}
		output = sb.toString();
		if(!output.isEmpty()){
			// Takes the 10 characters that start one character after the last "GSYNC ver" marker,
			// which is 9 characters long. Embedded newlines are removed below.
			detected = output.substring(output.lastIndexOf("GSYNC ver")+10, output.lastIndexOf("GSYNC ver")+20);
			log.write("GoodSync Version Detected: " + detected.replace("\n", ""));
		}

		gsVersion = detected.replace("\n", "");
		return detected;
	}

	/** Attempts to retrieve the name of the current device.
	 *
	 */
	private String getDeviceName(){
		try{
			return InetAddress.getLocalHost().getHostName();

		}catch (UnknownHostException e){
			log.write("*** ERROR: Unable to get device name, name is set to empty.");
			return "";
		}
	}

	/*
 	 * Set the default (required) path names according to the current OS INI.
 	 */
	private void setDefaultDirs() {
		userDir = System.getProperty("user.home");
		// If the registry lookup fails on Windows, gsPath stays empty and gscAppDataPath is left
		// unset.
		if (isWindows()) {
			if(checkGSInstallWindows()){
				gsPath = getGSInstallFolderWindows();
				gscAppDataPath = userDir + "\\AppData\\Roaming\\GSClient\\";
			}
		} else if (isMac()) { // use defaults for mac
			gsPath = GS_PATH_MAC;
			gscAppDataPath = userDir + "/Library/Application Support/GSClient/";
		} else if (isUnix()) { // use defaults for unix
			gsPath = GS_PATH_LINUX;
			gscAppDataPath = userDir + "/.GSClient/";
		}
	}

	/** Returns path to the ProgFiles folder for GoodSync
	 *
	 * @return Path to GoodSync as a string.
	 */
	private String getGSInstallFolderWindows(){
		try{
			String ProgFilesPath = winRegistry.readString(winRegistry.HKEY_CURRENT_USER, "SOFTWARE\\Siber Systems\\GoodSync", "ProgFilesPath");
			return ProgFilesPath + "\\";
		}catch (Exception e){
			System.out.println("unable to find goodsync.");
			return "";
		}
	}

	public String getVersion() {
		return version;
	}

	public String getLogPath() {return log.logPath();}

	public String getConfigPath() { return config.getFile().getAbsolutePath();}

	/**
	 * handler set up for the settings data tab
	 * Gets values from the config.
	 * Retrieves console state
	 * @return the settings data
	 */
	public SettingsData getDataForSettings(){
		loadFields(); // get the current values.
		authenticateUser();
		String protocol = "";
		String status = "";
		if(authSuccess){
			status = "Good";
		}else{
			status = "Unable to authenticate user.";
		}

                if(AD){
                    protocol = "Active Directory";
                }else{
                    protocol = "SQL";
                }
		return new SettingsData(userName,password,debugMode,debugLocation,Integer.toString(CID),consoleLocation,Integer.toString(timerInterval),version,gsVersion,pingMS(consoleLocation,1000),status, protocol);
	}

	/**
	 * Returns a job list from the console. Job data is indexed as follows:
	 *	0	Job Name
	 *	1	JTID
	 *	2	Command
	 *	3	Job Type
	 *	4	Last Run date
	 *	5	JID
	 *	6	GUID
	 * Returns null if there are no jobs.
 	 */
	public String[][] getJobListTableData(){
		String[][] jobList = null;
		authenticateUser();
		if (authSuccess) {
			GSJob[] jobs = console.getJobMenu(createRequest());
			if (jobs.length > 0) {
				jobList = new String[jobs.length][7];

				try {
					for (int i = 0; i < jobList.length; i++) {
						jobList[i][0] = jobs[i].getJobName();
						jobList[i][1] = jobs[i].getJTID();
						jobList[i][2] = jobs[i].getCommand();
						jobList[i][3] = jobs[i].getJobType();
						jobList[i][4] = jobs[i].getLastRun();

						jobList[i][5] = jobs[i].getJID();
						jobList[i][6] = jobs[i].getGUID();
					}
				} catch (Exception E) {
					log.write("populateTable()	||Table has not been populated. ERROR: " + E.getMessage());
				}

				log.write("populateTable()	||Job List Size: " + jobList.length);
			}
		}else{
			// When authentication fails, the result is a single row of nulls instead of null. null
			// is returned only when the console sends an empty job list.
			jobList = new String[1][7];
		}

		return jobList;
	}

	public int getCID() {
		return CID;
	}

	public void setCID(int cID) {
		CID = cID;
		config.setProperty("GSClient.CID",this.CID);
		saveConfig();
	}

	public int getTimerInterval() {
		return timerInterval;
	}

	public void setTimerInterval(String timer) {
		timerInterval = Integer.parseInt(timer);
		config.setProperty("GSClient.timer",timer);
		saveConfig();
	}

	public int getDebugMode() {
		return debugMode;
	}

	public void setDebugMode(int debugMode) {
		this.debugMode = debugMode;
		config.setProperty("GSClient.debug_mode",this.debugMode);
		saveConfig();
	}

	public String getConsoleLocation() {
		return consoleLocation;
	}

	public void setConsoleLocation(String consoleLocation) {
		this.consoleLocation = consoleLocation;
		config.setProperty("GSClient.Console_Location",this.consoleLocation);
		// The console client is replaced by whatever updateConsoleLocation returns, so later
		// requests go to the new address.
		console = console.updateConsoleLocation(this.consoleLocation);
		saveConfig();
	}

	public String getDebugLocation() {
		return debugLocation;
	}

	public void setDebugLocation(String debugLocation) {
		this.debugLocation = debugLocation;
		config.setProperty("GSClient.debug_location",this.debugLocation);
		saveConfig();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		config.setProperty("GSClient.User.userName",this.userName);
		saveConfig();
	}

	public String getPassword() {
		return password;
	}

	public boolean resetDetected(){
		return resetDetected;
	}

	/**
	 * Sets the password and saves it encrypted in the config file.
	 * @param password the new password
	 */
	public void setPassword(String password) {
		this.password = password;
		// Empty passwords are stored as they are, so loadFields can recognise them and skip
		// decryption.
		if(password.isEmpty()){
			config.setProperty("GSClient.User.password", password);
		}else {
			config.setProperty("GSClient.User.password", inner.encrypt(password));
		}
		saveConfig();
	}

	public boolean isAD(){
		return this.AD;
	}

	public boolean isAuthSuccess() {
		return authSuccess;
	}
}
