/*
 * Modal dialog that shows one of two things. Given a ConfigurationObject, it shows a tabbed
 * MediaConfigPanel with Apply, Reset and QUIT buttons. Given null, it shows a read-only message
 * with QUIT only. Its owner is an undecorated, zero-size JFrame placed off screen, and activating
 * that frame brings the dialog to the front. Apply applies the configuration object only after the
 * panel's own apply reports success. Closing or quitting disposes only the dialog.
 */
package com.dratetro.dms.archiveservice;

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

@SuppressWarnings("serial")
public class ArchiveServiceConfigDialog extends JDialog
{
    private final static Logger logger = Logger.getLogger(ArchiveServiceConfigDialog.class.getPackage().getName());

    private JFrame ownerFrame = null;
    private JPanel contentPanel = null;
    private JPanel buttonPanel = null;

    private JButton applyButton = null;
    private JButton resetButton = null;
    private JButton quitButton = null;
    /**
     * Set, along with configuration, only when a non-null config is given; the content and button
     * panels choose their layout from it.
     */
    private ConfigPanelTab configPanel = null;
    private ConfigurationObject configuration = null;
    
    private JTextArea messageArea = null;

    public ArchiveServiceConfigDialog(ConfigurationObject config) 
    {
        super(new JFrame());
        
        // The cast holds because the constructor passed a new JFrame as owner.
        ownerFrame = (JFrame)getOwner();
        
        ownerFrame.setResizable(false);
        // Must happen before showOwner makes the frame visible, because a frame can be made
        // undecorated only while it is not displayable.
        ownerFrame.setUndecorated(true);
        
        if (config != null)
        {
            configuration = config;
            configPanel = new ConfigPanelTab(config);
        }

        ownerFrame.addWindowListener(new WindowAdapter() 
        {
            public void windowActivated(WindowEvent e) 
            {
                toFront();
            }
        });
        
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent ev) 
            {
                closeDialog();
            }
        });

        // Runs after configPanel is set, because building the content depends on it.
        initDialog();
    }   

    protected void showOwner() 
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Places the frame past the screen edge; on a 1920x1080 screen that is (2020, 2080).
        // Together with a zero size, this keeps the frame out of sight while it carries the
        // dialog's title.
        ownerFrame.setLocation(screenSize.width + 100, screenSize.height + 1000);
        ownerFrame.setSize(0, 0);
        ownerFrame.setTitle(getTitle());
        ownerFrame.setVisible(true);
    }

    private void initDialog() 
    {
        // Modal, so a show call blocks its caller until the dialog is disposed.
        setModal(true);
        setResizable(true);
        setName("ServiceRunningDialog");
        setTitle("Auto");
        // Size, preferred size and minimum size all use 650x680, so the dialog can grow but not
        // shrink below that.
        Dimension size = new Dimension(650, 680);
        setSize(size);
        setPreferredSize(size);
        setMinimumSize(size);
        setContentPane(getContentPanel());
        // A second closing listener besides the constructor's; this one also logs before closing.
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent e) 
            {
                logger.info("windowClosing()");
                closeDialog();
            }
        });
        // The owner is shown during construction, before the dialog itself is shown.
        showOwner();
    }

    private JPanel getContentPanel() 
    {
        // Built once; later calls return the same panel.
        if (contentPanel == null) 
        {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            // Buttons go at the bottom; the top holds either the config tab or the message.
            contentPanel.add(getButtonPanel(), BorderLayout.SOUTH);
            if (configPanel == null) 
            {
                contentPanel.add(getMessageArea(), BorderLayout.NORTH);
            }
            else 
            {
                contentPanel.add(configPanel, BorderLayout.NORTH);
            }
        }
        return contentPanel;
    }

    private JPanel getButtonPanel() 
    {
        if (buttonPanel == null) 
        {
            buttonPanel = new JPanel();
            buttonPanel.add(getQuitButton());

            // Apply and Reset exist only when there is a config panel to act on.
            if (configPanel != null) 
            {
                applyButton = new JButton("Apply");
                buttonPanel.add(applyButton);
                applyButton.addActionListener(new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e) 
                    {
                        logger.info("actionPerformed()");
                        // If the panel's apply returns false, the configuration object is not
                        // applied.
                        if (configPanel.applyChanges())
                        {
                            try
                            {
                                // An apply failure is logged and printed, and the dialog stays
                                // open.
                                configuration.apply();
                            }
                            catch (ConfigurationServiceException e1)
                            {                                
                                logger.log(Level.FINE, e1.getMessage(), e1);
                                e1.printStackTrace();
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
                        // Resets only the panel; the configuration object is left as it is.
                        configPanel.resetChanges();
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
                    // Disposing ends the modal show, which in application mode lets ArchiveService
                    // exit.
                    closeDialog();
                }
            });
        }

        return quitButton;
    }

    private JTextArea getMessageArea() 
    {
        if (messageArea == null) 
        {
            messageArea = new JTextArea();
            messageArea.setText("The Archive service is running.  Press [QUIT] to shut down the service.");
            messageArea.setBackground(SystemColor.window);
            messageArea.setEditable(false);
            messageArea.setLineWrap(true);
            messageArea.setWrapStyleWord(true);
        }
        return messageArea;
    }

    private void closeDialog() 
    {
        // Disposes only the dialog; the hidden owner frame is not disposed here.
        dispose();
    }

    /**
     * Puts a single MediaConfigPanel in a one-tab pane. Being static, it uses the outer class's
     * static logger.
     */
    private static class ConfigPanelTab extends JPanel 
    {
        private MediaConfigPanel mediaPanel;

        public ConfigPanelTab(ConfigurationObject config) 
        {
            super();
            
            mediaPanel = new MediaConfigPanel(config);
            
            JTabbedPane tabPane = new JTabbedPane();
            tabPane.addTab("Avid Archive Service", null, mediaPanel, "Set up Archive service");
            add(tabPane);
        }

        public boolean applyChanges() 
        {
            logger.info("ArchiveServiceConfigDialog apply");
            // Its result decides whether the Apply handler goes on to apply the configuration
            // object.
            return mediaPanel.apply();
        }

        public void resetChanges() 
        {
            mediaPanel.reset();
        }
    }
}
