package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.PrefView;

/**
 * <p>Title: PrefListener</p>
 * <p>Description: Open the Preferences windows when menu button is pressed.</p>
 */

public class PrefListener implements ActionListener {

    /**
    * Constructor
    */
    public PrefListener(){}


    /**
    * Open the Preferences windows when menu button is pressed.
    */
    public void actionPerformed(ActionEvent e){
        //Open the Preferences frame
        new PrefView();
    }
}
