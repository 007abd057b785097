package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;

/**
 * <p>Title: MoveButtonListener</p>
 * <p>Description: Listener for column's arrangement buttons in output schema panel.</p>
 */

public class MoveButtonListener implements ActionListener {


    /**
     * Reference to the parent window.
     */
    private SEDToolView frame;


    /**
     * Constructor
     * @param frame the parent window.
     */
    public MoveButtonListener(SEDToolView frame) {
        this.frame = frame;
    }


    /**
     * Method using when a action is detected.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {
         // Only "up" and "down" are handled. Behaviour with no selected column is left to the
         // frame's move methods.
         if (e.getActionCommand().equals("up")) {
             frame.moveSelectedColUp();
         }
         if (e.getActionCommand().equals("down")) {
             frame.moveSelectedColDown();
         }
    }
}
