/*
 * Runs the external gsync tool for a job on a background thread, unless the job is empty or is a
 * job-delete for a job the tool does not list. jobExist runs "gsync job-list" through
 * getExistingJobs and searches the captured output for the job name. gsPath is set first in the
 * constructor because both the job command and the job-list call are built from it.
 */
package src;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GSexecute {

    	private String gsPath = "";
        GSJob jobToExecute;
       /**
        * gsPath is joined to "gsync" with no separator, so it needs its trailing separator, e.g.
        * "/opt/gs/" gives "/opt/gs/gsync".
        */
       public GSexecute(GSJob job, String gsPath, RequestData d, String conLoc) {
            this.gsPath = gsPath;
            if (!job.empty) {
                jobToExecute = job;
                log.write("Running " + job.getCommand());
                // Only a job-delete for an unlisted job is skipped; every other non-empty job
                // starts a runGS thread.
                if (job.getCommand().contains("job-delete") && !jobExist(job.getJobName())) {
                	log.write("Job that is meant to be deleted, does not exist. success.");
                } else {
                	log.write("No job-delte issues.");
                    Runnable gs = new runGS(job.getJobForExecution(gsPath + "gsync"), job, d, conLoc);
                    Thread gsThread = new Thread(gs);
                    gsThread.start();
                }
            }
        }
       
       private boolean jobExist(String jobName){
    	   try{
    	   String jbs = getExistingJobs();
    	   // Only the text after the first "Jobs:" is searched; if the marker is missing, index 1
    	   // throws and the catch answers true.
    	   String[] existingJobs = jbs.split("Jobs:");
    	   jbs = existingJobs[1];
    	   // This is a substring test, so "Backup" also matches when only "Backup2" is listed.
    	   if(jbs.contains(jobName)){
    		   //job exists.
    		   return true;
    	   }else{
    		   //nope
    		   return false;
    	   }
    	   }catch(Exception E){
    		   // Any failure counts as "exists", so the delete still runs.
    		   return true;
    	   }
       }
       
       private String getExistingJobs(){
           Process getJobListFromGS;
           StringBuilder sb = new StringBuilder();
           String output = "";
           String tmp = "";
           try {
               String[] command = new String[2];
               tmp = gsPath + "gsync";
               command[0] = tmp;
               command[1] = "job-list";
               // The array form passes "job-list" as its own argument with no shell parsing, so
               // spaces in gsPath stay intact.
               getJobListFromGS = Runtime.getRuntime().exec(command);
               BufferedReader input = new BufferedReader(new InputStreamReader(getJobListFromGS.getInputStream()));
               String line;
               while ((line = input.readLine()) != null) {
                   sb.append(line + "\n");
               }
               input.close();
               getJobListFromGS.destroy();
               output = sb.toString();
               return output;
           } catch (IOException e) {
               output = "";
               e.printStackTrace();
               log.write("Unable to run GS with path: " + tmp);
           }
           return output;
       }
}
