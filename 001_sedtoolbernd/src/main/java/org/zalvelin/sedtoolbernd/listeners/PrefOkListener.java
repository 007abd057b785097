package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.PrefView;

/**
 * <p>Title: PrefOkListener</p>
 * <p>Description: Listener for preference window's ok button</p>
 */

public class PrefOkListener implements ActionListener {

    /**
     * Reference to the preference frame.
     */
    public PrefView frame;

    /**
     * Constructor.
     * @param frame the preference frame.
     */
    public PrefOkListener(PrefView frame){
        this.frame = frame;
    }

    /**
     * The configuration is saved before the window is closed, so OK keeps the edits that Cancel
     * would drop.
     */
    public void actionPerformed(ActionEvent e){
        //Save the current configuration
        frame.saveConf();
        //Close the Preference frame
        frame.dispose();
    }
}
