package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;

/**
 * WorkspaceSaveListener class
 * Display a save box if the current workspace has not already saved
 * Save the current workspace int a .xml file.
 * Listen the event on the upper bar menu in SEDToolView
 *
 */
public class WorkspaceSaveListener implements ActionListener {
	
	/** SEDToolView
	 */
	private SEDToolView frame;
	
	/**
	 * Default constructor
	 * 
	 * @param frame the SEDTOolView
	 */
	public WorkspaceSaveListener(SEDToolView frame) {
		this.frame = frame;
	}
	
	/**
	 * Save the current workspace.
	 * Listen the event on the 'Save' button
	 * 
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		// An empty workspace path is taken to mean the workspace was never saved, so a target file
		// is asked for first. Otherwise it is saved to the known path. getWorkspacePath must not
		// return null, or equals throws.
		if(frame.getWorkspacePath().equals("")) {
			UIManager.put("FileChooser.saveButtonText","Save");
            UIManager.put("FileChooser.openButtonText","Load");
            UIManager.put("FileChooser.cancelButtonText","Cancel");
            UIManager.put("FileChooser.updateButtonText","Refresh");
            UIManager.put("FileChooser.helpButtonText","Help");
            UIManager.put("FileChooser.saveButtonToolTipText","Save file");
            UIManager.put("FileChooser.filesOfTypeLabelText","Files of type:");
            UIManager.put("FileChooser.fileNameLabelText","File name:");
           
			// No XML filter is set on this chooser, so any file type can be picked.
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setDialogTitle("Save");
	        int choice = fileChooser.showSaveDialog(frame);
	        
	        File workspaceFile = fileChooser.getSelectedFile();
	        
			// After Cancel or with no selection nothing is written.
			if(choice == JFileChooser.APPROVE_OPTION && workspaceFile != null) {
				frame.workspaceSave(workspaceFile);
			}
		} else {
			frame.workspaceSave();
		}
	}

}
