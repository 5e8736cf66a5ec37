package src;

import com.dorvinor.SEGToolboxLocator;
import com.dorvinor.SEGToolboxSoap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.ServiceException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * This class stores all the communication work with the DorviNor. This is the 
 * middle man between the SEG client and the SEG senvices.
 *
 */
public class DorviNor {

	private SEGToolboxSoap service;
	private SEGToolboxLocator segBox;
	boolean initialized = false;
	boolean activeConnection = false;
	
	
	/**
	 * creates an instance of the services. Any updates that require changing the location of 
	 * the services will have to be changed from here, creating a new instance of DorviNor.
	 * @param conLocation the URL of the services
	 */
	DorviNor(String conLocation){
		segBox = new SEGToolboxLocator(conLocation);
		try {
			service = segBox.getSEGToolboxSoap();
			initialized = true;
			activeConnection = true;
		} 
		catch (ServiceException e) {
			// service stays null, so neither flag reports a ready connection.
			initialized = false;
			activeConnection = false;
			log.write("Error in connection setup.");
		}
	}
	
	/**
	 * updates the console by creating a new instance of DorviNor in order to change its web server
	 * location.
	 * @param conLoc the URL of the services.
	 * @return an updated instance of the DorviNor.
	 */
	public DorviNor updateConsoleLocation(String conLoc){
		// The current instance is left untouched; callers must replace their reference with the
		// returned one.
		return new DorviNor(conLoc);
	}
	
	public GSJob[] getJobList(RequestData data){
		GSJob[] list = null;
		String res = null;
		try {
			res = service.GSGetJobList(requestJobList(data));
			list = parseJobList(res);
		} catch (RemoteException e) {
			
			// On a failed call the caller gets a one slot array whose only entry is null, not an
			// empty array.
			list = new GSJob[1];
			log.write("Unable to get JobList");
		}
		
		return list;
	}
	
	public GSJob[] getJobMenu(RequestData data){
		String res = "";
		GSJob[] jobs = null;
		
		try {
			res = service.GSGetAllJobList(requestJobMenu(data));
			log.write("getJobMenu\t||\tGod Job List. ");
			log.write("getJobMenu\t||\tRes:" + res);
			jobs = parseJobMenu(res);
		} catch (RemoteException e) {
			log.write("getJobMenu\t||\tUnable to contact server");
			jobs = new GSJob[1];
		}
		
		return jobs;
	}
	
	
	/**
	 * sends the appropiate data to the services and returns the result of the request
	 * @param data containing the request data sent to the services.
	 */
	public AuthResponse GSAuthenticate(RequestData data){
		
		log.write("GSAuthenticate\t||\tAttempting to request user authentication");
		AuthResponse res = null;
		String response = "";
		
		try {
			
			response = service.GSAuthenticate(requestAuthentication(data));
			log.write("GSAuthenticate\t||\tSuccess");		
			res = parseAuthentication(response);
	
		} 
		catch (RemoteException e) {
			log.write("GSAuthenticate\t|| Unable to contact server.");
			res = new AuthResponse();
		}
		
		return res;
	}
	
	public void GSAauthenticateAD(){
	}
	
	public AuthResponse GSNewUserSetup(RequestData data){
		log.write("GSNewUserSetup||\tAttempting to get new user setup.");
		
		String response = "";
		
		try {
			response = service.GSNewUserSetup(requestAuthentication(data));
			log.write("GSNewUserSetup|| Success.");
		} 
		catch (RemoteException e) {
			log.write("GSNewUserSetup|| Unable to contact server.");
			
		}
		
		// Reached with an empty string when the call fails; parsing that empty input throws inside
		// parseNewUserSetup and a default AuthResponse comes back.
		return parseNewUserSetup(response);
	}

	public void updateGSStatus(GSJob job, int JSID, List<String[]> status, int exitCode, RequestData data){
		
		log.write("updateGSStat()||Name: " + job.getJobName() + " JSID: " + JSID);
		String res;
		try {
			
			res = service.GSUpdateStatus(createStatusUpdate(job,
					JSID, status, exitCode, data));
			
			log.write("updateGSStat()||"+res);
			
		} catch (Exception E) {
			
			log.write("udtGSStat()||***ERROR: Update Status failed. " + E.getMessage());
	
		}
		
		
	}
	
public void updateGSStatusReport(GSJob job, int JSID, List<String[]> status, int exitCode, RequestData data){
		
		log.write("updateGSStat()\t||Name: " + job.getJobName() + " JSID: " + JSID);
		String res;
		try {
			
			res = service.GSUpdateStatus(createStatusUpdateReport(job,
					JSID, status, exitCode, data));
			
			log.write("updateGSStat()\t||"+res);
			
		} catch (Exception E) {
			
			log.write("udtGSStat()\t||***ERROR: Update Status failed. " + E.getMessage());
	
		}
		
		
	}
	
	/**
	 * Parses the response with the authentication request is returned after
	 * sending it to the SEG services. 
	 * 
	 * @param data Server's response in string format.
	 * @return an AuthResponse containing the authentication information
	 * 			according to the response.
	 * 
	 */ 
	private AuthResponse parseAuthentication(String data){
		
		// A null response would throw here; lengths 0 and 1 are treated as empty and give a
		// default AuthResponse.
		if(data.length()>1){
			InputStream xmlFile = new ByteArrayInputStream(data.getBytes());
			DocumentBuilderFactory docFactory = null;
			DocumentBuilder docBuilder = null;
			Document document = null;
			String[] results = new String[4];
			String[] success = new String[2];
			AuthResponse auth=null;
			
			try {
				docFactory = DocumentBuilderFactory.newInstance();
				docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				docBuilder = docFactory.newDocumentBuilder();
				document = docBuilder.parse(xmlFile);				
				NamedNodeMap authAttributes=null;
				
				NodeList SEG = document.getElementsByTagName("SEG"); //gets SEG
				
				Node segNode = SEG.item(0);//SEG node
				NodeList segChildren = segNode.getChildNodes(); // children of the SEG node
				
				// Index 1 rather than 0 because child 0 is expected to be the whitespace text node
				// before the first element; a response without indentation would yield a text node
				// here, whose attribute map is null and ends in the catch block.
				authAttributes = segChildren.item(1).getAttributes();
				
				// a response with only two attributes carries just the status and the ATID
				if(authAttributes.getLength() == 2){
					success[0] = authAttributes.getNamedItem("Authenticated").getNodeValue();
					success[1] = authAttributes.getNamedItem("ATID").getNodeValue();
					
					return new AuthResponse(success[0],
							success[1]);
				}
				
				Node answer = authAttributes.getNamedItem("Authenticated");
				Node returnValue = authAttributes.getNamedItem("returnValue");
				Node ATID = authAttributes.getNamedItem("ATID");
				Node reset = authAttributes.getNamedItem("Reset");
				
				results[0] = answer.getNodeValue();
				
				// getNamedItem returns null when the attribute is missing, so this check only
				// covers a present attribute; a missing returnValue or ATID raises an exception
				// that the catch turns into a default AuthResponse.
				if(returnValue.getNodeValue()!=null){
					results[1] = returnValue.getNodeValue();
				}
				else{
					results[1] = "";
				}
				
				if(ATID.getNodeValue()!= null){
					results[2] = ATID.getNodeValue();
				}	
				else{
					results[2] = "";
				}
				
				// Reset is read only when exactly four attributes exist; three attributes give an
				// empty reset value instead of dereferencing a null node.
				if(authAttributes.getLength() == 4){
					results[3] = reset.getNodeValue();
				}
				else{
					results[3] = "";
				}
				
				auth = new AuthResponse(results[0],results[1],results[2],results[3]);
				log.write("parseAuthentication() ||Authentication: "+ auth.getAuthStatus() + 
						"||Return Value: " + auth.getReturnValue() + "  ||ATID: " + 
						auth.getAuthID() + "|| Reset: " + auth.getReset() );
				
			}
			catch(Exception e){
				
				log.write("parseAuthentication\t||\t*****ERROR: Failed to parse user Autherntication Server Response: "
						+ e.getMessage());
				return new AuthResponse();
			}

			return auth;
			
		}
		else{
			
			log.write("parseAuthentication\t||\tEmpty.");
			return new AuthResponse(); 
		}
	}
	
	private AuthResponse parseNewUserSetup(String data){
		String[] result ={"","","",""};
		
		
		InputStream xmlFile = new ByteArrayInputStream(data.getBytes());
		DocumentBuilderFactory docFactory = null;
		DocumentBuilder docBuilder = null;
		Document document = null;
		
		
		try {
			//parse the XML string
			docFactory = DocumentBuilderFactory.newInstance();
			docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			docBuilder = docFactory.newDocumentBuilder();
			document = docBuilder.parse(xmlFile);
			document.normalizeDocument();
			
			NodeList SEG = document.getElementsByTagName("SEG"); //gets SEG
			Node segNode = SEG.item(0);//SEG node
			NodeList segChildren = segNode.getChildNodes(); // children of the SEG node
			
			// Five children means text, element, text, element, text; the second element, reached
			// by the sibling chain below (child 3), carries the new user details. Any other count
			// falls through to a default AuthResponse.
			if(segChildren.getLength() == 5){
			
				NamedNodeMap authAttributes = segChildren.item(1).getAttributes();
				Node newUserSetup = segNode.getFirstChild().getNextSibling().getNextSibling().getNextSibling();
				
				NamedNodeMap newUser = newUserSetup.getAttributes();
				
				Node answer = authAttributes.getNamedItem("Authenticated");
				
				result[0] = answer.getNodeValue();
				result[1] = newUser.getNamedItem("Status").getNodeValue();
				result[2] = newUser.getNamedItem("ATID").getNodeValue();
				result[3] = newUser.getNamedItem("Password").getNodeValue();
				// Argument order differs from the fields read: the status comes before the
				// authenticated flag.
				return new AuthResponse(result[1],result[0],result[2],result[3],true);
			}
			else if (segChildren.getLength() == 1){
				
				
			}
			
		}catch(Exception e){
			
			log.write(" parseNewUserSetup() || Failed to parse user Autherntication Server Response. Server's respnse var: " + maskPassword(data) );

		}
		return new AuthResponse();
	}
	
	/**
	 * parses the result of the job menu list and creates
	 * the gsjob list used to execute jobs and send status.
	 * @param data containing all the jobs the user has 
	 * 			available through the server. 
	 * @return the list of available jobs for the user's menu.
	 */
	private GSJob[] parseJobMenu(String data){
		
		log.write("parseJobMenu()\t||Ini ");
		//removes the byte order mark from the xml string.
		data = data.replaceAll("\uFEFF", ""); 		
		//removes xml indicator sent from the service.
		data = data.replace("<?xml version=\"1.0\" encoding=\"utf-16\"?>", "");
		GSJob[] jobs = null;

		if(data.length()>1){
			
			InputStream xmlFile = new ByteArrayInputStream(data.getBytes());
			DocumentBuilderFactory docFactory = null;
			DocumentBuilder docBuilder = null;
			Document document = null;
			
			NamedNodeMap at = null;
			String jobName = "", command = "", jobType="", lastRun= "", GUID = "";
			int  JTID=-1, JID = -1;
			
			try{
				//parse the XML string
				docFactory = DocumentBuilderFactory.newInstance();
				docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				docBuilder = docFactory.newDocumentBuilder();
				document = docBuilder.parse(xmlFile);
				
				NodeList nodes = document.getElementsByTagName("Job");//returns jobs
				 
				// Array sized to the Job count; if parsing fails midway the later slots stay null
				// and the partly filled array is still returned.
				jobs = new GSJob[nodes.getLength()];
				
				for(int i = 0; i<nodes.getLength(); i++){
					
					Node tempJob = nodes.item(i);
										
					at = tempJob.getAttributes();
					jobName =  at.getNamedItem("JobName").getNodeValue();
					JID = Integer.parseInt(at.getNamedItem("JID").getNodeValue());
					JTID = Integer.parseInt(at.getNamedItem("JTID").getNodeValue());
					jobType = at.getNamedItem("JobType").getNodeValue();
					lastRun = at.getNamedItem("LastRun").getNodeValue();
					NodeList temp = tempJob.getChildNodes();
					// Item 1 is taken as the first element child, again assuming whitespace text
					// nodes between elements.
					command = temp.item(1).getTextContent();
					GUID = at.getNamedItem("GUID").getNodeValue();
					jobs[i] = new GSJob(jobName,command,JID,JTID, jobType, lastRun,GUID);
					log.write("parseJobList()\t||Job Name: "+ jobName + "\t|| JTID: " + JTID);
				}
			}
			catch(Exception e){
				
				log.write("parseJobMenu()\t||***Error: Failed to parse XML" + e.getMessage());
				
			}
			// Written even after a parse failure, since the catch does not return.
			log.write("parseJobMenu()\t|| Parsing Completed Successfully."); 
		}
		else{
			log.write("parseJobMenu()\t||Seems like the XML string is empty.");
		}
		
		return jobs;
	}		
		
	/**
	 * parses the incoming xml sent by the SEG serveces. This xml
	 * contains a list of available jobs for the client. This lis is
	 * then parsed and processed by the client.
	 * 
	 * @param data page response string containing a list of available jobs.
	 * @return this returns an array of GSJobs containing the parsed data. 
	 */
	private GSJob[] parseJobList(String data){
		
		log.write("parseJobList()\t||Ini with: " + data);
		//removes the byte order mark from the xml string.
		data = data.replaceAll("\uFEFF", ""); 		
		//removes xml indicator sent from the service.
		data = data.replace("<?xml version=\"1.0\" encoding=\"utf-16\"?>", "");
		// Stays null when the string is empty or the XML cannot be parsed, so callers receive null
		// in those cases.
		GSJob[] jobs = null;

		//makes sure the string is not empty
		if(data.length()>1){

			InputStream xmlFile = new ByteArrayInputStream(data.getBytes());
			DocumentBuilderFactory docFactory = null;
			DocumentBuilder docBuilder = null;
			Document document = null;
						
			NamedNodeMap at = null;
			String jobName = "", command = "", GUID="";
			int runMin= -1, JTID=-1, numRetry = -1, JID = -1;
			
			try{
				//parse the XML string
				docFactory = DocumentBuilderFactory.newInstance();
				docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				docBuilder = docFactory.newDocumentBuilder();
				document = docBuilder.parse(xmlFile);
				
				NodeList nodes = document.getElementsByTagName("Job");//returns jobs
				jobs = new GSJob[nodes.getLength()];//prepare array with the right size
				
				//cycle through each Job in the xml string and store values in the GSJob
				for(int i = 0; i<nodes.getLength(); i++){
					
					Node tempJob = nodes.item(i);
						
					at = tempJob.getAttributes();
					jobName =  at.getNamedItem("JobName").getNodeValue();
					JID = Integer.parseInt(at.getNamedItem("JID").getNodeValue());
					JTID = Integer.parseInt(at.getNamedItem("JTID").getNodeValue());
					runMin = Integer.parseInt(at.getNamedItem("RunMin").getNodeValue());
					numRetry = Integer.parseInt(at.getNamedItem("NumRetry").getNodeValue());
					NodeList temp = tempJob.getChildNodes();
					command = temp.item(1).getTextContent();
					GUID = at.getNamedItem("GUID").getNodeValue();
					jobs[i] = new GSJob(jobName,command,JID,JTID, runMin,numRetry,GUID);
					log.write("parseJobList()\t||Job Name: "+ jobName + "\t|| JTID: " + JTID);
				}
			}
			catch(Exception e){
				
				log.write("parseJobList()\t||***Error: Failed to parse XML" + e.getMessage());
				
			}
			log.write("parseJobList()\t|| Parsing Completed."); 
		}
		//if the response is empty
		else{
			log.write("parseJobList()\t||Seems like the XML string is empty.");
		}
		
		return jobs;
	}

	/**
	 * creates the xml for the server and returns it.
	 * @param data containing the data to be sent 
	 * 						to the services as a xml.
	 * @return The authentication request in xml
	 */
	private String requestAuthentication(RequestData data){

		String xml="<requests>";
		xml += "<request CID=\"" + data.getCID() + "\" ";
		xml += "UserName=\"" + escapeXml(data.getUserName()) + "\" ";
		xml += "Password=\"" + escapeXml(data.getPassword())+"\" ";
		xml += "Version=\"" + data.getVersion() + "\" ";
		xml += "DeviceName=\"" + data.getDeviceName() + "\" ";
		xml += "OS=\"" + data.getOS() + "\"  ";
		xml += "/>";
		xml += "</requests>";
		log.write("authRequest()||Generated:" + maskPassword(xml) );
		
		return  xml;
	 } 
	
	/**
	 * creates the xml request for a list of jobs.
	 * @param data RequestData containing the relevant information
	 * 				contained when the client is started.
	 * @return the xml request as a String.
	 */
	private String requestJobList(RequestData data){

		String xml="<requests>";
		xml += "<request CID=\"" + data.getCID() + "\" ";
		xml += "UserName=\"" + escapeXml(data.getUserName()) + "\" ";
		xml += "Password=\"" + escapeXml(data.getPassword())+"\" ";
		xml += "Version=\"" + data.getVersion() + "\" ";
		xml += "DeviceName=\"" + data.getDeviceName() + "\" ";
		xml += "OS=\"" + data.getOS() + "\"  ";
		xml += "Interval=\"" + data.getTimerInterval()+ "\" ";
		xml += "FirstRun=\"" + data.getFirstTime() + "\" ";
		xml += "/>";
		xml += "</requests>";
		log.write("requestJobList()\t||XML created.Result:"+ maskPassword(xml) );
		
		return xml;
		 
	}
	
	private String requestJobMenu(RequestData data){
		
		String xml="<requests>";
		xml += "<request CID=\"" + data.getCID() + "\" ";
		xml += "UserName=\"" + escapeXml(data.getUserName()) + "\" ";
		xml += "Password=\"" + escapeXml(data.getPassword())+"\" ";
		xml += "Version=\"" + data.getVersion() + "\" ";
		xml += "DeviceName=\"" + data.getDeviceName() + "\" ";
		xml += "OS=\"" + data.getOS() + "\"  ";
		xml += "Interval=\"" + data.getTimerInterval()+ "\" ";
		xml += "FirstRun=\"" + data.getFirstTime() + "\" ";
		xml += "/>";
		xml += "</requests>";
		log.write("requestJobMenu()\t||XML created.Result:"+ maskPassword(xml) );
		
		return xml;
		
	}
	
	/**
	 * creates the XML to update status to the server and returns it.
	 * @param data containing the data to be sent 
	 * 						to the services as a xml.
	 * @return The status update request in xml
	 */
	private String createStatusUpdate(GSJob job, int JSID, List<String[]> output, int exitCode, RequestData data){

		String xml;
		xml="<requests>";
		xml += "<request CID=\"" + data.getCID() + "\" ";
		xml += "UserName=\"" + escapeXml(data.getUserName())+ "\" ";
		// An empty password is sent in this update, so unlike the report variant the log below
		// needs no masking.
		xml += "Password=\"\" ";
		xml += "GUID=\"" + job.getGUID() + "\" ";
		xml += "Version=\"" + data.getVersion() + "\" ";
		xml += "DeviceName=\"" + data.getDeviceName() + "\" ";
		xml += "OS=\"" + data.getOS() + "\"  ";
		xml += "JSID=\"" + JSID+ "\" ";
		xml += "JobStatusValue=\"" + escapeXml(job.getJobName())+ "\" ";
		xml += "JID=\"" + job.getJID()+ "\" ";
		xml += "JobName=\"" + escapeXml(job.getJobName()) + "\" ";
		xml += "ProgFilesPath=\"" + data.getProgFilesPath() + "\" ";
		// Double quotes in the command are turned into single quotes so the value cannot close the
		// attribute early.
		String temp=job.getCommand().replace("\"", "'");
		xml += "Command=\"" + escapeXml(temp) + "\" ";
		xml += "ExitCode=\"" + exitCode + "\" ";
		
		// Folder attributes are written only when one of them contains a double quote, with the
		// quotes stripped.
		if(job.getLeftFolder().contains("\"")|| job.getRightFolder().contains("\"")){
			xml += "LeftFolder=\"" + escapeXml(job.getLeftFolder().replace("\"",""))+ "\" ";
			xml += "RightFolder=\"" + escapeXml(job.getRightFolder().replace("\"","")) + "\" ";
		}
		
		if(output != null){
			for(String[] msg : output){
				// Values are escaped, names go in as they are; each entry must hold at least two
				// elements or an index exception is thrown.
				xml += msg[0] + "=" + "\"" + escapeXml(msg[1]) + "\" ";
			}
		}
	
		xml += "/>";
		xml += "</requests>";
		log.write("crteStatUpdt()||Request: " + xml );
		
		return xml;	 } 
	
	private String createStatusUpdateReport(GSJob job, int JSID, List<String[]> output, int exitCode, RequestData data){

		String xml;
		xml="<requests>";
		xml += "<request CID=\"" + data.getCID() + "\" ";
		xml += "UserName=\"" + escapeXml(data.getUserName())+ "\" ";
		xml += "Password=\"" + escapeXml(data.getPassword()) + "\" ";
		
		xml += "GUID=\"" + job.getGUID() + "\" ";
		xml += "Version=\"" + data.getVersion() + "\" ";
		xml += "DeviceName=\"" + data.getDeviceName() + "\" ";
		xml += "OS=\"" + data.getOS() + "\"  ";
		xml += "JSID=\"" + JSID+ "\" ";
		xml += "JobStatusValue=\"" + escapeXml(job.getJobName())+ "\" ";
		xml += "JID=\"" + job.getJID()+ "\" ";
		xml += "JobName=\"" + escapeXml(job.getJobName()) + "\" ";
		// The program files path is always sent empty in the report variant.
		xml += "ProgFilesPath=\"" + "" + "\" ";
		String temp=job.getCommand().replace("\"", "'");
		xml += "Command=\"" + escapeXml(temp) + "\" ";
		xml += "ExitCode=\"" + exitCode + "\" ";
		
		if(job.getLeftFolder().contains("\"")|| job.getRightFolder().contains("\"")){
			xml += "LeftFolder=\"" + escapeXml(job.getLeftFolder().replace("\"",""))+ "\" ";
			xml += "RightFolder=\"" + escapeXml(job.getRightFolder().replace("\"","")) + "\" ";
		}
		
		if(output != null){
			for(String[] msg : output){
				xml += msg[0] + "=" + "\"" + escapeXml(msg[1]) + "\" ";
			}
		}
	
		xml += "/>";
		xml += "</requests>";
		log.write("crteStatUpdt()||Request: " + maskPassword(xml) );
		
		return xml;	 
	}
	
	public boolean isActiveConnection(){
		return activeConnection;
	}
	
	public boolean isInitialized(){
		return initialized;
	}
	
	public boolean isLocationCurrent(String con){
		// Compares against the address the locator was built with; a null con returns false.
		return segBox.getSEGToolboxSoapAddress().equals(con);
	}
	
	/**
	 * escapes a value so it can be placed inside a double quoted xml attribute.
	 */
	private static String escapeXml(String value){
		if(value == null){
			return null;
		}
		// Ampersand must be replaced first; doing it later would turn the "&" of the new "&quot;"
		// and "&lt;" into "&amp;quot;" and "&amp;lt;". Only the characters that break a double
		// quoted attribute are handled, so single quotes and ">" pass through unchanged.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
	
	/**
	 * hides the value of any Password attribute before the xml is written to the log.
	 */
	private static String maskPassword(String xml){
		if(xml == null){
			return null;
		}
		// Matches up to the next double quote, so it relies on the password having gone through
		// escapeXml first; an escaped value holds no raw quote and is masked whole.
		return xml.replaceAll("Password=\"[^\"]*\"", "Password=\"***\"");
	}
}
