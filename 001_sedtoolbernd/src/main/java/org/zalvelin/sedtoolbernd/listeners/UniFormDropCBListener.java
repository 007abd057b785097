package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.zalvelin.sedtoolbernd.gui.UniformisationView;

/**
 * UniFormDropCBListener class
 * Listen to the event on one drop CheckBox in the Drop Constraint Panel
 *
 */
public class UniFormDropCBListener implements ActionListener {
	
	/** UniformisationView
	 */
	private UniformisationView uniView;
	
	/**
	 * Default Constructor
	 * 
	 * @param uniView UniformisationView 
	 */
	public UniFormDropCBListener(UniformisationView uniView) {
		this.uniView = uniView;	
	}
	
	/**
	 * Event handler
	 * 
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		JCheckBox dropCB = (JCheckBox) e.getSource();
		
		// Any toggle, check or uncheck, marks the view as modified. The source is cast to
		// JCheckBox, so attach this listener only to checkboxes.
		uniView.setIsModified(true);
	}

}
