package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;

/**
 * <p>Title: ExitListener</p>
 * <p>Description: Allow the user to give the choice to close the current window and application when he
 *                 selects the exit button. Save can be done.</p>
 */

public class ExitListener implements ActionListener {


    /**
     * Reference to the parent window.
     */
    private SEDToolView frame;


    /**
     * Constructor.
     * @param frame parent window.
     */
    public ExitListener(SEDToolView frame) {
        this.frame = frame;
    }


    /**
     * Method using when a action is detected : the event is an exit action on one systemManagement button.
     * @param e the event.
     */
    public void actionPerformed(ActionEvent e) {
        // With nothing modified the application exits at once, with no prompt. Plastic exit is
        // called before System.exit so it completes before the JVM stops.
        if (!frame.isModified()) {
            frame.getPlastic().exit();
            System.exit(0);
        }
        else{
            Object[] options = {"Yes", "No", "Cancel"};
            // The result is the index into options: 0 is Yes and 1 is No. Cancel (2) and closing
            // the dialog (-1) both reach the default case and the application keeps running.
            int resu = JOptionPane.showOptionDialog(frame, "Do you want to save before closing ?", "Save", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);
            switch (resu){
                //Yes: we save the workspace as File > Save workspace does, then exit.
                case JOptionPane.YES_OPTION: new WorkspaceSaveListener(frame).actionPerformed(e);frame.getPlastic().exit();System.exit(0);break;
                //No : exit without workspace save.
                case JOptionPane.NO_OPTION: frame.getPlastic().exit();System.exit(0); break;
                //Cancel : the application continue.
                default: break;
            }
        }
    }

}
