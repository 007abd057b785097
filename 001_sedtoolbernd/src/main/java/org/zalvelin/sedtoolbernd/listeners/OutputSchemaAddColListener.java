package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;

/**
 * <p>Title: OutputSchemaAddColListener</p>
 * <p>Description: Listener for buttons add and modify column in schema panel.</p>
 */

public class OutputSchemaAddColListener implements ActionListener {

    /**
     * Reference to the parent window.
     */
    private SEDToolView frame;


    /**
     * Constructor.
     * @param frame the parent window.
     */
    public OutputSchemaAddColListener(SEDToolView frame) {
        this.frame = frame;
    }


    /**
     * Method using when a action is detected.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {
        // All four fields are read before the command is checked. "add" and "edit" therefore
        // receive the same current values, and any other command reads them and does nothing.
        String name = frame.getOutputSchemaColName();
        String ucd = frame.getOutputSchemaColUCD();
        String unit = frame.getOutputSchemaColUnit();
        String pattern = frame.getOutputSchemaColPattern();
        if (e.getActionCommand().equals("add")) {
                frame.addColToOutputSchema(name, ucd, unit, pattern);
        }
        if (e.getActionCommand().equals("edit")) {
            frame.editColToOutputSchema(name, ucd, unit, pattern);
        }
    }
}
