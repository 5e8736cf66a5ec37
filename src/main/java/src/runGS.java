/*
 * One job's command is run as an external process, meant to run on its own thread as a Runnable.
 * The stdout and stderr of each run are read together, and a failed run is repeated until it exits
 * with 0 or until retries plus one attempts are used. The console then gets exactly one status
 * report carrying the last attempt's output.
 */
package src;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one job through gsync, retrying a failed run up to the job's retry count, and reports the
 * result to the console: JSID 4 when gsync exits with 0, 5 otherwise.
 */
public class runGS implements Runnable {

	private String[] command;
	private GSJob job;
	private RequestData data;
	private String consoleLocation;

	public runGS(String[] command, GSJob job, RequestData data, String consoleLocation) {
		this.command = command;
		this.job = job;
		this.data = data;
		this.consoleLocation = consoleLocation;
	}

	@Override
	public void run() {
		// The retry count arrives as text; with "2" the loop makes at most three attempts.
		int retries = Integer.parseInt(job.getNumRetry());
		int exitCode = -1;
		String output = "";
		for (int attempt = 0; attempt <= retries; attempt++) {
			StringBuilder sb = new StringBuilder();
			try {
				log.write("runGS\t||\tRunning job " + job.getJobName() + ": " + Arrays.toString(command));
				// Stderr is merged into stdout, so one reader drains both and the process cannot
				// stall on a full error pipe.
				Process gs = new ProcessBuilder(command).redirectErrorStream(true).start();
				BufferedReader input = new BufferedReader(new InputStreamReader(gs.getInputStream()));
				String line;
				while ((line = input.readLine()) != null) {
					sb.append(line).append("\n");
				}
				input.close();
				// waitFor runs only after the output has been read to its end.
				exitCode = gs.waitFor();
			} catch (Exception e) {
				log.write("runGS\t||\t***ERROR: Unable to run job " + job.getJobName() + ": " + e);
				sb.append("Unable to run gsync: ").append(e.getMessage());
				// A start or read failure counts as exit code -1, which is treated as a failed
				// attempt.
				exitCode = -1;
			}
			// output is overwritten on each attempt, so only the last attempt is reported.
			output = sb.toString();
			log.write("runGS\t||\tJob " + job.getJobName() + " ended with exit code " + exitCode + "\n" + output);
			if (exitCode == 0) {
				break;
			}
		}

		List<String[]> status = new ArrayList<String[]>();
		status.add(new String[]{"StandardError", output.trim()});
		// A new DorviNor is made for the report, with the job's exit code and the trimmed output
		// sent under StandardError.
		new DorviNor(consoleLocation).updateGSStatus(job, (exitCode == 0) ? 4 : 5, status, exitCode, data);
	}
}
