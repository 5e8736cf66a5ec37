/*
 * Builds the Swing and system-tray interface of a sync console client: a tray icon with a
 * four-item popup menu, a three-tab settings window and a job list window holding a table. The
 * constructor installs the tray icon, while showSettings and showJobList build their windows on
 * demand and use the settingsVisible and listVisible flags so only one of each is open; closing or
 * cancelling clears the flag and disposes the frame. Outside code attaches behaviour through the
 * add...Listener methods, which need their components to exist first: menu items after
 * construction, settings buttons after showSettings, job list buttons after showJobList. Data
 * comes in as SettingsData and String[][] job rows and goes back out through getSettingsData and
 * getJobToRun.
 */
package src;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

public class GSView extends JFrame {
	
	/**
	 * Column headers of the job table; getJobToRun and the selection listener read cells by these
	 * positions (0 name, 1 JTID, 2 command, 3 type, 5 JID, 6 GUID), so reordering this array means
	 * changing those indexes and the hide and showWithSize calls too.
	 */
	private String[] jobViewCols = new String[] {
	        "Job Name", "JTID", "Command", "Job Type", "Last Run", "JID", "GUID"};
	//Private instance vars for Tray Objects
	private Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("SEGLogo.jpg"));
	private TrayIcon trayIcon = new TrayIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("SEGLogo.jpg")), "GSClient");
	private SystemTray trayMenu;
	private PopupMenu popupMenu;
	private MenuItem updateJobQueue;
	private MenuItem jobList;
	private MenuItem viewSettings;
	private MenuItem exitItem;
	
	//instance vars for app windows status
	private boolean settingsVisible = false;
	/**
	 * Each flag is set when its window is built and cleared by every close path (close button,
	 * Cancel, window closing); while set, a second show call does nothing.
	 */
	private boolean listVisible = false;
	
	/**
	 * Base size for both windows: the settings window uses it as is, while the job list window
	 * ends up 50 pixels taller.
	 */
	private int windowWidth = 550;
	private int windowHeight = 300;
	
	//Instance variables for app windows
	private JFrame Settings;
	private JFrame frmJobList;
	private JPanel userSettings, debug, connection;
	private JTabbedPane tbSettings;
	private JTextField txtDebugLocation;
	private JTextField txtCID;
	private JTextField txtLocation;
	private JTextField txtTimer;
	private JTextField txtUserName;
	private JTextField txtJobName;
	private JTextField txtJobType;
	private JLabel lblCurrentAuthenticationProtocol;
	private JLabel lblAuthenticationStatus;
	private JLabel lblAuthProtocol, lblAuthStatus, lblVersion, lblGSversion, lblPingVal, lblClientVersion, lblGoodsyncVersion;
	private JLabel lblJobList, lblJobName, lblJobType;
	private JPasswordField txtPassword;
	private JTextField txtDebugMode;
	private JButton btnOpenConfig, btnOpenLog, btnSaveSettings, btnCancelSettings, btnCancel, btnRun;
	private JTable table;
	private JScrollPane scrollPane;
	
	public GSView() {
		// Closing this main frame ends the JVM, unlike the settings and job list frames, which are
		// only disposed.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setLookAndFeel();
		trayIcon.setImageAutoSize(true);
		trayIcon.setToolTip("GoodSync Console Client");
		
		// Without tray support the four menu item fields stay null, so the tray listener methods
		// can only be used when the tray is supported.
		if (SystemTray.isSupported()) {
			trayMenu = SystemTray.getSystemTray();
			// The popup is attached only if every menu item was built; the icon is added to the
			// tray either way.
			if (createMenuItems()) {
				trayIcon.setPopupMenu(popupMenu);
			}
			addIcon(trayIcon);
			
		} else {
			System.out.println("SystemTrey is not supported");
		}
	}
	
	//Public facing procedures
	
	/**
	 * Print the setting window to the screen using the settingsData provided.
	 * @param d the settingsData used to populate textboxes
	 */
	public void showSettings(SettingsData d) {
		// While the window is already open, the data passed in is ignored; otherwise the order is
		// build, fill, then show, since setSettingsData makes the frame visible.
		if (!settingsVisible) {
			settingsVisible = true;
			createSettingsWindow();
			setSettingsData(d);
		}
	}
	/**
	 * Return inputs from settings window.
	 * @return - returns the SettingsData object using textbox inputs
	 */
	public SettingsData getSettingsData() {
		// The settings window must have been built first, or these fields are null. Empty or
		// non-numeric text in the debug mode field saves debug mode OFF (0). The last three
		// arguments are always passed as empty strings.
		int debugMode = 0;
		try {
			// Surrounding spaces are trimmed, so " 2 " saves 2.
			debugMode = Integer.parseInt(txtDebugMode.getText().trim());
		} catch (NumberFormatException e) {
			// debug mode stays OFF
		}
		return new SettingsData(txtUserName.getText(), txtPassword.getText(), debugMode, txtDebugLocation.getText(), txtCID.getText(), txtLocation.getText(), txtTimer.getText(), "", "", "");
	}
	/**
	 * Close the settings window
	 */
	public void closeSettings() {
		// Needs a built window; after dispose the next showSettings builds a brand-new frame
		// rather than reusing this one.
		Settings.dispose();
		settingsVisible = false;
	}
	/**
	 * Currently does nothing.
	 */
	public void updateSettingsStatus(String status, String authID) {
		
	}
	/**
	 * This method shows the table with given job data and give the user to choose which job to run.
	 * @param jobData - the job rows to display
	 * @param v - the version shown in the window title
	 */
	public void showJobList(String[][] jobData, String v) {
		if (!listVisible) {
			listVisible = true;
		
			//If new window launch a new jobListWindow using the passed data array
			createJobListWindow(jobData, v);
			
			// Must follow createJobListWindow, which replaces table; as each window gets a new
			// table, listeners never pile up on an old one.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
			{
				public void valueChanged(ListSelectionEvent e) {
					try {
						// When the selection is cleared the row is -1, getValueAt throws, and the
						// catch logs it while the text fields keep their previous values.
						int row = table.getSelectedRow();
						Object jbName = table.getValueAt(row, 0);
						Object jbType = table.getValueAt(row, 3);
						
						txtJobName.setText(jbName.toString());
						txtJobType.setText(jbType.toString());
					} catch (Exception E) {
						log.write("Unable to grab job details.");
					}
				}
			});
			
			addJobListPanelClose();
			frmJobList.setVisible(true);
		}
	}
	/**
	 * Returns a Good Sync Job object of the selected row from the job list window
	 * @return - the generated job from selected row
	 */
	public GSJob getJobToRun() {
		try {
			int row = table.getSelectedRow();
			// Columns 5 and 1 must hold integer text, or parseInt throws. A missing value or no
			// selected row (-1) falls through to an empty GSJob.
			int JID = Integer.parseInt(table.getValueAt(row, 5).toString());
			int JTID = Integer.parseInt(table.getValueAt(row, 1).toString());
			String jobName = table.getValueAt(row, 0).toString();
			String command = table.getValueAt(row, 2).toString();
			String GUID = table.getValueAt(row, 6).toString();
			
			// The two zero arguments are fixed for every job built here; only the table cells
			// vary.
			return new GSJob(jobName, command, JID, JTID, 0, 0, GUID);
		} catch(NullPointerException | IndexOutOfBoundsException e) {
			log.write("Unable to get job details to start execution.");
		}
		// Reached only after a caught exception; callers get an empty job from the no-argument
		// constructor instead of null.
		return new GSJob();
		
	}
	
	protected void createJobListWindow(String[][] jobData, String v) {
		// Plain string concatenation, so a null version shows up in the title as "null".
		frmJobList = new JFrame("Good Sync Client. Version: " + v);
		setDefaultsJobList();
		
		//Add a title label
		lblJobList = new JLabel("Job List:");
		lblJobList.setFont(new Font("Lucida Grande", Font.BOLD, 16));	
		frmJobList.getContentPane().add(lblJobList, "cell 0 0");
		frmJobList.getContentPane().add(new JSeparator(), "cell 0 1");
		
		scrollPane = new JScrollPane();
		
		try {
			// Any exception while building or sizing falls back to an empty JTable with no
			// columns, so the window still opens but getJobToRun finds no row.
			table = new JTable(jobData, jobViewCols);
			// Hidden columns are only shrunk to zero width, not removed, so view column indexes
			// still match the model and getValueAt(row, 5) still reads the JID.
			hide(table, new int[] { 1,2,5,6 });
			// The visible widths 150 + 200 + 200 add up to 550, the window width, so the three
			// visible columns fill the frame.
			showWithSize(table, new int[][] { new int[]{0, 150}, new int[]{3, 200},new int[]{4, 200}});
			table.doLayout();
		} catch (Exception E) {
			log.write("Job List not recieved.");
			table = new JTable();
		}
		
		scrollPane.setViewportView(table);
		// Placed at column 0, row 2, spanning 3 columns and 1 row; grow lets the table fill the
		// 400px row set in setDefaultsJobList.
		frmJobList.getContentPane().add(scrollPane, "cell 0 2 3 1,grow");
		frmJobList.getContentPane().add(new JSeparator(), "cell 1 3");
		
		
		lblJobName = new JLabel("Job Name");
		txtJobName = new JTextField();
		
		lblJobType = new JLabel("Job Type");
		txtJobType = new JTextField();
		txtJobType.setColumns(10);
		
		frmJobList.getContentPane().add(lblJobName, "cell 0 4,alignx trailing");
		frmJobList.getContentPane().add(txtJobName, "cell 2 4,growx");
		frmJobList.getContentPane().add(lblJobType, "cell 0 5,alignx trailing");
		frmJobList.getContentPane().add(txtJobType, "cell 2 5,growx");
		frmJobList.getContentPane().add(new JSeparator(), "cell 2 6");
		
		btnRun = new JButton("Run Job");
		btnCancel = new JButton("Cancel");
		
		// flowx makes cell 2 7 lay out horizontally, so the Cancel button added to the same cell
		// sits to the right of Run.
		frmJobList.getContentPane().add(btnRun, "flowx,cell 2 7,alignx right");
		frmJobList.getContentPane().add(btnCancel, "cell 2 7,alignx right");
	}
	
	/**
	 * Needs frmJobList already assigned; the look and feel is reapplied so the components built
	 * after it pick it up.
	 */
	private void setDefaultsJobList() {
		setLookAndFeel();
		Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		//Add win icon
		frmJobList.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("SEGLogo.jpg")));
		//Set size and position relative to the screen center
		frmJobList.setSize(windowWidth, windowHeight);
		// setBounds overrides the earlier setSize, giving 550 by 350; with a screen center of
		// (960, 540) the frame goes at (385, 265), so its right edge lands 25 pixels left of
		// center.
		frmJobList.setBounds(center.x - windowWidth - 25, center.y - windowHeight + 25, windowWidth, windowHeight + 50);
		// Three columns (175 and 275 minimum, both growing) and eight rows, where row 2 at 400px
		// holds the table.
		frmJobList.getContentPane().setLayout(new MigLayout("", "[175,grow][][275,grow]", "[][][400px][][50][50][][]"));
	}
	
	/**
	 * Minimum width is lowered before maximum because TableColumn raises a maximum below the
	 * current minimum up to that minimum, which would leave the column visible.
	 */
	private void hide(JTable table, int[] indexes) {
        
		for (int index = 0; index < indexes.length; index++) {
    		TableColumn column = table.getColumnModel().getColumn(indexes[index]);
    		column.setMinWidth(0);
    		column.setMaxWidth(0);
    		column.setWidth(0);
    		column.setPreferredWidth(0);
    		//re-layout the frame
    		doLayout();
    	}
    }
	
	/**
	 * Each pair is {column index, width}; equal minimum and maximum fix the width, so neither
	 * dragging nor table auto-resize changes it.
	 */
	private void showWithSize(JTable table, int[][] val) {
		for (int i = 0; i < val.length; i++) {
			int size = val[i][1];
			int index = val[i][0];
			
			TableColumn column = table.getColumnModel().getColumn(index);
    		column.setMinWidth(size);
    		column.setMaxWidth(size);
    		column.setWidth(size);
    		column.setPreferredWidth(size);
    		table.doLayout();
		}
		
	}
	
	
	
	//Listeners for the window and other windows
	void addJobListRunLister(ActionListener runClick) {
		// Attaches to the button of the window currently built; as each showJobList builds new
		// buttons, listeners have to be added again after every show.
		btnRun.addActionListener(runClick);
	}
	
	void addJobListCancelLister(ActionListener cancelClick) {
		btnCancel.addActionListener(cancelClick);
	}
	
	/**
	 * This variant closes the window itself, clearing listVisible the same way the window-closing
	 * handler does.
	 */
	void addJobListCancelLister() {
		btnCancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
				//Hide the window
				listVisible = false;
				frmJobList.dispose();
			}
		});
	}
	
	protected void addJobListPanelClose() {
		// Keeps the flag in step when the user closes the frame from its title bar, so a later
		// showJobList builds a new window.
		frmJobList.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				listVisible = false;
				frmJobList.dispose();
			}
		});
	}
	void addSettingsLogOpenListner(ActionListener logOpenClick) {
		// The settings buttons exist only after createSettingsWindow, and a reopened window has
		// new ones, so these listeners must be attached after each showSettings.
		btnOpenLog.addActionListener(logOpenClick);
	}
	
	void addSettingsConfigOpenListner(ActionListener configOpenClick) {
		btnOpenConfig.addActionListener(configOpenClick);
	}
	
	void addSettingsSaveListner(ActionListener btnSaveLister) {
		btnSaveSettings.addActionListener(btnSaveLister);
	}
	
	public int saveBadSettings() {
		// Returns JOptionPane.YES_OPTION (0), NO_OPTION (1) or CLOSED_OPTION (-1) if the dialog is
		// dismissed; the null parent centers it on screen, and it needs the settings window built
		// for txtLocation.
		return JOptionPane.showConfirmDialog(null, "Console Location \"" + txtLocation.getText() + "\" is NOT Reachable. Save Anyways?", "Warning", JOptionPane.YES_NO_OPTION);
	}
	
	public int saveBadCreds() {
		return JOptionPane.showConfirmDialog(null, "User has not been authenticated, save anyways?", "Warning", JOptionPane.YES_NO_OPTION);
	}
	
	void addTrayListener(ActionListener lisTrayClick) {
		// trayIcon is created at field initialisation, so this works even before or without adding
		// it to the tray.
		trayIcon.addActionListener(lisTrayClick);
	}
	
	void addSettingsListener(ActionListener lisSettingsClick) {
		viewSettings.addActionListener(lisSettingsClick);
	}
	
	void addExitLister(ActionListener lisExitClick) {
		exitItem.addActionListener(lisExitClick);
	}
	
	void addJobListListener(ActionListener lisListClick) {
		jobList.addActionListener(lisListClick);
	}
	
	void addUpdateListener(ActionListener lisUpdateClick) {
		updateJobQueue.addActionListener(lisUpdateClick);
	}
	
	//Methods to display tray message
	public void displayMessageToTray(String title, String message) {
		try {
			// Any exception from showing the message is logged rather than passed to the caller,
			// so a failed notification never interrupts the flow.
			trayIcon.displayMessage(title, message, TrayIcon.MessageType.INFO);
		} catch (Exception e) {
			log.write("displayMessageToTray() || Message display failed. ERROR: " + e.getMessage());
		}
	}
	
	public void displayErrorMessageToTray(String title, String message) {
		try {
			trayIcon.displayMessage(title, message, TrayIcon.MessageType.ERROR);
		} catch (Exception e) {
			log.write("displayErrorMessageToTray() || Message display failed. ERROR: " + e.getMessage());
		}
	}
	
	public void displayWarningMessageToTray(String title, String message) {
		try {
			trayIcon.displayMessage(title, message, TrayIcon.MessageType.WARNING);
		} catch (Exception e) {
			log.write("displayWarningMessageToTray() || Message display failed. ERROR: " + e.getMessage());
		}
	}
	
	private boolean addIcon(TrayIcon ico) {
		try {
	        // SystemTray.add throws AWTException when the tray is not available; the failure is
	        // printed and reported as false.
	        trayMenu.add(trayIcon);
			return true;
	    } catch (AWTException e) {
	        System.out.println(" ERROR: System tray is missing");
	        e.printStackTrace();
	        return false;
	    }
	}
	
	/**
	 * On success the four items sit in a fixed order with separators between them; on failure
	 * false is returned and the constructor skips attaching the popup.
	 */
	private boolean createMenuItems() {
		// Create a popup menu components
		try {
			updateJobQueue = new MenuItem("Update Job Queue");
			jobList = new MenuItem("Job List");
			viewSettings = new MenuItem("Settings");
			exitItem = new MenuItem("Exit");
			
			//Add components to popup menu
			popupMenu = new PopupMenu();
			popupMenu.add(updateJobQueue);
			popupMenu.addSeparator();
			popupMenu.add(jobList);
			popupMenu.addSeparator();
			popupMenu.add(viewSettings);
			popupMenu.addSeparator();
			popupMenu.add(exitItem);
			return true;
			
		}catch (Exception error) {
			System.out.println("Unable to create job menu");
		}
		return false;
		
	}
	
	/**
	 * UIManager settings are global and only affect components created afterwards, which is why
	 * this is called again before the job list window is built; on failure the current look and
	 * feel stays.
	 */
	private boolean setLookAndFeel() {
				try {
					UIManager.setLookAndFeel(new PlasticLookAndFeel());
					UIManager.getDefaults().put("TabbedPane.contentOpaque", false);
					UIManager.getDefaults().put("TabbedPane.selectHighlight", new Color(179, 212, 252));
			    	// Zero insets remove the border drawn around each tab's content.
			    	UIManager.getDefaults().put("TabbedPane.contentBorderInsets", new Insets(0, 0, 0, 0));
			    	return true;
				} catch (Exception e) {
					System.out.println("LnF not found");
					return false;
				}
	}
	
	public void closeApplication() {
		// Needs the tray to have been set up in the constructor, since trayMenu is assigned only
		// when the tray is supported.
		trayMenu.remove(trayIcon);
	}
	
	public boolean isSettingsVisible() {
		return settingsVisible;
	}
	
	public boolean isListVisible() {
		return listVisible;
	}
	
	/**
	 * Needs createSettingsWindow to have run; the integer debug mode becomes text through
	 * concatenation, for example 1 becomes "1".
	 */
	public void setSettingsData(SettingsData d) {
		txtUserName.setText(d.getUserName());
		txtPassword.setText(d.getPassword());
		txtDebugLocation.setText(d.getDebugLocation());
		txtDebugMode.setText(d.getDebugMode() + "");
		txtCID.setText(d.getCID());
		txtLocation.setText(d.getLoc());
		txtTimer.setText(d.getTimer());
		
		//Display directly to the view
		lblVersion.setText(d.getVersion());
		lblGSversion.setText(d.getGSversion());
		lblPingVal.setText(d.getPing());
		lblAuthStatus.setText(d.getAuthStatus());
		lblAuthProtocol.setText(d.getAuthProtocol());
		
		// Showing the frame last means it appears already filled rather than with the placeholder
		// "Unknown" labels.
		Settings.setVisible(true);
	}
	
	
	protected void createSettingsWindow() {
		// Does not set settingsVisible; showSettings sets it before calling this method.
		Settings = new JFrame();
		Settings.setIconImage(icon);
		
		Settings.setTitle("Settings");
		Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		Settings.setSize(windowWidth, windowHeight);
		// Centers the window exactly: with a center of (960, 540) it goes at (685, 390) and is 550
		// by 300.
		Settings.setBounds(center.x - windowWidth / 2, center.y - windowHeight / 2, windowWidth, windowHeight);
		//Initialize the Layout settings
		Settings.getContentPane().setLayout(new MigLayout("", "[40px][228.00px][133.00px][96.00px]", "[32.00px][240px][10][10]"));
		
		JLabel lblLogo = new JLabel("");
		lblLogo.setVerticalAlignment(SwingConstants.BOTTOM);
		lblLogo.setIcon(new ImageIcon(getClass().getResource("siber_color_rgb.png")));
		Settings.getContentPane().add(lblLogo, "cell 0 0,alignx center,aligny center");
		
		//Define the settings window			
		tbSettings = new JTabbedPane(JTabbedPane.TOP);
		tbSettings.setBorder(null);
		tbSettings.setFont(new Font("Arial", Font.PLAIN, 15));
		setUserSettingsItems();
		setDebugSettingsItems();
		setConnectionSettingsItems();
		tbSettings.addTab("User", userSettings);
		tbSettings.addTab("Connection", connection);
		tbSettings.addTab("Debug", debug);
		// Spans columns 1 to 3 and rows 0 to 1, leaving column 0 for the logo.
		Settings.getContentPane().add(tbSettings, "cell 1 0 3 2,grow");
		
		btnSaveSettings = new JButton("Save");
		btnCancelSettings = new JButton("Cancel");
		btnSaveSettings.setPreferredSize(new Dimension(100, 20));
		btnSaveSettings.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnCancelSettings.setPreferredSize(new Dimension(100, 20));
		btnCancelSettings.setFont(new Font("Tahoma", Font.PLAIN, 13));
		
		lblClientVersion = new JLabel("Client Version:");
		lblVersion = new JLabel("Unknown");
		lblGoodsyncVersion = new JLabel("GoodSync Version:");
		lblGSversion = new JLabel("Unknown");
		
		Settings.getContentPane().add(lblClientVersion, "cell 0 2,alignx left,growy");
		Settings.getContentPane().add(lblVersion, "cell 1 2,alignx left,aligny center");
		// Both buttons span rows 2 and 3 and align to the bottom, so they sit level beside the two
		// version rows.
		Settings.getContentPane().add(btnSaveSettings, "cell 2 2 1 2,alignx right,aligny bottom");
		Settings.getContentPane().add(btnCancelSettings, "cell 3 2 1 2,alignx right,aligny bottom");
		Settings.getContentPane().add(lblGSversion, "cell 1 3,alignx left,aligny center");
		Settings.getContentPane().add(lblGoodsyncVersion, "cell 0 3,alignx left,growy");
		
		// Closing clears the flag and disposes the frame, and a later showSettings builds a fresh
		// frame.
		Settings.addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				settingsVisible = false;
				Settings.dispose();
			}
		});
		
		// Cancel closes without reading the fields, so unsaved edits are lost and the next open
		// shows the data passed to showSettings.
		btnCancelSettings.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Hide the window
				settingsVisible = false;
				Settings.dispose();
			}
		});
		
		
		
	}
	
	private void setConnectionSettingsItems() {
		//Connection advanced settings
		connection = new JPanel();
		connection.setBorder(null);
		connection.setLayout(new MigLayout("", "[40%][60%,grow]", "[][][][]"));
		
		JLabel lblDoNotEdit = new JLabel("Please contact System Administrator before changing these settings");
		// ImageIcon(String) reads a file path relative to the working directory rather than the
		// classpath used for the other images; a missing file leaves the label without an image
		// instead of throwing.
		lblDoNotEdit.setIcon(new ImageIcon("images/danger-icon.png"));
		connection.add(lblDoNotEdit, "cell 0 0 2 1");		
				
		JLabel companyID = new JLabel("Company ID (CID):");
		companyID.setFont(new Font("Tahoma", Font.PLAIN, 12));
		connection.add(companyID, "cell 0 1,alignx left");
		
		txtCID = new JTextField();
		connection.add(txtCID, "cell 1 1,growx");
		txtCID.setColumns(10);
		
		JLabel lblConsoleLocation = new JLabel("Console Location:");
		lblConsoleLocation.setFont(new Font("Tahoma", Font.PLAIN, 12));
		connection.add(lblConsoleLocation, "cell 0 2,alignx left");
		
		txtLocation = new JTextField();
		connection.add(txtLocation, "cell 1 2,growx");
		txtLocation.setColumns(10);
		
		JLabel lblTimerInterval = new JLabel("Timer Interval:");
		lblTimerInterval.setFont(new Font("Tahoma", Font.PLAIN, 12));
		connection.add(lblTimerInterval, "cell 0 3,alignx left");
		
		txtTimer = new JTextField();
		connection.add(txtTimer, "cell 1 3");
		txtTimer.setColumns(10);
		
		JLabel lblPing = new JLabel("Ping:");
		connection.add(lblPing, "cell 0 4");
		
		// Starts empty and is filled from SettingsData.getPing in setSettingsData.
		lblPingVal = new JLabel("");
		connection.add(lblPingVal, "cell 1 4");
	}
	
	private void setUserSettingsItems() {
		userSettings = new JPanel();		
		userSettings.setBorder(null);
		userSettings.setLayout(new MigLayout("", "[40%][40,grow][40][40][40][40]", "[35][35][20][20][]"));
		JLabel lblUserName = new JLabel("User Name:");
		lblUserName.setFont(new Font("Tahoma", Font.PLAIN, 12));
		userSettings.add(lblUserName, "cell 0 0,alignx left");
		
		txtUserName = new JTextField();
		txtUserName.setToolTipText("Enter Username");
		// Spans columns 1 to 4 of row 0 so the field lines up with the password field below.
		userSettings.add(txtUserName, "cell 1 0 4 1,growx,aligny baseline");
		txtUserName.setColumns(4);
		
		JLabel lblPassword = new JLabel("Password:");
		lblPassword.setFont(new Font("Tahoma", Font.PLAIN, 12));
		userSettings.add(lblPassword, "cell 0 1,alignx left");
		
		txtPassword = new JPasswordField();
		txtPassword.setColumns(4);
		txtPassword.setToolTipText("Enter Password:");
		userSettings.add(txtPassword, "cell 1 1 4 1,growx");
		
		lblCurrentAuthenticationProtocol = new JLabel("Current Authentication Protocol:");
		userSettings.add(lblCurrentAuthenticationProtocol, "cell 1 2,alignx right,aligny center");
		
		lblAuthProtocol = new JLabel("Unknown");
		userSettings.add(lblAuthProtocol, "cell 2 2,alignx left,aligny center");
		
		lblAuthenticationStatus = new JLabel("Authentication Status:");
		lblAuthenticationStatus.setVerticalAlignment(SwingConstants.TOP);
		userSettings.add(lblAuthenticationStatus, "cell 1 3,alignx right,aligny center");
		
		lblAuthStatus = new JLabel("Unknown");
		userSettings.add(lblAuthStatus, "cell 2 3,aligny center");

	}
	
	private void setDebugSettingsItems() {
		JSeparator separator;
		debug = new JPanel();
				
		debug.setBorder(null);
		debug.setLayout(new MigLayout("", "[31.55%][18.83%][176.00]", "[][][31.00][]"));
		
		JLabel lblMode = new JLabel("Mode:");		
		lblMode.setFont(new Font("Tahoma", Font.PLAIN, 12));
		debug.add(lblMode, "cell 0 0,alignx left");
		
		// Free text; getSettingsData turns it into an integer and saves 0 when it does not parse.
		txtDebugMode = new JTextField();
		debug.add(txtDebugMode, "cell 1 0,growx");
		
		JLabel lblLocation = new JLabel("Location:");
		lblLocation.setFont(new Font("Tahoma", Font.PLAIN, 12));
		debug.add(lblLocation, "cell 0 1,alignx left");
		
		txtDebugLocation = new JTextField();
		debug.add(txtDebugLocation, "cell 1 1 2 1,growx");
		txtDebugLocation.setColumns(10);
		
		separator = new JSeparator();
		debug.add(separator, "cell 0 2 2 1");
		
		JLabel lblOpen = new JLabel("Advanced:");
		lblOpen.setFont(new Font("Tahoma", Font.PLAIN, 12));
		debug.add(lblOpen, "cell 0 3");
		
		// These two buttons do nothing on their own; their behaviour comes from
		// addSettingsLogOpenListner and addSettingsConfigOpenListner.
		btnOpenLog = new JButton("Open Log");
		debug.add(btnOpenLog, "flowx,cell 1 3,alignx left");
		
		btnOpenConfig = new JButton("Open Config");
		debug.add(btnOpenConfig, "cell 2 3,alignx left");
		
		
	}
}
