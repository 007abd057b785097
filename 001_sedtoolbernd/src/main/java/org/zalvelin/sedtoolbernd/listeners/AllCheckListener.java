package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

import org.zalvelin.sedtoolbernd.gui.UniformisationView;
import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;

/**
 * <p>Title: AllCheckListener</p>
 * <p>Description: Listener for the JCheck situated in the table's header.
 * with this Checkbox we can select or unselect all the catalogues and columns.</p>
 */

public class AllCheckListener implements ActionListener {

    /**
     * Reference to the parent window
     */
    UniformisationView frame;


    /**
     * Constructor
     * @param frame parent window.
     */
    public AllCheckListener(UniformisationView frame) {
        this.frame = frame;
    }


    /**
     * Method using when a action is detected.
     * The actionistening component are CheckBox for added/deleted catalogues.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {
        // The header checkbox is the event source. Its state is copied to every catalogue's own
        // checkbox, so all rows end up matching the header whichever way it was toggled.
        JCheckBox allCheckCB = (JCheckBox) e.getSource();
        Vector uniResourcesV = frame.getCatEntries();
        for (int i = 0; i < uniResourcesV.size(); i++) {
            // Every element of getCatEntries() must be a VOCatalogUniformisation, or this cast
            // throws ClassCastException.
            VOCatalogUniformisation uniResource = (VOCatalogUniformisation) uniResourcesV.get(i);
            JCheckBox activeCB = uniResource.getSelectedCB();
            activeCB.setSelected(allCheckCB.isSelected());
        }
        // With an empty catalogue list nothing changes except this layout validation.
        frame.validate();
    }
}
