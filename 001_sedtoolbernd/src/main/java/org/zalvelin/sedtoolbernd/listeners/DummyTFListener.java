package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.PrefView;

/**
 * <p>Title: DummyTFListener</p>
 * <p>Description: Listen de dummyRB (custom fill) and enables the associated TextField.</p>
 */

public class DummyTFListener implements ActionListener {

    /**
     * Reference to the parent window.
     */
    private PrefView frame;


    /**
     * Constructor.
     * @param frame parent window.
     */
    public DummyTFListener(PrefView frame) {
        this.frame = frame;
    }

    /**
     * Disables (if radioButton is false) or enables (if is true) the TextField of the custom dummy.
     * @param e the Event.
     */
    public void actionPerformed(ActionEvent e) {
        // The field is enabled only while the custom fill button is selected. Swing sends no
        // action event to a radio button deselected by its group, so this listener must also sit
        // on the other fill buttons for the field to be disabled.
        if (frame.getDummyRB().isSelected()){
            frame.getDummyTF().setEnabled(true);
        }
        else {
            frame.getDummyTF().setEnabled(false);
        }
    }
}
