package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

/**
 * <p>Title: ExpressionFormListener</p>
 * <p>Description: Listener for the ADQL buttons, situated in the different windows allowing to manage convertions.</p>
 */

public class ExpressionFormListener implements ActionListener {

    /**
     * Reference to the associated textArea.
     */
    private JTextArea textArea;


    /**
     * Constructor.
     * @param textArea.
     */
    public ExpressionFormListener(JTextArea textArea) {
        this.textArea = textArea;
    }


    /**
     * Method using when a button is clicked.
     * Every button is concatened to the textArea where the cursor is or position in the end.
     * @param e the event.
     */
    public void actionPerformed(ActionEvent e) {
        // detection of the textArea information around the cursor
        String originalString = textArea.getText();
        // The action command is the text inserted. Example: text "ab", caret 1 and command "+"
        // give "a+b" with the caret at 2, just after the insertion.
        int caretPosition = textArea.getCaretPosition();
        //the cursor has a valid position
        if (caretPosition > -1) {
            //following and previous cursor text
            String beginString = originalString.substring(0, caretPosition);
            // substring(caretPosition) yields "" when the caret is at the end, so insertion there
            // is the same as appending.
            String endString = originalString.substring(caretPosition);
            //new concate string
            textArea.setText(beginString + e.getActionCommand() + endString);
            //cursor is forward with the size of the concatenation from the beginning
            textArea.setCaretPosition(caretPosition + e.getActionCommand().length());
        }
        //no cursor position, the text is appended at the end
        else {
            // When appending, the caret ends at the new text length. For example "ab" plus "+"
            // leaves the caret at 3.
            textArea.setText(originalString + e.getActionCommand());
            textArea.setCaretPosition(originalString.length() + e.getActionCommand().length());
        }
        //focus on the textArea is enable
        textArea.grabFocus();
    }
}
