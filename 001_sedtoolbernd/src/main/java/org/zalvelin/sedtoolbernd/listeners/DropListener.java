package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;

/**
 * <p>Title: DropListener</p>
 * <p>Description: Listens the window who allow to manage constraints.</p>
 */

public class DropListener implements ActionListener{


    /**
     * Reference to the parent frame.
     */
    VOCatalogUniformisation catUniformisation;



    /**
     * Constructor.
     * @param catUniformisation parent window.
     */
    public DropListener(VOCatalogUniformisation catUniformisation) {
        // The catalogue object supplies both the constraint window and the parent frame used
        // below.
        this.catUniformisation = catUniformisation;
    }

    /**
     * Listen the ok and cancel buttons of the constraint window.
     */
    public void actionPerformed(ActionEvent e) {
        //selected OK: the current window is hidden and the constraint is validate.
		if(e.getActionCommand().equals("ok")) {
            // On OK the window is hidden and setExpression keeps the edited constraint. Only this
            // branch marks the parent frame as modified.
            catUniformisation.getDropConstraintView().setVisible(false);
            catUniformisation.getDropConstraintView().setExpression();

            //Enable the save or save as buttons for workspace (because an action was detected).
            catUniformisation.getParentFrame().setIsModified(true);
        }


        //cancel selection: the current window is hidden and the previous expression is restored.
		if(e.getActionCommand().equals("cancel")) {
            // On Cancel resetExpression restores the last kept constraint, and the workspace stays
            // unmodified.
            catUniformisation.getDropConstraintView().setVisible(false);
            catUniformisation.getDropConstraintView().resetExpression();
        }
	}

}
