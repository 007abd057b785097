package org.zalvelin.sedtoolbernd.listeners;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;
import org.zalvelin.votoolbox.workspace.OutputSchemaColumn;

/**
 * <p>Title: ColumnsListListener</p>
 * <p>Description: Listener for the table which list the columns of the output catalog.</p>
 */

public class ColumnsListListener implements ListSelectionListener {

    /**
     * Reference to the parent window.
     */
    private SEDToolView frame;


    /**
     * Constructor
     * @param frame parent window.
     */
    public ColumnsListListener(SEDToolView frame) {
        this.frame = frame;
    }


    /**
     * Method using when a list selection is detected.
     * @param e the event
     */
    public void valueChanged(ListSelectionEvent e) {
        // Every list element must be an OutputSchemaColumn for this cast to succeed.
        OutputSchemaColumn outputCol = (OutputSchemaColumn)((JList)e.getSource()).getSelectedValue();
        // getSelectedValue() is null when the selection is cleared. In that case the text fields
        // keep their last values.
        if (outputCol != null) {
            frame.setTextFields(outputCol);
        }
    }
}
