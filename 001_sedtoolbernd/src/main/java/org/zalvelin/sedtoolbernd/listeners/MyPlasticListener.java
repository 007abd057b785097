package org.zalvelin.sedtoolbernd.listeners;

import javax.swing.SwingUtilities;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;
import org.zalvelin.votoolbox.plastic.PlasticEventsListener;

/**
 * <p>Title: MyPlasticListener</p>
 * <p>Description: Manage the plastic events.</p>
 */

public class MyPlasticListener implements PlasticEventsListener {

    /**
     * Reference to the main windows, which is necessary for update resources list with plastic.
     */
    private SEDToolView sedToolView;


    /**
     * Constructor
     * @param sedToolView the SEDToolView object.
     */
    public MyPlasticListener(SEDToolView sedToolView){
        this.sedToolView = sedToolView;
    }


    /**
     * Manage the plastic events.
     * This method is called when an application is registered or unregistered on the Hub.
     */
    public void applicationRegOrDereg (){
        // This runs on every registration and deregistration on the hub, and each call asks the
        // main window to update its plastic resources list, on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                sedToolView.updatePlasticResourcesList();
            }
        });

    }




}
