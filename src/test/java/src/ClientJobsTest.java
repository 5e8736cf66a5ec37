package src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import org.junit.Test;

public class ClientJobsTest {

	/**
	 * The job's left folder is emptied and given a report.txt with unique text, and the right copy
	 * is deleted first. The right file is returned so a test can check whether a run copied it.
	 */
	private static File demoFile(String job) throws Exception {
		File left = new File("/tmp/gsclient-demo/" + job + "/left");
		left.mkdirs();
		for (File old : left.listFiles()) {
			old.delete();
		}
		File right = new File("/tmp/gsclient-demo/" + job + "/right/report.txt");
		right.delete();
		PrintWriter w = new PrintWriter(new File(left, "report.txt"));
		w.println("report of " + System.nanoTime());
		w.close();
		return right;
	}

	@Test
	public void firstStartWritesConfigAndLogUnderHomeAndLogsIn() throws Exception {
		// firstStart gives a fresh home and writes config/install.txt. The model reads
		// install.txt, writes its config and log under .GSClient in the home, and removes
		// install.txt.
		File home = StandIns.firstStart("alice");
		GSCModel m = new GSCModel("");
		assertTrue(new File(home, ".GSClient/config.xml").exists());
		assertTrue(new File(home, ".GSClient/GSClient.log").length() > 0);
		assertFalse(new File("config/install.txt").exists());
		// The console location is install.txt's first line plus SEGToolbox.asmx, and CID 1 comes
		// from its second line.
		assertEquals(StandIns.console() + "SEGToolbox.asmx", m.getConsoleLocation());
		assertEquals(1, m.getCID());
		// The model is not logged in right after construction, since no password has been given
		// yet.
		assertFalse(m.isAuthSuccess());

		m.setPassword("alice-pw");
		assertTrue(m.authenticateUser());
		assertEquals("SQL", m.getAuthType());

		// a config file that can't be read is made anew
		Files.write(new File(home, ".GSClient/config.xml").toPath(), "<configuration><GSClient>".getBytes());
		// firstStart writes install.txt again but also makes a new home. Resetting user.home
		// afterwards makes the new model read the broken config, which it must replace before the
		// login succeeds.
		StandIns.firstStart("alice");
		System.setProperty("user.home", home.getAbsolutePath());
		m = new GSCModel("");
		m.setPassword("alice-pw");
		assertTrue(m.authenticateUser());
	}

	@Test
	public void updateJobQueueSchedulesRunsAndReportsEveryJob() throws Exception {
		File copied = demoFile("Documents");
		GSCModel m = StandIns.model("alice", "alice-pw");
		// The mark is taken before login so that only status lines from this queue run are
		// searched.
		int mark = StandIns.mark();
		assertTrue(m.authenticateUser());
		assertTrue(m.jobsIni());
		assertEquals(3, m.getJobCount());

		// The Documents job is first reported as running (JSID 2) and then as finished (JSID 4)
		// with exit code 0.
		StandIns.status(mark, "job=Documents ", "JSID=2 ");
		StandIns.status(mark, "job=Documents ", "JSID=4 ", "ExitCode=0 ", "1 files changed");
		// The sync copied report.txt from the left folder to the right one.
		assertTrue(copied.exists());
		// the Archive job names no folders and is unknown to gsync: failed after its 2 retries
		StandIns.status(mark, "job=Archive ", "JSID=5 ", "ExitCode=3 ", "Archive not found");
	}

	@Test
	public void jobListRowsAndRunJobNow() throws Exception {
		File copied = demoFile("Photos");
		GSCModel m = StandIns.model("alice", "alice-pw");
		String[][] rows = m.getJobListTableData();
		assertEquals(3, rows.length);
		// A row holds name, type number, command, type name, a fifth column not checked here (it
		// is compared with itself), a number and an identifier.
		assertArrayEquals(new String[] {"Photos", "2", "analyze \"Photos\" /f1=/tmp/gsclient-demo/Photos/left /f2=/tmp/gsclient-demo/Photos/right",
				"Analyze", rows[1][4], "12", "6f1c2a40-0002-4c55-9a11-000000000012"}, rows[1]);

		int mark = StandIns.mark();
		// as GSView.getJobToRun builds the selected row's job
		m.executeJobNow(new GSJob(rows[1][0], rows[1][2], 12, 2, 0, 0, rows[1][6]));
		StandIns.status(mark, "job=Photos ", "JSID=4 ", "ExitCode=0 ", "1 files differ");
		assertFalse(copied.exists());
	}

	@Test
	public void jobDeleteRunsOnlyForAJobThatGsyncLists() throws Exception {
		GSCModel m = StandIns.model("alice", "alice-pw");
		String old = "Old" + System.nanoTime();
		// The job is created through the gsync stub directly, so it exists before the delete runs.
		assertEquals(0, new ProcessBuilder(StandIns.GS_PATH + "gsync", "job-new", old, "/f1=/tmp/a", "/f2=/tmp/b").start().waitFor());
		GSJob delete = new GSJob(old, "job-delete \"" + old + "\"", 14, 3, 0, 0, "g");
		int mark = StandIns.mark();
		m.executeJobNow(delete);
		StandIns.status(mark, "job=" + old + " ", "JSID=4 ", "ExitCode=0 ", "deleted");

		// The second delete finds no such job listed, so nothing runs and only a log line is
		// written.
		m.executeJobNow(delete);
		String log = new String(Files.readAllBytes(new File(m.getLogPath()).toPath()));
		assertTrue(log.contains("Job that is meant to be deleted, does not exist. success."));
	}

	@Test
	public void settingsCarryConfigAndLoginAndSaveStoresThem() throws Exception {
		GSCModel m = StandIns.model("alice", "alice-pw");
		// The settings bundle combines config values with the outcome of the login the model
		// performs.
		SettingsData d = m.getDataForSettings();
		assertEquals("alice", d.getUserName());
		assertEquals("alice-pw", d.getPassword());
		assertEquals("1", d.getCID());
		assertEquals(m.getConsoleLocation(), d.getLoc());
		assertEquals("360000", d.getTimer());
		assertEquals("2.8.5", d.getVersion());
		assertEquals("Good", d.getAuthStatus());
		assertEquals("SQL", d.getAuthProtocol());
		assertTrue(d.getPing().endsWith(" ms"));

		String location = m.getConsoleLocation();
		// Although validateSettings returns false against an address where nothing listens, the
		// assertions below show the edited values were written to the config.
		assertFalse(m.validateSettings(new SettingsData("alice2", "new secret", 1, "/tmp/other.log", "7",
				"http://127.0.0.1:1/API/SEGToolbox.asmx", "1000", "", "", "")));
		String config = new String(Files.readAllBytes(new File(m.getConfigPath()).toPath()));
		assertTrue(config.contains("<userName>alice2</userName>"));
		assertTrue(config.contains("<CID>7</CID>"));
		assertTrue(config.contains("<timer>1000</timer>"));
		assertTrue(config.contains("<debug_mode>1</debug_mode>"));
		assertTrue(config.contains("<debug_location>/tmp/other.log</debug_location>"));
		// The new password is not in the config in plain text, yet loadFields gives it back, and
		// the console location stays as it was before.
		assertFalse(config.contains("new secret"));
		m.loadFields();
		assertEquals("new secret", m.getPassword());
		assertEquals(location, m.getConsoleLocation());
	}

	@Test
	public void passwordResetMarkedOnTheConsoleIsCarriedOut() throws Exception {
		// the user changes to carol in Settings
		GSCModel m = StandIns.model("alice", "alice-pw");
		m.setUserName("carol");
		m.setPassword("carol-old");
		// After switching user, the login fails and a reset is reported. newUserSetup replaces the
		// password, after which the login succeeds and no reset is reported.
		assertFalse(m.authenticateUser());
		assertTrue(m.resetDetected());
		assertTrue(m.newUserSetup());
		assertFalse(m.getPassword().equals("carol-old"));
		assertTrue(m.authenticateUser());
		assertFalse(m.resetDetected());
	}

	@Test
	public void activeDirectoryUserWithWrongPassword() throws Exception {
		GSCModel m = StandIns.model("bob", "not-bobs");
		// The login fails, but the model still learns that the user is an Active Directory user.
		assertFalse(m.authenticateUser());
		assertTrue(m.isAD());
		assertEquals("Active Directory", m.getAuthType());
	}

	@Test
	public void silentReportSendsStageAndCounts() throws Exception {
		StandIns.model("alice", "alice-pw");
		int mark = StandIns.mark();
		// Arguments go to main in this order: job name, stage, message, two folders, changes,
		// errors, conflicts. Post-Sync with 0 errors gives JSID 4, with 2 errors JSID 5, and
		// Post-Analyze gives JSID 3.
		GSmain.main(new String[] {"Documents", "Post-Sync", "Finished", "/l", "/r", "3", "0", "1"});
		StandIns.status(mark, "job=Documents ", "JSID=4 ", "NumChanges=3 ", "NumConflicts=1 ", "NumErrors=0 ");
		GSmain.main(new String[] {"Documents", "Post-Sync", "Finished", "/l", "/r", "5", "2", "0"});
		StandIns.status(mark, "job=Documents ", "JSID=5 ", "NumChanges=5 ", "NumErrors=2 ");
		GSmain.main(new String[] {"Documents", "Post-Analyze", "Finished", "/l", "/r", "4", "0", "0"});
		StandIns.status(mark, "job=Documents ", "JSID=3 ", "NumChanges=4 ");
		// A job name and message containing &, <, > and quotes must reach the console unchanged.
		GSmain.main(new String[] {"Docs & <Photos>", "Post-Sync", "Finished \"1\" & <2>", "/l", "/r", "1", "0", "0"});
		StandIns.status(mark, "job=Docs & <Photos> ", "JSID=4 ", "StandardError=Finished \"1\" & <2>");
	}
}
