package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.UniformisationView;

/**
 * UniFormCloseListener class
 * Close the uniformisation GUI
 * Listen to the event on Resource List Panel Exit Button
 *
 */
public class UniFormCloseListener implements ActionListener {
	
	/** UniformisationView
	 */
	private UniformisationView uniForm;
	
	/**
	 * Default Constructor
	 * 
	 * @param uniForm UniformisationView
	 */
	public UniFormCloseListener(UniformisationView uniForm) {
		this.uniForm = uniForm;
	}
	
	/**
	 * Event Handler
	 * 
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		// The main frame's synchronize-save runs before the view is hidden. The view is only
		// hidden, not disposed, so it can be shown again.
		uniForm.getMainFrame().uniFormSynchronizeSave();
		uniForm.setVisible(false);
	}

}
