package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;

/**
 * <p>Title: OutputSchemaDelColListener</p>
 * <p>Description: Listener for button delete column in schema panel.</p>
 */

public class OutputSchemaDelColListener implements ActionListener {


    /**
     * Reference to the parent window.
     */
    private SEDToolView frame;


    /**
     * Constructor.
     * @param frame the parent window.
     */
    public OutputSchemaDelColListener(SEDToolView frame) {
        this.frame = frame;
    }


    /**
     * Method using when a action is detected.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {
        // The action command is not checked, so any source this listener is attached to deletes
        // the currently selected column.
        frame.delSelColFromOutputSchema();
    }
}
