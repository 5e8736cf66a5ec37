/*
 * STAND-IN for the job console's SOAP web service (SEGToolbox.asmx, namespace http://dorvinor.com/).
 * The real console can't be had here; this small server answers the five operations the client
 * calls (GSAuthenticate, GSNewUserSetup, GSGetJobList, GSGetAllJobList, GSUpdateStatus) from the
 * users and jobs of a data file, keeping its state in memory, and prints one line per status update.
 *
 * Run (after the build): java -cp target/classes stubs/ConsoleStandIn.java <port> [stubs/console-data.xml]
 * It listens on 127.0.0.1:<port>/API/SEGToolbox.asmx. Passwords are encrypted with src.SegCrypto.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import src.SegCrypto;

/**
 * Answers SOAP calls on a local HTTP server from users and jobs read from an XML data file into
 * memory, where each element's attributes become a map and its trimmed text becomes the Command
 * entry. POST requests are handled one at a time. The first element inside Body names the
 * operation, and its first child's text is parsed again as XML; the attributes of the first
 * element inside that root form the request map. A call counts as valid only when a user matches
 * on CID and UserName, has no pending reset, and the decrypted password matches. The reply is
 * escaped into a Result element, and any exception becomes a 500 fault.
 */
public class ConsoleStandIn {

	static final List<String> SERVED = List.of("GSAuthenticate", "GSNewUserSetup", "GSGetJobList", "GSGetAllJobList", "GSUpdateStatus");
	static final String[] PAIRS = {"NumChanges", "NumConflicts", "NumErrors", "StandardError"};

	static final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
	static final List<Map<String, String>> jobs = new ArrayList<Map<String, String>>();
	static final SegCrypto crypto = new SegCrypto();

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		Document data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(args.length > 1 ? args[1] : "stubs/console-data.xml"));
		users.addAll(elements(data.getElementsByTagName("user")));
		jobs.addAll(elements(data.getElementsByTagName("job")));
		for (Map<String, String> job : jobs) {
			job.put("LastRun", "Never");
		}

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/API/SEGToolbox.asmx", ConsoleStandIn::handle);
		server.start();
		System.out.println("Console stand-in listening on http://127.0.0.1:" + port + "/API/SEGToolbox.asmx");
	}

	static List<Map<String, String>> elements(NodeList list) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (int i = 0; i < list.getLength(); i++) {
			Map<String, String> map = attributes(list.item(i));
			map.put("Command", list.item(i).getTextContent().trim());
			result.add(map);
		}
		return result;
	}

	static Map<String, String> attributes(Node node) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		NamedNodeMap at = node.getAttributes();
		for (int i = 0; i < at.getLength(); i++) {
			map.put(at.item(i).getNodeName(), at.item(i).getNodeValue());
		}
		return map;
	}

	static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	static synchronized void handle(HttpExchange ex) throws java.io.IOException {
		int code = 200;
		String body;
		String type = "text/xml; charset=utf-8";
		if (!"POST".equals(ex.getRequestMethod())) {
			body = "SEGToolbox console stand-in";
			type = "text/plain";
		} else {
			String operation = "";
			try {
				Document envelope = parse(ex.getRequestBody().readAllBytes());
				Element call = firstElement(envelope.getElementsByTagNameNS("*", "Body").item(0));
				operation = call.getLocalName();
				if (!SERVED.contains(operation)) {
					throw new UnsupportedOperationException("The console stand-in doesn't serve " + operation);
				}
				Element input = firstElement(call);
				Map<String, String> request = attributes(firstElement(
						firstElement(parse(input.getTextContent().getBytes(StandardCharsets.UTF_8)))));
				body = soapResult(operation, answer(operation, request));
			} catch (Exception e) {
				code = 500;
				body = soapFault(e.toString());
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static String answer(String operation, Map<String, String> request) {
		Map<String, String> user = findUser(request);
		boolean valid = user != null && !"1".equals(user.get("Reset"))
				&& user.get("Password").equals(decrypt(request.get("Password")));
		switch (operation) {
			case "GSAuthenticate":
				return "<SEG>\n  " + authElement(user, valid) + "\n</SEG>";
			case "GSNewUserSetup":
				if (user == null || !"1".equals(user.get("Reset"))) {
					return "<SEG>\n  " + authElement(user, false) + "\n</SEG>";
				}
				user.put("Password", UUID.randomUUID().toString().substring(0, 12));
				user.put("Reset", "0");
				return "<SEG>\n  " + authElement(user, true) + "\n  <NewUser Status=\"1\" ATID=\"" + user.get("ATID")
						+ "\" Password=\"" + crypto.encrypt(user.get("Password")) + "\"/>\n</SEG>";
			case "GSGetJobList":
			case "GSGetAllJobList":
				StringBuilder xml = new StringBuilder("<Jobs>\n");
				for (Map<String, String> job : valid ? companyJobs(request) : new ArrayList<Map<String, String>>()) {
					xml.append("  <Job JobName=\"").append(esc(job.get("JobName"))).append("\" JID=\"").append(job.get("JID"))
							.append("\" JTID=\"").append(job.get("JTID"));
					if (operation.equals("GSGetJobList")) {
						xml.append("\" RunMin=\"").append(job.get("RunMin")).append("\" NumRetry=\"").append(job.get("NumRetry"));
					} else {
						xml.append("\" JobType=\"").append(esc(job.get("JobType"))).append("\" LastRun=\"").append(job.get("LastRun"));
					}
					xml.append("\" GUID=\"").append(job.get("GUID")).append("\">\n    <Command>").append(esc(job.get("Command")))
							.append("</Command>\n  </Job>\n");
				}
				return xml.append("</Jobs>").toString();
			case "GSUpdateStatus":
				Map<String, String> job = null;
				for (Map<String, String> j : companyJobs(request)) {
					if (j.get("JID").equals(request.get("JID")) || j.get("JobName").equals(request.get("JobName"))) {
						job = j;
					}
				}
				if (job != null) {
					job.put("LastRun", new Date().toString());
				}
				StringBuilder line = new StringBuilder("STATUS job=" + request.get("JobName") + " JID=" + request.get("JID")
						+ " JSID=" + request.get("JSID") + " ExitCode=" + request.get("ExitCode"));
				for (String pair : PAIRS) {
					if (request.containsKey(pair)) {
						line.append(" ").append(pair).append("=").append(request.get(pair));
					}
				}
				System.out.println(line);
				System.out.flush();
				return "<SEG>\n  <Status Updated=\"" + (job != null ? 1 : 0) + "\"/>\n</SEG>";
		}
		return "";
	}

	static String authElement(Map<String, String> user, boolean valid) {
		String reset = (user != null && "1".equals(user.get("Reset"))) ? "1" : "0";
		return "<Auth Authenticated=\"" + (valid ? 1 : 0) + "\" returnValue=\"" + (valid ? "Authenticated" : "Authentication failed")
				+ "\" ATID=\"" + (user != null ? user.get("ATID") : "1") + "\" Reset=\"" + reset + "\"/>";
	}

	static Map<String, String> findUser(Map<String, String> request) {
		for (Map<String, String> user : users) {
			if (user.get("CID").equals(request.get("CID")) && user.get("UserName").equals(request.get("UserName"))) {
				return user;
			}
		}
		return null;
	}

	static List<Map<String, String>> companyJobs(Map<String, String> request) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (Map<String, String> job : jobs) {
			if (job.get("CID").equals(request.get("CID"))) {
				result.add(job);
			}
		}
		return result;
	}

	static String decrypt(String password) {
		return (password == null || password.isEmpty()) ? "" : crypto.decrypt(password);
	}

	static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String soapResult(String operation, String result) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><" + operation + "Response xmlns=\"http://dorvinor.com/\"><" + operation + "Result>" + esc(result)
				+ "</" + operation + "Result></" + operation + "Response></soap:Body></soap:Envelope>";
	}

	static String soapFault(String message) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(message))
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
	}
}
