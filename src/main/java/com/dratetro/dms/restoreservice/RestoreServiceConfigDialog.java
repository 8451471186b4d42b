/*
 * Modal Swing dialog that edits the restore configuration or, when given no configuration, only
 * shows a message that the service is running. Its owner is a new undecorated JFrame moved off
 * screen at size zero, which carries the dialog's title and raises the dialog whenever it is
 * activated. With a configuration, the content is a single-tab MediaConfigPanel plus Apply, Reset
 * and QUIT buttons. Apply writes the panel into the ConfigurationObject and then applies that
 * object. Closing the window or pressing QUIT only disposes the dialog.
 */
package com.dratetro.dms.restoreservice;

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
import java.awt.event.WindowListener;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class RestoreServiceConfigDialog extends JDialog
{
    /**
     * Named after the package, so it follows that package's logging configuration.
     */
    private static final Logger logger = Logger.getLogger(RestoreServiceConfigDialog.class.getPackage().getName());
    
    /**
     * Hidden owner frame created by the constructor, used by showOwner and the activation
     * listener.
     */
    private JFrame ownerFrame = null;
    private WindowListener ownerWindowListener = null;
    
    private JPanel contentPanel = null;
    private JPanel buttonPanel = null;
    private JButton applyButton = null;
    private JButton resetButton = null;
    private JButton quitButton = null;
    private RestoreConfigPanel configPanel = null;
    private ConfigurationObject configObject = null;
    private JTextArea messageArea = null;
    
    public RestoreServiceConfigDialog(ConfigurationObject configurationObject)
    {
        // setResizable and setUndecorated are called here, before showOwner makes the frame
        // visible, since a Frame rejects setUndecorated once it is displayable.
        super(new JFrame());
        ownerFrame = (JFrame)getOwner();
        ownerFrame.setResizable(false);
        ownerFrame.setUndecorated(true);
        
        // With null, configObject and configPanel stay null, which puts the dialog in message mode
        // with only a QUIT button.
        if (configurationObject != null)
        {
            configObject = configurationObject;
            configPanel = new RestoreConfigPanel(configurationObject);
        }
        
        // Whenever the off-screen owner frame is activated, the dialog is brought in front so it
        // stays in view.
        ownerWindowListener = new WindowAdapter()
        {
            public void windowActivated(WindowEvent e)
            {
                toFront();
            }
        };
        
        ownerFrame.addWindowListener(ownerWindowListener);
        
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                closeDialog();
            }
        });
        // Must run after configPanel is set, since the content and button builders choose their
        // layout from it.
        initDialog();
    }
    
    protected void showOwner()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Places the owner past the screen's right and bottom edges, for example at (2020, 2080)
        // on a 1920x1080 screen; with size 0x0 it is not seen.
        ownerFrame.setLocation(screenSize.width + 100, screenSize.height + 1000);
        ownerFrame.setSize(0, 0);
        // The dialog's title is "Auto" here, because initDialog sets it before calling this
        // method.
        ownerFrame.setTitle(getTitle());
        ownerFrame.setVisible(true);
    }
    
    private void initDialog()
    {
        // Modal, so show in RestoreService.checkConfiguration blocks until the dialog is disposed.
        setModal(true);
        setResizable(true);
        
        setName("ServiceRunningDialog");
        setTitle("Auto");
        
        Dimension dialogSize = new Dimension(650, 680);
        setSize(dialogSize);
        setPreferredSize(dialogSize);
        // Using 650x680 as the size, preferred size and minimum size lets the user enlarge the
        // dialog but not shrink it.
        setMinimumSize(dialogSize);
        
        setContentPane(buildContentPane());
        
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                logger.info("windowClosing()");
                closeDialog();
            }
        });
        
        // Shows only the owner frame; the dialog itself stays hidden until the caller calls show.
        showOwner();
    }
    
    private JPanel buildContentPane()
    {
        // Built once; later calls return the same panel, as the button, quit and message builders
        // below also do.
        if (contentPanel == null)
        {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
    
            // Buttons go south; the north slot holds either the configuration tabs or, with no
            // configuration, the running message.
            contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
            if (configPanel == null)
            {
                contentPanel.add(createMessageArea(), BorderLayout.NORTH);
            }
            else
            {
                contentPanel.add(configPanel, BorderLayout.NORTH);
            }
        }
        
        return contentPanel;
    }
    
    private JPanel buildButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new JPanel();
           
            buttonPanel.add(createQuitButton());
            
            // Apply and Reset exist only with a configuration; message mode offers just QUIT.
            if (configPanel != null)
            {
                applyButton = new JButton("Apply");
                buttonPanel.add(applyButton);
                applyButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        logger.info("actionPerformed()");
                        // The configuration is applied only when the panel accepts its input; a
                        // ConfigurationServiceException is printed and the dialog stays open.
                        if (configPanel.applySettings())
                        {
                            try
                            {
                                configObject.apply();
                            }
                            catch (ConfigurationServiceException ce)
                            {
                                ce.printStackTrace();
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
                        // Delegates to MediaConfigPanel.reset; configObject.apply is not called
                        // here.
                        configPanel.resetSettings();
                    }
                });
            }
        }
        return buttonPanel;
    }
    
    private JButton createQuitButton()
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
                    // Only disposes the dialog; in application mode the modal show then returns
                    // and RestoreService exits the JVM.
                    closeDialog();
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
            messageArea.setText("The Restore service is running.  Press [QUIT] to shut down the service.");
            messageArea.setBackground(SystemColor.window);
            messageArea.setEditable(false);
            messageArea.setLineWrap(true); 
            messageArea.setWrapStyleWord(true);
        }
        return messageArea;
    }
    
    /**
     * Once disposed, the blocking modal show call returns to its caller.
     */
    private void closeDialog()
    {
        dispose();
    }
    
    /**
     * Wraps one MediaConfigPanel in a single-tab pane and forwards apply and reset to it.
     */
    private static class RestoreConfigPanel extends JPanel
    {
        private MediaConfigPanel mediaPanel;
        
        public RestoreConfigPanel(ConfigurationObject configurationObject)
        {
            mediaPanel = new MediaConfigPanel(configurationObject);
            
            JTabbedPane restorePane = new JTabbedPane();
            restorePane.addTab("Avid Restore Service", null, mediaPanel, "Set up Restore service");
            
            add(restorePane);
        }
        
        public boolean applySettings()
        {
            logger.info("RestoreServiceConfigDialog apply");
            // This result decides whether the Apply button goes on to call configObject.apply.
            return mediaPanel.apply();
        }
        
        public void resetSettings()
        {
            mediaPanel.reset();
        }
        
    }
    
}
