package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.ArithmeticView;

/**
 * <p>Title: ArithmeticListener.java</p>
 * <p>Description: Listener for the ArithmeticView window.</p>
 *                 Allow the access to the calculation panel.
 */

public class ArithmeticListener implements ActionListener {


    /**
     * Reference to the arithmeticView panel.
     */
    private ArithmeticView arithmeticView;

    /**
     * Constructor.
     * @param arithmeticView the arithmeticView panel.
     */
    public ArithmeticListener(ArithmeticView arithmeticView) {
        this.arithmeticView = arithmeticView;
    }


    /**
     * Method using when a action is detected.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {

        //selected OK : we modify the name of the colomn and the textArea while the current window is hidden.
        if(e.getActionCommand().equals("ok")) {
            // The first element of getText() becomes the empty column's text, and the full text is
            // then stored as the expression.
            arithmeticView.getColumnEntry().setTextOfEmptyCol(arithmeticView.getText()[0]);
            arithmeticView.getColumnEntry().setAritIcon(true);
            arithmeticView.getColumnEntry().selectEmptyItem();
            // The text stored here is what Cancel restores, so edits survive only after OK.
            arithmeticView.setAritExpr(arithmeticView.getText());
            arithmeticView.setVisible(false);
            arithmeticView.getColumnEntry().getUniForm().setIsModified(true);
        }
        //selected Cancel : the window is hidden
        if(e.getActionCommand().equals("cancel")) {
            // Cancel throws away unsaved edits by reloading the expression stored on the last OK.
            // It does not mark anything modified.
            arithmeticView.setText(arithmeticView.getAritExpr());
            arithmeticView.setVisible(false);
        }
    }
}
