/*
 * Modal dialog for editing the move service's media settings outside the configuration framework.
 * It owns an undecorated JFrame, shown off-screen at zero size, and brings the dialog to the front
 * whenever that frame is activated. With a configuration object it shows a tabbed MediaConfigPanel
 * with Apply, Reset and QUIT buttons; without one it shows only a status message and QUIT. Apply
 * writes the panel's choices into the configuration object, then commits it, and closing disposes
 * both the dialog and its frame.
 */
package com.dratetro.dms.MoveMediaService;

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
 * Service dialog - shows that the service is running and allows editing of the media settings
 */
public class MoveMediaServiceConfigDialog extends JDialog
{
    private static final Logger logger
	    = Logger.getLogger(MoveMediaServiceConfigDialog.class.getPackage().getName());

	private JFrame ownerFrame         = null;
	private JPanel contentPanel       = null;
	private JPanel buttonPanel        = null;
	private JButton applyButton       = null;
	private JButton resetButton       = null;
    private JButton quitButton        = null;
    private MoveMediaConfigTabPanel configTabs = null;
    private ConfigurationObject configurationObject = null;
    private JTextArea messageArea     = null;

	public MoveMediaServiceConfigDialog(ConfigurationObject configurationObject)
	{
		// The owner is a new frame made here, which the cast on the next line relies on.
		super(new JFrame());
		this.ownerFrame = (JFrame)this.getOwner();
		ownerFrame.setResizable(false);
		ownerFrame.setUndecorated(true);

        // A null configuration leaves configTabs null, which later switches the content to the
        // message-only layout.
        if(configurationObject != null)
        {
            this.configurationObject = configurationObject;
            this.configTabs = new MoveMediaConfigTabPanel(configurationObject);
        }
        
        ownerFrame.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowActivated(WindowEvent e)
            {
                MoveMediaServiceConfigDialog.this.toFront();
            }
        });
		
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                close();
            }
        });
        
		// Must follow the configTabs assignment, since createContentPane and createButtonPanel
		// branch on it.
		initialize();
	}
	
	/**
	 * Places the owner frame past the screen's bottom-right corner at zero size, gives it the
	 * dialog's title and makes it visible.
	 */
	protected void showOwner()
	{
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        ownerFrame.setLocation(screenDim.width+100, screenDim.height+1000);
        ownerFrame.setSize(0,0);
        ownerFrame.setTitle(this.getTitle());
        ownerFrame.setVisible(true);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		// Modal, so a show call blocks its caller until close disposes the dialog.
		this.setModal(true);
        setResizable(true);
        setName("ServiceRunningDialog");
        setTitle("Auto");
        // Preferred, minimum and current size are all 650 by 680, so the window starts at that
        // size and has that as its minimum.
        Dimension dim = new Dimension(650, 680);
        setSize(dim);
        setPreferredSize(dim);
        setMinimumSize(dim);
        setContentPane(createContentPane());

        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                logger.info("windowClosing()");
                close();
            }
        });
        showOwner();
	}

	
	/**
	 * Create the content pane for this dialog.
	 * @return the content pane
	 */
	private JPanel createContentPane()
	{
	    // Built once; later calls return the same panel.
	    if (contentPanel == null)
	    {
	        contentPanel = new JPanel();
	        contentPanel.setLayout(new BorderLayout());
	        contentPanel.add(createButtonPanel(), BorderLayout.SOUTH);
	        
	        // The editor tabs or, without a configuration, the status text go in the NORTH region.
	        if(configTabs == null)
	            contentPanel.add(createMessageArea(), BorderLayout.NORTH);
	        else
	            contentPanel.add(configTabs, BorderLayout.NORTH);
	    }
	    return contentPanel;
	}

	/**
	 * Creates the panel of buttons found at the bottom of the window.
	 * @return the button panel
	 */
	private JPanel createButtonPanel()
	{

		if (buttonPanel == null)
		{
			buttonPanel = new JPanel();
			buttonPanel.add(getQuitButton());
			
			if(configTabs != null)
			{
			    applyButton = new JButton("Apply");
                buttonPanel.add(applyButton);
                
                // Commits the configuration object only when the panel's apply returns true, which
                // MediaConfigPanel.apply always does, so every click commits. A commit failure is
                // logged at INFO and the panel keeps its selections.
                applyButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        logger.info("actionPerformed()");
                        if (configTabs.apply())
                        {
                            try
                            {
                                configurationObject.apply();
                            }
                            catch (ConfigurationServiceException cse)
                            {
                                logger.log(Level.INFO,"failed to apply",cse);
                            }
                        }
                    }
                });
			    resetButton = new JButton("Reset");
                buttonPanel.add(resetButton);

                resetButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        logger.info("actionPerformed()");
                        // Re-selects the buttons from the values now in the configuration object,
                        // dropping clicks that were not applied.
                        configTabs.reset();
                    }
                });
			}
		}
		return buttonPanel;
	}

    
    private JButton getQuitButton()
    {
        if (quitButton == null)
        {
            quitButton = new JButton();
            quitButton.setText("QUIT");
            quitButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    logger.info("actionPerformed()");
                    close();
                }
            });
        }
        
        return quitButton;
    }
    
    
    private JTextArea createMessageArea()
    {
        if (messageArea == null)
        {
            messageArea = new JTextArea();
            messageArea.setText("The MoveMedia service is running.  Press [QUIT] to shut down the service.");
            messageArea.setBackground(SystemColor.window);
            messageArea.setEditable(false);
            messageArea.setLineWrap(true);
            messageArea.setWrapStyleWord(true);
        }
        
        return messageArea;
    }
   
    /**
     * Disposing the dialog ends its modal show; the owner frame is disposed with it so no window
     * is left behind.
     */
    private void close()
    {
        dispose();
        ownerFrame.dispose();
    }

    /**
     * Wraps a single MediaConfigPanel in one tab and forwards apply and reset to it.
     */
    private static class MoveMediaConfigTabPanel extends JPanel
    {
        private MediaConfigPanel configPanel;

        public MoveMediaConfigTabPanel(ConfigurationObject configurationObject)
        {
            configPanel = new MediaConfigPanel(configurationObject);

            JTabbedPane tabbedPane = new JTabbedPane();
            tabbedPane.addTab("MoveMedia Service", null, configPanel,
                    "Set up MoveMedia service");
            
            add(tabbedPane);
        }

        public boolean apply()
        {
            logger.info("MoveMediaServiceConfigDialog apply");
            return configPanel.apply();
        }

        public void reset()
        {
            configPanel.reset();
        }
        
        
    }

}
