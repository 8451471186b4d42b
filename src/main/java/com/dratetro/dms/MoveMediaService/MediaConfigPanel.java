/*
 * Builds a Swing editor for the media error settings and writes the choices back into the
 * configuration object. Each configuration property whose value splits on colons into two or three
 * fields becomes a row. The row has a label from the second field and a group of radio buttons
 * named "1", "2" and "3" for Ok, Warning and Error. Two-field rows offer all three buttons;
 * three-field rows offer only Ok and Warning. The constructor builds the rows, then
 * restoreSelections ticks the button named by each first field. apply reads the ticked names back
 * into "selection:label" strings, reset repeats the restore, and registered dirty listeners are
 * told of every button click.
 */
package com.dratetro.dms.MoveMediaService;

import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.IConfigurationProperty;
import com.dratetro.workgroup.configuration.IConfigurationUI;
import com.dratetro.workgroup.configuration.IDirtyListener;
import com.dratetro.workgroup.configuration.IDirtyNotifier;
import com.dratetro.workgroup.remoting.entry.ProductInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MediaConfigPanel extends JPanel implements IConfigurationUI, IDirtyNotifier
{
    static final long serialVersionUID = 8022033479762873404L;
    private ConfigurationObject configurationObject; // configuration
    private static final Logger logger
	= Logger.getLogger(MediaConfigPanel.class.getPackage().getName());

    JPanel optionsPanel;
    /**
     * Button group per property name, filled by createRadioPanel; apply and restoreSelections
     * reach groups only through this map, so a property without a row is never read back or
     * written.
     */
    HashMap<String, ButtonGroup> buttonGroups = new HashMap<String, ButtonGroup>();
    /**
     * Label text per property name, kept so apply can rebuild the second field of the stored
     * value.
     */
    HashMap<String, String> labelTexts = new HashMap<String, String>();
    
    /**
     * Name getSelectedValue returns when no button in a group is selected, so an untouched row is
     * written as Warning.
     */
    private final String defaultSetting = "2";
    
    /**
     * Guarded by its own monitor in addDirtyListener, removeDirtyListener and fireDirty.
     */
    private ArrayList<IDirtyListener> dirtyListeners =  new ArrayList<IDirtyListener>();
    
    public void addDirtyListener(IDirtyListener dmsdl)
    {
        synchronized(dirtyListeners)
        {
            dirtyListeners.add(dmsdl);
        }
    }
    
    public void removeDirtyListener(IDirtyListener dmsdl)
    {
        synchronized(dirtyListeners)
        {
            dirtyListeners.remove(dmsdl);
        }
    }
    
    
    /**
     * Calls each listener while holding the list's lock, so adds and removes from other threads
     * wait until the notification round ends.
     */
    private void fireDirty()
    {
        synchronized(dirtyListeners)
        {
            for (IDirtyListener dmsdl : dirtyListeners)
            {
                dmsdl.dirty(this);
            }
        }
    }


    /**
     * constructs a new MediaConfigPanel
     * 
     * @param configurationObject the configuration to edit
     */
    public MediaConfigPanel(ConfigurationObject configurationObject)
    {
    	this.configurationObject = configurationObject;
        // Rows must exist before restoreSelections runs, because it only touches groups already
        // placed in buttonGroups.
        buildLayout();
        restoreSelections();
        fireDirty();
    }


    private void buildLayout()
    {
        add(createPropertiesPanel());
    }
    


    /**
     * Lays the rows out in a two-column grid, with labels in column 0 and radio panels in column
     * 1, one gridy per accepted property. Values are split on ":", so "2:Missing file" gives a
     * full row and "1:Late file:true" gives a warning-only row. A value with one field, or with
     * more than three such as a label holding a colon, gives no row. A null or non-String value
     * throws here, and the constructor fails with it.
     */
    private JPanel createPropertiesPanel()
    {
        String labelText;
        JPanel propertiesPanel = new JPanel();

        GridBagConstraints cnst = new GridBagConstraints();
        cnst.insets = new Insets( 3, 20, 3, 3 );
        cnst.fill = GridBagConstraints.HORIZONTAL;
        cnst.anchor = GridBagConstraints.LINE_START;
        cnst.weightx = 1;

        propertiesPanel.setLayout(new GridBagLayout());

        ProductInfo productInfo = configurationObject.getProductInfo();
        
        propertiesPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder("Configure "+productInfo.m_name),
                        BorderFactory.createEmptyBorder(5,5,5,5)),
                        this.getBorder()));
        
        
        Collection<IConfigurationProperty> properties = configurationObject.getProperties();
       
        // Starts at 0 and is incremented before each row is added, so the first row sits at gridy
        // 1.
        cnst.gridy = 0;
        for (IConfigurationProperty prop : properties)
        {
        	String key = prop.getName();
            String text = (String)prop.getValue();
        
            String[] fields = text.split(":");
            if (fields.length == 2)
            {   
                // just 2 fields - value and label text; add a row with all three choices
                labelText = fields[1];
                
                cnst.gridx = 0;
                cnst.gridy++;
                propertiesPanel.add(new JLabel(labelText), cnst);
                
                labelTexts.put(key, labelText);
                cnst.gridx = 1;
                propertiesPanel.add(createRadioPanel(key, false), cnst);
            }
            else if (fields.length == 3)
            {
                // 3 fields - value, label text and warning only flag
                labelText = fields[1];

                cnst.gridx = 0;
                cnst.gridy++;
                propertiesPanel.add(new JLabel(labelText), cnst);
                
                labelTexts.put(key, labelText);
                cnst.gridx = 1;
                // Any third field, whatever its text, makes the row warning-only.
                propertiesPanel.add(createRadioPanel(key, true), cnst);
            }
        }
        return propertiesPanel;
    }


    /**
     * Builds the buttons for one row and records the group under key. With warningOnly the Error
     * button is still created but is neither grouped nor shown, so the group holds two buttons;
     * apply relies on that count to add the third field again. Each button click fires the dirty
     * notification.
     */
    private JPanel createRadioPanel(String key, boolean warningOnly)
    {
        JRadioButton button1;
        JRadioButton button2;
        JRadioButton button3;
        
        button1 = new JRadioButton("Ok");
        button1.setName("1");
        button1.setToolTipText("Continue execution");
        button1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent arg0)
            {
                fireDirty();
            }
        });

        button2 = new JRadioButton("Warning");
        button2.setName("2");
        button2.setToolTipText("Continue the job and report a warning on Production Services status");
        button2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent arg0)
            {
                fireDirty();
            }
        });
                
        button3 = new JRadioButton("Error");
        button3.setName("3");
        button3.setToolTipText("Stop the job and report an error on Production Services status");
        button3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent arg0)
            {
                fireDirty();
            }
        });
                
        
        final ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        if(!warningOnly)
        {
            group.add(button3);
        }
        
        JPanel radioPanel = new JPanel();

        radioPanel.add(button1);
        radioPanel.add(button2);
        if(!warningOnly)
        {
            radioPanel.add(button3);
        }
        
        buttonGroups.put(key, group);
        
        return radioPanel;
    }
    
    /**
     * Returns the name of the selected button, which is its stored code. With none selected, for
     * example after a restore found no matching name, it falls back to defaultSetting.
     */
    private String getSelectedValue(ButtonGroup group)
    {
        for (Enumeration<AbstractButton> e = group.getElements(); e.hasMoreElements();)
        {
            AbstractButton radioButton = e.nextElement();
            if (radioButton.isSelected())
            {
                return radioButton.getName();
            }
        }
        
        return defaultSetting;
    }

    /**
     * Selects each button whose name equals value; a value that matches no button leaves the
     * group's selection as it was. Restoring "3" into a warning-only group therefore selects
     * nothing on first load, and apply later writes "2".
     */
    private void  setSelectedValue(ButtonGroup group, String value)
    {
        for (Enumeration<AbstractButton> e = group.getElements(); e.hasMoreElements();)
        {
            AbstractButton radioButton = e.nextElement();
            if (radioButton.getName().equals(value))
            {
                radioButton.setSelected(true);
            }
        }
    }

  /**
   * Writes every row back into the MediaSettings section and always returns true; with Ok ticked
   * and label "Bad path" the value becomes "1:Bad path". Rows are visited in HashMap order. The
   * dialog's Apply button commits afterwards by calling apply on the configuration object.
   */
  public boolean apply()
    {
        logger.info("Configuration changes applied.");

    	for( String key : buttonGroups.keySet()){
    		ButtonGroup settingGroup = buttonGroups.get(key);
    		if(settingGroup == null)
    			continue;
    		
    		String selectedValue = getSelectedValue(settingGroup);
    		String labelText =  labelTexts.get(key);
    		String fullvalue = selectedValue + ":" + labelText ;
    		// Warning-only groups hold two buttons and keep their third field; full rows hold three.
    		if(  settingGroup.getButtonCount() == 2){
    			fullvalue = fullvalue + ":" + Boolean.TRUE;
    		}
    		logger.info("Wrote data to server=" + fullvalue);
    		// The stored value is selection then label, e.g. "3:Missing file" or "2:Late file:true".
    		configurationObject.addProperty("MediaSettings", key, fullvalue);
    		
    	}
        return true;
    }




    /**
     * Restore the selections from the configuration.
     */
    public void reset()
    {
        logger.info("Configuration changes reset.");

    	restoreSelections();
    }


    /**
     * Reads each property's first field and selects the matching button in that property's group,
     * skipping properties that have no row. Any exception, such as from a null or non-String
     * value, is logged at INFO and ends the pass, leaving later properties unrestored.
     */
    private void  restoreSelections()
    {
        try
        {
            Collection<IConfigurationProperty> properties = configurationObject.getProperties();
        	for (IConfigurationProperty prop : properties)
            {
            	String key = prop.getName();
                String text = (String)prop.getValue();
                String[] fields = text.split(":");
                
                if(fields.length >= 2)
                {
                    String selection = fields[0];
                    ButtonGroup settingGroup = buttonGroups.get(key);
                    if (settingGroup == null)
                        continue;
                    
                    setSelectedValue(settingGroup, selection);
                }
            }
        }
        catch (Exception cex)
        {
            logger.log(Level.INFO,"failed to set button state",cex);    
        }
        
    }
}
