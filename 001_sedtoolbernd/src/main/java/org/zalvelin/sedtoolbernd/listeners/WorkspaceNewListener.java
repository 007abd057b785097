package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;

/**
 * WorkspaceNewListener class
 * Load a new workspace event
 *
 */
public class WorkspaceNewListener implements ActionListener {
	
	/** SEDToolView
	 */
	SEDToolView sedToolView;
	
	/**
	 * Default Constructor
	 * 
	 * @param sedToolView SEDToolView
	 */
	public WorkspaceNewListener(SEDToolView sedToolView) {
		this.sedToolView = sedToolView;
	}
	
	/**
	 * Event Handler
	 * 
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		// Replacing the workspace is left entirely to SEDToolView. This listener asks nothing and
		// saves nothing first.
		sedToolView.loadNewWorkspace();
	}

}
