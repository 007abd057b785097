package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.DropView;
import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;

/**
 * UniFormDropListener class
 * Display the DropView Window
 * Listen to the event on the Uniformisation view Drop Constraint button
 *
 */
public class UniFormDropListener implements ActionListener {
	
	/** VOCatalogUniformisation
	 */
	private VOCatalogUniformisation frame;
	
	/**
	 * Default Constructor
	 * 
	 * @param frame VOCatalogUniformisation
	 */
	public UniFormDropListener(VOCatalogUniformisation frame) {
		this.frame = frame;
	}
	
	/**
	 * Event Handler
	 * 
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		// The DropView is created on the first click and stored on the VOCatalogUniformisation.
		// Later clicks show the same window again, with its earlier state.
		if(frame.getDropConstraintView() != null) {
			frame.getDropConstraintView().show();
		} else {
			DropView dropConstraintView = new DropView(frame);
			dropConstraintView.show();
			frame.setDropConstraintView(dropConstraintView);
		}
	}

}
