/*
 * Holds one scheduled job: its name, ids, raw command line, run settings and status strings. Two
 * things are derived from the command. setLeftAndRightFolders pulls out the f1= and f2= folder
 * options, and getJobForExecution rebuilds the command as an argument array with the executable
 * path first and two trailing flags. The no-argument constructor marks a placeholder through
 * empty, and getJobForExecution returns null for it. The constructors fill different fields, so
 * strings they skip stay null.
 */
package src;

import java.util.Date;

/**
 * Class to hold job info
 *
 *
 */
public class GSJob
{

    private String jobName;
    private String command;
    private String jobType;
    private String lastRun;
    private String GUID;
    private String leftFolder;
    private String rightFolder;
    private String stage;
    private String result;

    private int JID;
    private int JTID;
    private int runMin;
    private int numRetry;

    private Date timeToRun;

    boolean empty = false;

    public String getJobName()
    {
        return this.jobName;
    }

    public String getGUID()
    {
        return this.GUID;
    }

    public String getCommand()
    {
        return this.command;
    }

    /**
     * The int ids and counts are returned as strings, so a placeholder's -99 comes back as "-99".
     */
    public String getJTID()
    {
        return Integer.toString(this.JTID);
    }

    public String getRunMin()
    {
        return Integer.toString(this.runMin);
    }

    public String getNumRetry()
    {
        return Integer.toString(this.numRetry);
    }

    public void setTimeToRun(Date runs)
    {
        this.timeToRun = runs;
    }

    public Date getTimeToRun()
    {
        return this.timeToRun;
    }

    public String getLeftFolder()
    {
        // Returns an empty string when the folder is null, which covers jobs whose constructor
        // never parsed folders.
        if (leftFolder != null)
        {
            return this.leftFolder;
        }
        else
        {
            return "";
        }

    }

    public String getRightFolder()
    {
        if (rightFolder != null)
        {
            return rightFolder;
        }
        else
        {
            return "";
        }

    }

    /**
     * Expects the command to contain a space followed by a quote; without one, name[1] does not
     * exist and the indexing throws. Example: sync "MyJob" /f1=C:\a /f2=D:\b yields the options
     * MyJob", f1=C:\a and f2=D:\b. Slot 0 is skipped, which gives left C:\a and right D:\b.
     */
    public void setLeftAndRightFolders()
    {

        String[] name = this.command.split(" \"");
        String options = name[1];
        String[] jobOptions = options.split(" /");

        for (int i = 1; i < jobOptions.length; i++)
        {

            // contains matches anywhere in the option, and replace removes every f1= in it, not
            // just a leading one.
            if (jobOptions[i].contains("f1="))
            {
                this.leftFolder = jobOptions[i].replace("f1=", "");
            } else if (jobOptions[i].contains("f2="))
            {
                this.rightFolder = jobOptions[i].replace("f2=", "");
                // Stops at the first f2= option.
                return;

            }
        }

    }

    /**
     * The only constructor that parses folders, so its command must already have the shape that
     * setLeftAndRightFolders expects.
     */
    public GSJob(String name, String command, int JID, int jtid, int runMin, int numRetry, String GUID)
    {
        this.jobName = name;
        this.command = command;
        this.setLeftAndRightFolders();
        this.JTID = jtid;
        this.runMin = runMin;
        this.numRetry = numRetry;
        this.JID = JID;
        this.GUID = GUID;

    }

    /**
     * Placeholder: the ids are -99 and empty is set, so getJobForExecution returns null.
     */
    public GSJob()
    {
        this.jobName = "";
        this.command = "";
        this.JTID = -99;
        this.runMin = -99;
        this.numRetry = -99;
        this.JID = -99;
        this.GUID = "";
        this.empty = true;
    }

    public String getJobType()
    {
        return jobType;
    }

    public void setJobType(String jobType)
    {
        this.jobType = jobType;
    }

    public String getLastRun()
    {
        return lastRun;
    }

    public void setLastRun(String lastRun)
    {
        this.lastRun = lastRun;
    }

    public String getJID()
    {
        return Integer.toString(this.JID);
    }

    public void setLeftFolder(String folder)
    {
        this.leftFolder = folder;
    }

    public void setRightFolder(String folder)
    {
        this.rightFolder = folder;
    }

    public GSJob(String name, String command, int JID, int jtid, String jobType, String lastRun, String GUID)
    {
        this.jobName = name;
        this.command = command;
        this.JTID = jtid;
        this.JID = JID;
        this.jobType = jobType;
        this.lastRun = lastRun;
        this.GUID = GUID;

    }

    /**
     * Unlike the run-settings constructor, this one starts the folders empty and does not parse
     * them from the command.
     */
    public GSJob(String name, String command, int JID, int jtid, String jobType, String lastRun, String GUID, String stage, String result)
    {
        this.jobName = name;
        this.command = command;
        this.JTID = jtid;
        this.JID = JID;
        this.jobType = jobType;
        this.lastRun = lastRun;
        this.GUID = GUID;
        this.stage = stage;
        this.result = result;
        this.rightFolder = "";
        this.leftFolder = "";
    }

    public String getStage()
    {
        return stage;
    }

    public String getResult()
    {
        return result;
    }

    /**
     * Uses the same split as setLeftAndRightFolders, so it needs the same command shape. Tracing
     * sync "MyJob" /f1=C:\a /f2=D:\b with a path containing goodsync gives: path, sync, MyJob,
     * /f1=C:\a, /f2=D:\b, /exit, /min.
     */
    public String[] getJobForExecution(String path)
    {

        String[] finalCommand = null;

        if (!this.empty)
        {

            String[] name = this.command.split(" \"");
            String jobtype = name[0].replace(" ", "");
            String options = name[1];
            String[] jobOptions = options.split(" /");

            // Four extra slots: path, job type and two trailing flags; option i
            // lands at i + 2. With 3 options the array has 7 entries, flags at 5 and 6.
            finalCommand = new String[jobOptions.length + 4];
            finalCommand[0] = path;
            finalCommand[1] = jobtype;
            // Adding a quote and then stripping all quotes removes the closing quote left on the
            // first option, so MyJob" becomes MyJob.
            finalCommand[2] = "\"" + jobOptions[0];
            finalCommand[2] = finalCommand[2].replace("\"", "");

            for (int i = 1; i < jobOptions.length; i++)
            {
                // Splitting on space-slash drops each option's leading slash, so the slash is
                // normally added back here. Quotes inside options are removed in both branches.
                if (!jobOptions[i].startsWith("/"))
                {
                    finalCommand[i + 2] = "/" + jobOptions[i];
                    finalCommand[i + 2] = finalCommand[i + 2].replace("\"", "");
                } else
                {
                    finalCommand[i + 2] = jobOptions[i];
                    finalCommand[i + 2] = finalCommand[i + 2].replace("\"", "");
                }
            }

            // A case-sensitive test on the path chooses the trailing pair: /exit and /min for
            // goodsync paths, /min and /unatt for any other path.
            if (path.contains("goodsync"))
            {
                finalCommand[jobOptions.length + 2] = "/exit";
                finalCommand[jobOptions.length + 3] = "/min";
            } else
            {
                finalCommand[jobOptions.length + 2] = "/min";
                finalCommand[jobOptions.length + 3] = "/unatt";
            }
        }

        return finalCommand;

    }

    /**
     * Setting the command does not re-parse the folders; they change only if
     * setLeftAndRightFolders is called afterwards.
     */
    public void setCommand(String c)
    {
        this.command = c;
    }


}
