package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import org.zalvelin.sedtoolbernd.gui.ColumnEntry;

/**
 * <p>Title: ColumnEntryCoBListener</p>
 * <p>Description: Listener for entry column combo box.</p>
 *                 Listen all the events on the comboBox.
 */

public class ColumnEntryCoBListener implements ActionListener {

    /**
     * Reference to ColumnEntry object.
     */
    private ColumnEntry columnEntry;

    /**
     * Constructor of the comboBox listener.
     * @param columnEntry.
     */
    public ColumnEntryCoBListener(ColumnEntry columnEntry) {
            // Every combo box action, even reselecting the same item, marks the main frame as
            // modified.
            this.columnEntry = columnEntry;
    }


    /**
     * Method using when a action is detected.
     * @param e the event (contains action on the comboBox)
     */
    public void actionPerformed(ActionEvent e) {
         //Get index for comboBox.
         int selectedIndex = ((JComboBox) e.getSource()).getSelectedIndex();

         //reset arithmetic panel if the current selected line of the comboBox is the Arithmetic panel.
         if(selectedIndex == 0) {
             // Index 0 is the arithmetic line of the combo box, so choosing it shows the
             // arithmetic icon. Any other index, including -1 when nothing is selected, hides it.
             columnEntry.setAritIcon(true);
         }
         else {
             columnEntry.setAritIcon(false);
         }

         //Enable the save or save as buttons for workspace
         columnEntry.getUniForm().getMainFrame().setIsModified(true);
    }
}
