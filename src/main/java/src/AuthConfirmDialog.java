/*
 * Shows a small centred window that reports, step by step, how a user's authentication with the
 * shared model went, and runs new-user setup when the model reports a reset. A caller builds an
 * instance around a GSCModel and calls confirmPassword. That call creates a second, initialized
 * instance whose frame it fills and shows. closeDialog and setOnTop act on that inner window, so
 * they do nothing until confirmPassword has run.
 */
package src;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;

import net.miginfocom.swing.MigLayout;

/**
 * Class to show progress of name and password changes
 *
 *
 */
public class AuthConfirmDialog
{

	private JFrame frmConfirmAuthentication;
	private AuthConfirmDialog confDialog;
	private JLabel lblStatus;
	private JTextPane txtStatus;
	private JButton btnConfirm;
	private JButton btnClose;
	private GSCModel model;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					AuthConfirmDialog window = new AuthConfirmDialog();
					window.frmConfirmAuthentication.setVisible(true);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public AuthConfirmDialog()
	{
		initialize();
	}

	/**
	 * Does not call initialize, so this instance has no frame of its own. A null model is ignored
	 * and model stays null, so confirmPassword would then throw on its first model call.
	 */
	public AuthConfirmDialog(GSCModel m)
	{
		if (m != null)
		{
			this.model = m;
		}
	}

	/**
	 * Runs on the caller's thread. The window is shown before authenticateUser, so the console
	 * location is visible while authentication blocks, and the status text grows as each step
	 * finishes. Only the authentication result is returned; the reset outcome is shown but not
	 * returned.
	 */
	public boolean confirmPassword()
	{
		confDialog = new AuthConfirmDialog();
		confDialog.lblStatus.setText("Setting up user \"" + model.getUserName() + "\" with " + model.getAuthType());

		String status = "Current Console Location: " +
				model.getConsoleLocation() + "\n";

		confDialog.txtStatus.setText(status);
		confDialog.frmConfirmAuthentication.setVisible(true);

		boolean authenticated = this.model.authenticateUser();

		status += "Authentication Status: " + authenticated + "\n" +
				"Authentication Type: " + model.getAuthType() + "\n";

		// The reset line appears only after a failed authentication, but the setup below depends
		// only on resetDetected.
		if (!authenticated)
			status += "Reset Detected: " + model.resetDetected + "\n";

		confDialog.txtStatus.setText(status);

		if (model.resetDetected)
		{
			boolean resetSuccess = model.newUserSetup();
			status += "Reset Success: " + resetSuccess + "\n";
			status += "Done!";
			confDialog.txtStatus.setText(status);
		}

		return authenticated;
	}

	public void closeDialog()
	{
		if (confDialog != null)
		{
			confDialog.frmConfirmAuthentication.setVisible(false);
			confDialog.frmConfirmAuthentication.dispose();
		}
	}

	public void setOnTop()
	{
		if (confDialog != null)
		{
			confDialog.frmConfirmAuthentication.setAlwaysOnTop(true);
		}

	}

	/**
	 * Initialize the contents of the frame.
	 */


	private void initialize()
	{
		frmConfirmAuthentication = new JFrame();
		frmConfirmAuthentication.setTitle("Confirm Authentication");
		frmConfirmAuthentication.setIconImage(Toolkit.getDefaultToolkit().getImage(AuthConfirmDialog.class.getResource("/src/SEGLogo.jpg")));
		frmConfirmAuthentication.setBounds(100, 100, 531, 200);

		//Center the window
		Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		frmConfirmAuthentication.setSize(531, 200);
		// The offsets are half of the 531 by 200 size (265 after integer rounding), so a screen
		// centre of (960, 540) puts the top-left corner at (695, 440).
		frmConfirmAuthentication.setBounds((center.x - 265), (center.y - 100), 531, 200);
		frmConfirmAuthentication.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// Thirteen columns with only the first growing, and five rows with the second growing. The
		// status pane spans all thirteen columns and rows 1 to 3, and Close sits in the last
		// column of row 4.
		frmConfirmAuthentication.getContentPane().setLayout(new MigLayout("", "[grow][][][][][][][][][][][][]", "[][grow][][][]"));

		lblStatus = new JLabel("New label");
		frmConfirmAuthentication.getContentPane().add(lblStatus, "cell 0 0");

		txtStatus = new JTextPane();
		frmConfirmAuthentication.getContentPane().add(txtStatus, "cell 0 1 13 3,grow");

		btnClose = new JButton("Close");
		frmConfirmAuthentication.getContentPane().add(btnClose, "cell 12 4");
		// Close disposes only this frame, as DISPOSE_ON_CLOSE does for the title-bar close box.
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frmConfirmAuthentication.setVisible(false);
				frmConfirmAuthentication.dispose();

			}
		});
	}

}
