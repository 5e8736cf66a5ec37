/*
 * Connects the tray view's menu actions to the model. Each inner listener class handles one action
 * and works on the shared gui and model fields. Construction registers the listeners first and
 * then reports the model's current authentication state. Saving settings validates the entered
 * data, reloads the model fields and runs an AuthConfirmDialog. Showing the job list and updating
 * the queue each re-authenticate before acting, and on failure fall back to settings or to
 * new-user setup. The secondSave flag carries state from one save attempt to the next.
 */
package src;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.JOptionPane;

public class GSController
{
    private GSView gui;
    public GSCModel model;
    /**
     * Set after a save whose authentication failed. The next successful save then closes its own
     * confirmation window and clears the flag.
     */
    private boolean secondSave = false;
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    public GSController(GSView theView, GSCModel model)
    {
        this.gui = theView;
        this.model = model;
        setViewListers();
        // There are three outcomes. Success reports the job count. Failure under AD asks for a
        // password but leaves settings closed. Any other failure also opens settings by calling
        // the settings listener directly with a null event, which that listener never reads.
        if (this.model.isAuthSuccess())
        {
            this.gui.displayMessageToTray("Succssfull Login", "User " + this.model.getUserName() + " has been successfully" +
                    " authenticated.\n " +
                    this.model.getJobCount() + " Jobs have been scheduled for execution.");
        } else if (!this.model.isAuthSuccess() & this.model.isAD())
        {
            this.gui.displayErrorMessageToTray("Active Directory Authentication Detected.",
                    "Authentication Failed, please provide provide password in Settings.");
        } else
        {
            this.gui.displayErrorMessageToTray("Failed Login", "User " + this.model.getUserName() + " authentication failed.");
            new showSettingsListener().actionPerformed(null);

        }
    }

    public void setViewListers()
    {
        gui.addSettingsListener(new showSettingsListener());
        gui.addExitLister(new exitLister());
        gui.addJobListListener(new showJobList());
        gui.addUpdateListener(new updateJobQueue());

    }

    class showSettingsListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Acts only while settings are hidden. The window is filled from the model, and its
            // log, config and save buttons get new listeners each time it opens.
            if (!gui.isSettingsVisible())
            {
                gui.showSettings(model.getDataForSettings());
                gui.addSettingsLogOpenListner(new fileOpener(model.getLogPath(), model.isWindows(),
                        model.isMac(), model.isUnix()));
                gui.addSettingsConfigOpenListner(new fileOpener(model.getConfigPath(), model.isWindows(),
                        model.isMac(), model.isUnix()));
                gui.addSettingsSaveListner(new saveSettings());
            }

        }
    }

    class exitLister implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The view is closed first, then the lock is released, then the log is closed after
            // its last write. System.exit then ends the process with status 0.
            log.write("exitLister\t||\tClosing Application..");
            gui.closeApplication();
            log.write("Unlocking..");
            AppLock.releaseLock();
            log.write("Log Shutting down..");
            log.closeLog();
            System.exit(0);
        }
    }

    class fileOpener implements ActionListener
    {

        private String pathToFile;
        private boolean win;
        private boolean mac;
        private boolean nix;

        /**
         * Captures the path and platform flags when settings open, so a later change to the
         * model's paths reaches these buttons only when settings are next opened.
         */
        fileOpener(String file, boolean win, boolean mac, boolean nix)
        {
            this.pathToFile = file;
            this.win = win;
            this.mac = mac;
            this.nix = nix;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // The first true flag wins, checked in the order Windows, macOS, Unix; with none
                // set, nothing runs. The macOS and Unix forms pass the path as its own array
                // element, so spaces stay inside one argument. An IOException is only logged.
                if (win)
                {
                    Runtime.getRuntime().exec("notepad.exe \"" + pathToFile + "\"");
                } else if (mac)
                {
                    log.write("Opening file: open " + pathToFile);
                    Runtime.getRuntime().exec(new String[] {"open", pathToFile});
                } else if (nix)
                {
                    log.write("Opening file: xdg-open " + pathToFile);
                    Runtime.getRuntime().exec(new String[] {"xdg-open", pathToFile});
                }
            } catch (IOException e1)
            {
                log.write("Unable to open " + pathToFile);
            }

        }
    }

    class saveSettings implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            SettingsData d = gui.getSettingsData();
            if (model.validateSettings(d))
            {
                // Valid data is loaded into the model before the dialog authenticates with it.
                model.loadFields();
                AuthConfirmDialog confirmDialog = new AuthConfirmDialog(model);

                if (confirmDialog.confirmPassword())
                {
                    gui.closeSettings();
                    if (secondSave)
                    {
                        confirmDialog.closeDialog();
                        secondSave = false;
                    }

                } else
                {
                    // On failure the dialog is kept on top and this thread pauses for one second.
                    // The form is then refilled from the model's current data, and settings still
                    // close if the model now reports success.
                    confirmDialog.setOnTop();
                    //Pause so the user can see what is going on
                    try
                    {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1)
                    {
                        e1.printStackTrace();
                    }

                    gui.setSettingsData(model.getDataForSettings());
                    secondSave = true;

                    if (model.isAuthSuccess())
                    {
                        gui.closeSettings();
                    }
                }
            } else
            {
                // Yes keeps only the console location from the rejected settings and
                // reloads fields; any other answer just closes the window.
                if (gui.saveBadSettings() == JOptionPane.YES_OPTION)
                {
                    gui.closeSettings();
                    model.setConsoleLocation(d.getLoc());
                    model.loadFields();
                } else
                {
                    gui.closeSettings();
                }
            }
        }
    }

    class showJobList implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (!gui.isListVisible())
            {

                // Each opening re-authenticates. Success shows the table and wires Run. AD failure
                // and plain failure both warn and reopen settings. A detected reset runs new-user
                // setup, and if setup succeeds this method calls itself to retry; if setup fails,
                // nothing happens.
                if(model.authenticateUser())
                {
                    gui.showJobList(model.getJobListTableData(), model.getVersion());
                    gui.addJobListCancelLister();
                    gui.addJobListRunLister(new runJobList());
                }
                else if(model.isAD())
                {
                    gui.displayErrorMessageToTray("Unable to Update Job List",
                            "Please update settings, AD authentication failed ");
                    new showSettingsListener().actionPerformed(null);
                }
                else if(model.resetDetected())
                {
                    if(model.newUserSetup())
                    {
                        actionPerformed(null);
                    }
                }
                else
                {
                    gui.displayErrorMessageToTray("Unable to Update Job List",
                            "SQL Authentication Failed, please contact administrator");
                    new showSettingsListener().actionPerformed(null);
                }
            }
        }
    }

    class runJobList implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The job selected in the list window is passed straight to executeJobNow.
            GSJob jobToRun = gui.getJobToRun();
            log.write("Preparting to run Job: " + jobToRun.getJobName());
            model.executeJobNow(jobToRun);

        }
    }

    class updateJobQueue implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {

             // Uses the same branch order as the job list. On success, jobsIni reloads the jobs;
             // false means the reload failed, and true reports the new job count. A reset whose
             // setup succeeds retries by calling this method again.
             if(model.authenticateUser())
             {
                 boolean result = model.jobsIni();
                 if(!result)
                 {
                     gui.displayErrorMessageToTray("Unable to Update Queue","Please check settings");
                 }
                 else
                 {
                     gui.displayMessageToTray("Update Complete","Job Queue successfully updated, " + model.getJobCount() +
                             " new job(s) added.");
                 }
             }
             else if(model.isAD())
             {
                 gui.displayErrorMessageToTray("Unable to Update Queue","Please update settings, AD authentication failed.");
                 new showSettingsListener().actionPerformed(null);
             }
             else if(model.resetDetected())
             {
                 if(model.newUserSetup())
                 {
                     actionPerformed(null);
                 }
             }
             else
             {
                 gui.displayErrorMessageToTray("Unable to Update Job Queue",
                         "SQL Authentication Failed, please contact administrator");
                 new showSettingsListener().actionPerformed(null);
             }
        }
    }
}
