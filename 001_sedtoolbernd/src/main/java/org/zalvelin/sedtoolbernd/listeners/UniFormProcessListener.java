package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.UniformisationView;
import org.zalvelin.sedtoolbernd.threads.ResourcesUniformisation;

/**
 * UniFormProcessListener class
 * Launch the ResourcesUniformisation thread
 * Listen to the event on the Uniformisation View Process button
 *
 */
public class UniFormProcessListener implements ActionListener {
	
	/** UniformisationView
	 */
	public UniformisationView frame;
	
	/**
	 * Default constructor
	 * 
	 * @param frame UniformisationView
	 */ 
	public UniFormProcessListener(UniformisationView frame) {
		this.frame = frame;
	}
	
	/**
	 * Event handler
	 * 
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		// Each click starts a new ResourcesUniformisation thread on this view, so processing runs
		// off the event thread. A click during a run starts another run.
		ResourcesUniformisation thread = new ResourcesUniformisation(frame);
		thread.start();
	}

}
