package src;

import java.util.ArrayList;
import java.util.List;

public class GSmain {
	public static void main(String[] args) {
		if (args.length > 0) {
			//report only.
			silentReport(args);
		} else {
			if (AppLock.setLock("GoodSyncClient")) {
				//it worked- go ahead.
				GSView v = new GSView();
				GSCModel m = new GSCModel();
				@SuppressWarnings("unused")
				GSController c = new GSController(v, m);
			}
		}
	}
	
	/**
	 * Expects at least eight arguments in a fixed order; fewer throws
	 * ArrayIndexOutOfBoundsException before anything is reported.
	 */
	public static void silentReport(String[] args){
		//read all the vars into named string values.
		String jobName = args[0];
		String stage = args[1];
		String result = args[2];
		String leftFolder = args[3];
		String rightFolder = args[4];
		String changed = args[5];
		String errors = args[6];
		String conflicts = args[7];
		int JSID = 0;
		// Stage names are matched exactly and case-sensitively. Any other stage leaves JSID at 0.
		if(stage.equals("Pre-Analyze")||stage.equals("Post-Analyze")){
			//pre or post Analyze
			JSID = 3;
		}else
			if(stage.equals("Post-Sync")){
				//post sync
				if(errors.equals("0")){
					//err =0
					JSID = 4;
				}else{
					//errors did occur
					JSID = 5;
				}
			}
		//at this point, the jobname and the JSID have been identified.
		List<String[]> output = new ArrayList<String[]>();
		GSJob job = new GSJob(jobName, "", 0, 0, "", "", "", stage, result);
		output.add(new String[]{"NumChanges", changed});
		output.add(new String[]{"NumConflicts", conflicts});
		output.add(new String[]{"NumErrors", errors});
		output.add(new String[]{"StandardError", result});
		job.setLeftFolder(leftFolder);
		job.setRightFolder(rightFolder);
		// This uses the one-argument model constructor, unlike the interactive path, which uses
		// the no-argument one.
		GSCModel m = new GSCModel("");
		m.reportStatusReport(job, JSID, output);
	}
}
