package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;
import org.zalvelin.sedtoolbernd.misc.XmlFilter;

/**
 * WorkspaceLoadListener class
 * Responsible for the 'load' event on the upper bar menu in SEDToolView
 * 
 *
 */
public class WorkspaceLoadListener implements ActionListener {
	
	/** SEDToolView
	 */
	private SEDToolView frame;
	
	/**
	 * Default Constructor
	 * 
	 * @param frame SEDToolView
	 */
	public WorkspaceLoadListener(SEDToolView frame) {
		this.frame = frame;
	}
	
	/**
	 * Event handler
	 * Display the FileChooser Dialog box
	 * 
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		JFileChooser fileChooser = new JFileChooser();
		XmlFilter xmlFilter = new XmlFilter();
		fileChooser.addChoosableFileFilter(xmlFilter);
		// The XML filter is both registered and made current, so the dialog opens showing only
		// files it accepts.
		fileChooser.setFileFilter(xmlFilter);
		
		int choice = fileChooser.showDialog(frame, "Load");
		
		File file = fileChooser.getSelectedFile();
		
		// A file highlighted before Cancel stays selected, so only an approved choice is loaded.
		if(choice == JFileChooser.APPROVE_OPTION && file != null) {
			// The Save item is enabled before the load is attempted, so it stays enabled whatever
			// workspaceLoad does.
			frame.getSaveWorkspaceItem().setEnabled(true);
			frame.workspaceLoad(file);
		}
	}

}
