package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

import org.zalvelin.sedtoolbernd.gui.PrefView;

/**
 * <p>Title: PrefCharacRBListener</p>
 * <p>Description: Listener for characRegistryRB and characLocalFolderRB in Preferences panel.</p>
 *                 Enables or disables textField/checkBoxes associated to each radioButton depending if
 *                 the RB is selected or not.
 */

public class PrefCharacRBListener implements ActionListener {

    /**
     * Reference to the parent window.
     */
    PrefView prefView;

    /**
     * Constructor.
     * @param prefView the parent window.
     */
    public PrefCharacRBListener(PrefView prefView){
        this.prefView = prefView;
    }


    /**
     * Disables or enables the associated components depending the radioButton selected.
     * @param e the event.
     */
    public void actionPerformed(ActionEvent e) {

        // The source must be a JRadioButton, or this cast throws ClassCastException.
        JRadioButton radioButton = (JRadioButton)e.getSource();

        // The two option groups are mutually exclusive. The selected button enables its own
        // components and disables the other's, and an unselected source flips that. Commands other
        // than "registry" and "localFolder" change nothing.
        if(e.getActionCommand().equals("registry")) {
            if (radioButton.isSelected()){
                prefView.setEnableCharacRegistry(true);
                prefView.setEnableCharacLocalFolder(false);
            }
            else{
                prefView.setEnableCharacRegistry(false);
                prefView.setEnableCharacLocalFolder(true);
            }
        }

        if(e.getActionCommand().equals("localFolder")) {
            if (radioButton.isSelected()){
                prefView.setEnableCharacRegistry(false);
                prefView.setEnableCharacLocalFolder(true);
            }
            else{
                prefView.setEnableCharacRegistry(true);
                prefView.setEnableCharacLocalFolder(false);
            }
        }
    }
}
