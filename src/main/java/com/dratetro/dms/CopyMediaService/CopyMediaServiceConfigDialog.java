/*
 * Shows the stand-alone settings dialog: a modal JDialog owned by an undecorated, zero-size frame
 * placed off the visible screen. With a configuration object, the dialog shows one tab wrapping
 * MediaConfigPanel, plus Apply, Reset and Quit. With null, it shows only a running message and
 * Quit. Apply writes the configuration only when the panel accepts its values. Quit or closing the
 * window disposes the dialog and its owner frame together.
 */
package com.dratetro.dms.CopyMediaService;

import com.dratetro.dms.MoveMediaService.MediaConfigPanel;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.ConfigurationServiceException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Configuration dialog to be used as the stand-alone configuration for the application.
 */
public class CopyMediaServiceConfigDialog extends JDialog {
	private static final Logger logger = Logger.getLogger(CopyMediaServiceConfigDialog.class
			.getPackage().getName());

	private JFrame ownerFrame = null;
	private JPanel contentPanel = null;
	private JPanel buttonPanel = null;
	private JButton applyButton = null;
	private JButton resetButton = null;
	private JButton quitButton = null;
	private ConfigTabPanel configPanel = null;
	private ConfigurationObject configObject = null;
	private JTextArea messageArea = null;

	public CopyMediaServiceConfigDialog(ConfigurationObject configObj) {
		// The owner is a new frame, so the cast on the next line always succeeds.
		super(new JFrame());
		ownerFrame = (JFrame)getOwner();
		ownerFrame.setResizable(false);
		ownerFrame.setUndecorated(true);
		// A null configuration leaves configPanel null. buildContentPane and buildButtonPanel read
		// that to choose the message-only layout, so this must run before initDialog.
		if (configObj != null) {
			configObject = configObj;
			configPanel = new ConfigTabPanel(configObj);
		}
		// Activating the hidden owner brings the dialog back in front.
		ownerFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowActivated(WindowEvent event) {
				toFront(); // keeps the dialog in front of its owner frame
			}
		});
		// initDialog adds a second closing listener; both call closeDialog.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
		});
		initDialog();
	}
	
	protected void showOwner() {
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame lands past both screen edges. On a 1920x1080 screen it sits at (2020, 2080),
		// which is out of view.
		ownerFrame.setLocation(screenDim.width + 100, screenDim.height + 1000);
		ownerFrame.setSize(0, 0);
		// Runs after initDialog has set the title, so the frame carries "Auto".
		ownerFrame.setTitle(getTitle());
		ownerFrame.setVisible(true);
	}
	
	/**
	 * Initializes the dialog and shows its owner frame.
	 */
	private void initDialog() {
		// Modal, so show() blocks its caller until the dialog closes.
		setModal(true);
		setResizable(true);
		setName("ServiceRunningDialog");
		setTitle("Auto");
		// The same size is also the minimum, so resizing can only enlarge the dialog.
		Dimension dialogSize = new Dimension(650, 680);
		setSize(dialogSize);
		setPreferredSize(dialogSize);
		setMinimumSize(dialogSize);
		setContentPane(buildContentPane());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				logger.info("windowClosing()");
				closeDialog();
			}
		});
		// The owner is shown last, after the content is built.
		showOwner();
	}
	
	/**
	 * Returns the content panel for this dialog.
	 * 
	 * @return The content panel for this dialog.
	 */
	private JPanel buildContentPane() {
		// Built once; later calls return the same panel.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			// The button panel is built here, after configPanel is set, because it decides whether
			// Apply and Reset are added.
			contentPanel.add(this.buildButtonPanel(), BorderLayout.SOUTH);
			if (configPanel == null) {
				contentPanel.add(createMessageArea(), BorderLayout.NORTH);
			} else {
				contentPanel.add(configPanel, BorderLayout.NORTH);
			}
		}
		return contentPanel;
	}
	
	/**
	 * Returns the panel which contains the dialog's buttons.
	 * 
	 * @return The panel which contains the dialog's buttons.
	 */
	private JPanel buildButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.add(this.createQuitButton());
			if (configPanel != null) {
				applyButton = new JButton("Apply");
				buttonPanel.add(applyButton);
				applyButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						logger.info("actionPerformed()");
						// The configuration is applied only when the media panel accepts its
						// values. An apply failure is only logged, and the dialog stays open.
						if (configPanel.applySettings()) {
							try {
								configObject.apply();
							} catch (ConfigurationServiceException ex) {
								logger.log(Level.INFO, "apply", ex);
							}
						}

					}
				});
				resetButton = new JButton("Reset");
				buttonPanel.add(resetButton);
				resetButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						logger.info("actionPerformed()");
						// Delegates to the media panel; configObject is not touched here.
						configPanel.resetSettings();
					}
				});
			}
		}

		return buttonPanel;
	}
	
	private JButton createQuitButton() {
		if (quitButton == null) {
			quitButton = new JButton();
			quitButton.setText("QUIT");
			quitButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					logger.info("actionPerformed()");
					closeDialog();
				}
			});
		}
		return quitButton;
	}
	
	private JTextArea createMessageArea() {
		if (messageArea == null) {
			messageArea = new JTextArea();
			messageArea
					.setText("The CopyMedia service is running.  Press [QUIT] to shut down the service.");
			messageArea.setBackground(SystemColor.window);
			messageArea.setEditable(false);
			messageArea.setLineWrap(true);
			messageArea.setWrapStyleWord(true);
		}
		return messageArea;
	}
	
	/**
	 * Calls the dispose() method to destroy this dialog.
	 */
	private void closeDialog() {
		// The hidden owner frame goes with the dialog.
		this.dispose();
		// The owner frame is disposed along with the dialog.
		ownerFrame.dispose();
	}
	
	/**
	 * Builds and initializes the panel for settings.
	 */
	private static class ConfigTabPanel extends JPanel {
	
		/**
		 * The only tab, and the target of both Apply and Reset.
		 */
		private MediaConfigPanel mediaPanel;
		/**
		 * Creates an instance of this class.
		 */
		public ConfigTabPanel(ConfigurationObject configObj) {
			mediaPanel = new MediaConfigPanel(configObj);
			JTabbedPane tabs = new JTabbedPane();
			tabs.addTab("CopyMedia Service", null, mediaPanel, "Set up CopyMedia service");
			add(tabs);
		}

		
		/**
		 * Applies the current settings to the appropriate configuration.
		 */
		public boolean applySettings() {
			logger.info("CopyMediaServiceConfigDialog apply");
			// The returned flag decides whether the Apply button goes on to apply configObject.
			return mediaPanel.apply();
		}

		public void resetSettings() {			
			mediaPanel.reset();
		}
	}
}
