package org.zalvelin.sedtoolbernd.listeners;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;
import org.zalvelin.votoolbox.plastic.HubManagement;

/**
 * <p>Title: HubListener</p>
 * <p>Description: Listener for the Hub menu item. Allow the access to the Hub Management functions.</p>
 */

public class HubListener implements ActionListener {

    /**
     * Reference to the parent window.
     */
    private SEDToolView frame;


    /**
     * Constructor.
     * @param frame parent window.
     */
    public HubListener(SEDToolView frame) {
        this.frame = frame;
    }


    /**
     * Method using when a action is detected : the event is an runHubItem or stopHubItem on one systemManagement menu.
     * runHubItem or stopHubItem allow the hub of the current application to be run and/or stop.
     * @param e the event.
     */
    public void actionPerformed(ActionEvent e) {
         // "start" and "stop" are checked independently. Any other command does nothing.
         if (e.getActionCommand().equals("start")){
            // An existing plastic configuration file is taken as the sign that another hub is
            // running. Without it the internal hub starts without asking.
            File plasticFile = HubManagement.getPlasticConfFile();

            //if the configuration file doesn't exist we run the plastic hub
            if (!plasticFile.exists()){
                // startPlasKit runs on the event thread, so the wait cursor stays until it
                // returns.
                frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                frame.getHubManagement().startPlasKit();
                //the runHubItem option has to be disable.
                frame.getRunHubItem().setEnabled(false);
                // The run and stop items are kept mutually exclusive: after a start only stop is
                // enabled.
                frame.getStopHubItem().setEnabled(true);
                frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            //if the configuration file exists : we launch a warning message
            else{
                Object[] options = {"Yes", "No","Cancel"};
                // Only Yes (0) starts the internal hub. No, Cancel and closing the dialog (-1)
                // leave the hub and the menu items as they were.
                int hubChoiceResu = JOptionPane.showOptionDialog(frame,
                                    "An other Hub has been detected, do you want to start the internal one anyway ?",
                                    "An other Hub is running",
                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                    JOptionPane.WARNING_MESSAGE,
                                    null, options,null);
                //if the answer is yes
                if (hubChoiceResu == JOptionPane.YES_OPTION){
                    frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    frame.getHubManagement().startPlasKit();
                    //the runHubItem's option has to be disable.
                    frame.getRunHubItem().setEnabled(false);
                    frame.getStopHubItem().setEnabled(true);
                    frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            }
        }

         if (e.getActionCommand().equals("stop")){
             // stopPlasKit returns true when the hub was stopped.
             boolean resu = frame.getHubManagement().stopPlasKit(frame);
             //the hub has been stopped
             if (resu) {
                //the stopHubItem has to be disable.
                frame.getRunHubItem().setEnabled(true);
                // Once the hub is stopped, only start is offered.
                frame.getStopHubItem().setEnabled(false);
             }
             //the hub is still running
             else{
                //the stopHubItem has to be enable.
                frame.getRunHubItem().setEnabled(false);
                // If the hub is still running, stop stays the only enabled item so the user can
                // try again.
                frame.getStopHubItem().setEnabled(true);
             }
         }
    }
}
