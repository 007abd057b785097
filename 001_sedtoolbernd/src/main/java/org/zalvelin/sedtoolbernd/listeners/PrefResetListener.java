package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.PrefView;

/**
 * <p>Title: PrefResetListener</p>
 * <p>Description: Listener for preference window's reset button</p>
 */

public class PrefResetListener implements ActionListener {

    /**
     * Reference to the preference frame.
     */
    public PrefView frame;

    /**
     * Constructor.
     * @param frame the preference frame.
     */
    public PrefResetListener(PrefView frame){
        this.frame = frame;
    }

    /**
     * Load default configuration
     */
    public void actionPerformed(ActionEvent e){
        // Reset only loads default.properties through loadConf. Saving is left to the OK button's
        // saveConf.
        frame.loadConf("default.properties");
    }
}
