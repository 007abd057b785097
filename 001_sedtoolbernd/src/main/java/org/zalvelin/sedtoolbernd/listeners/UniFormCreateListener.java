package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;
import org.zalvelin.sedtoolbernd.threads.ResourcesListGenerator;

/**
 * UniFormCreateListener
 * Launch the ResourcesListGenerator thread
 * Listen to the event on IVOA resources panel CreateList Button
 *
 */
public class UniFormCreateListener implements ActionListener {
	
	/** SEDToolView
	 */
	private SEDToolView frame;
	
	/**
	 * Default constructor
	 * 
	 * @param frame SEDToolView
	 */
	public UniFormCreateListener(SEDToolView frame) {
		this.frame = frame;
	}
	
	/**
	 * Event handler
	 * 
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		// Every click starts a new ResourcesListGenerator thread, so the work runs off the event
		// thread. Clicking again while one is running starts another.
		ResourcesListGenerator thread = new ResourcesListGenerator(frame);
		thread.start();
	}
}
