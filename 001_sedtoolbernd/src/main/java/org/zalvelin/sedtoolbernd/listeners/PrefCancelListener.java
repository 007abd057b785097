package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.PrefView;

/**
 * <p>Title: PrefCancelListener</p>
 * <p>Description: Listener for preference window's cancel button</p>
 */

public class PrefCancelListener implements ActionListener {

    /**
     * Reference to the preference frame.
     */
    public PrefView frame;

    /**
     * Constructor.
     * @param frame the preference frame.
     */
    public PrefCancelListener(PrefView frame){
        this.frame = frame;
    }

    /**
     * The window is disposed without saveConf, so changes made in it are dropped.
     */
    public void actionPerformed(ActionEvent e){
        //Close the Preference frame
        frame.dispose();
    }
}
