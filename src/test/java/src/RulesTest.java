package src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.rmi.RemoteException;

import org.junit.Test;

import com.dorvinor.SEGToolboxSoapProxy;
import com.sun.net.httpserver.HttpServer;

public class RulesTest {

	@Test
	public void secondLockIsRefusedUntilReleased() {
		// The lock is refused a second time while this process holds it, and can be taken again
		// once it is released.
		assertTrue(AppLock.setLock("GSClientTest"));
		assertFalse(AppLock.setLock("GSClientTest"));
		AppLock.releaseLock();
		assertTrue(AppLock.setLock("GSClientTest"));
		AppLock.releaseLock();
	}

	@Test
	public void jobCommandIsSplitForGsyncAndFolders() {
		// Each folder runs from its option up to the next " /" option, so spaces inside a path are
		// kept.
		GSJob job = new GSJob("Job A", "sync \"Job A\" /f1=/data/my files /f2=/backup/files", 1, 1, 0, 0, "g");
		assertEquals("/data/my files", job.getLeftFolder());
		assertEquals("/backup/files", job.getRightFolder());
		// The job name loses its quotes, and the command line gets its options after the
		// arguments: /min /unatt for sync and /exit /min for job-new.
		assertArrayEquals(new String[] {"/opt/GoodSync//gsync", "sync", "Job A", "/f1=/data/my files", "/f2=/backup/files", "/min", "/unatt"},
				job.getJobForExecution("/opt/GoodSync//gsync"));
		assertArrayEquals(new String[] {"C:\\goodsync\\gsync", "job-new", "B", "/f1=x", "/exit", "/min"},
				new GSJob("B", "job-new \"B\" /f1=x", 2, 1, 0, 0, "g").getJobForExecution("C:\\goodsync\\gsync"));
		// an option between the folders keeps both
		job = new GSJob("Docs", "sync \"Docs\" /f1=/tmp/a /exclude=*.tmp /f2=/tmp/b", 3, 1, 0, 0, "g");
		// The /exclude option between the folders is not taken into the left folder.
		assertEquals("/tmp/a", job.getLeftFolder());
		assertEquals("/tmp/b", job.getRightFolder());
	}

	/**
	 * A local server answers every request with the same SOAP envelope that carries the given
	 * answer in GSAuthenticateResult, so the login parsing can be tested without the console.
	 */
	private static AuthResponse loginAnswer(String answer) throws Exception {
		final byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><GSAuthenticateResponse xmlns=\"http://dorvinor.com/\"><GSAuthenticateResult>" + answer
				+ "</GSAuthenticateResult></GSAuthenticateResponse></soap:Body></soap:Envelope>").getBytes("UTF-8");
		// Port 0 lets the system choose a free port, which is read back when building the address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The request body is read in full before the reply is sent.
			ex.getRequestBody().readAllBytes();
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		try {
			DorviNor console = new DorviNor("http://127.0.0.1:" + server.getAddress().getPort() + "/SEGToolbox.asmx");
			return console.GSAuthenticate(new RequestData("", "1", "alice", "", "2.8.5", "0", "true", "pc", "linux"));
		} finally {
			// The server is stopped even when the call throws.
			server.stop(0);
		}
	}

	@Test
	public void loginAnswersAreParsed() throws Exception {
		// The answer is escaped XML, so the result element carries XML as text, from which
		// Authenticated and ATID are read. A missing reset value gives "".
		AuthResponse two = loginAnswer("&lt;SEG&gt;\n  &lt;Auth Authenticated=\"1\" ATID=\"2\"/&gt;\n&lt;/SEG&gt;");
		assertEquals("1", two.getAuthStatus());
		assertEquals("2", two.getAuthID());
		assertEquals("", two.getReset());

		// A reply that is not XML yields empty fields instead of an exception.
		AuthResponse notXml = loginAnswer("Server busy");
		assertEquals("", notXml.getAuthStatus());
		assertEquals("", notXml.getAuthID());

		assertFalse(new DorviNor("no address").isActiveConnection());
	}

	@Test
	public void toolboxOperationAtAnEndpoint() throws Exception {
		String endpoint = StandIns.console() + "SEGToolbox.asmx";
		// The password is encrypted with the console key, as the client sends it.
		String request = "<requests><request CID=\"1\" UserName=\"alice\" Password=\"" + new SegCrypto().encrypt("alice-pw") + "\"/></requests>";
		String jobs = new SEGToolboxSoapProxy(endpoint).GSGetAllJobList(request);
		assertTrue(jobs, jobs.contains("JobName=\"Documents\"") && jobs.contains("JobType=\"Sync\""));
		try {
			// Nothing listens on port 1, so the proxy call must fail with a RemoteException.
			new SEGToolboxSoapProxy("http://127.0.0.1:1/API/SEGToolbox.asmx").GSGetAllJobList(request);
			fail("no RemoteException");
		} catch (RemoteException expected) {
		}
	}
}
