package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.IdView;

/**
 * <p>Title: IdListener</p>
 * <p>Description: All listener for IdView window associated with the Id modification.</p>
 */

public class IdListener implements ActionListener{

    /**
     * Reference to the associated IdView window
     */
    private IdView idView;

    /**
     * Constructor.
     * @param idView a reference to the IdView object
     */
    public IdListener(IdView idView){
        this.idView = idView;
    }

    /**
     * method using when a button is clicked.
     * @param e the Event
     */
    public void actionPerformed(ActionEvent e){

        //validation of the Id
        if (e.getActionCommand().equals("ok")) {

            // The OK steps run in order. setExpression must run before getExpression so that the
            // empty column receives the newly stored expression, not the old one.
            idView.getColumnEntry().setIsIdTreatment(true);
            idView.getColumnEntry().setIdIcon(true);
            idView.getColumnEntry().selectEmptyItem();
            idView.setVisible(false);
            idView.setExpression();
            idView.getColumnEntry().setTextOfEmptyCol(idView.getExpression());
            //Enable the save or save as buttons for workspace (because an action was detected).
            idView.getColumnEntry().getUniForm().setIsModified(true);
        }

        //suppresion of the Id
        if (e.getActionCommand().equals("desactivate")) {
            //the Id treatement is not requiered.
            idView.getColumnEntry().setIsIdTreatment(false);
            // Deactivation clears the Id flag and icon but leaves the stored expression and the
            // column text untouched.
            idView.getColumnEntry().setIdIcon(false);
            //Enable the save or save as buttons for workspace (because an action was detected).
            idView.getColumnEntry().getUniForm().setIsModified(true);
            idView.setVisible(false);
        }

        //cancel selection: the current window is hidden and the previous expression is restored.
         if(e.getActionCommand().equals("cancel")) {
            // Cancel restores the previous expression and does not mark the workspace modified.
            idView.setVisible(false);
            idView.resetExpression();

        }

    }
}
