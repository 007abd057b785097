package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;
import org.zalvelin.sedtoolbernd.misc.XmlFilter;

/**
 * WorkspaceSaveAsListener class
 * Display the saving window and save the .xml file
 * Listen to the event on the upper bar menu of SEDToolView (Save As)
 *
 */
public class WorkspaceSaveAsListener implements ActionListener {
	
	/** SEDToolView
	 */
	private SEDToolView frame;
	
	/**
	 * Default constructor
	 * 
	 * @param frame SEDTOolView
	 */
	public WorkspaceSaveAsListener(SEDToolView frame) {
		this.frame = frame;
	}
	
	/**
	 * Event handler
	 * Display the FileChooser in order to save the .xml file
	 * 
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		// UIManager keys are global Swing defaults. Setting them here changes button and label
		// texts for every JFileChooser created afterwards in the application, not just this one.
		UIManager.put("FileChooser.saveButtonText","Save");
        UIManager.put("FileChooser.openButtonText","Load");
        UIManager.put("FileChooser.cancelButtonText","Cancel");
        UIManager.put("FileChooser.updateButtonText","Refresh");
        UIManager.put("FileChooser.helpButtonText","Help");
        UIManager.put("FileChooser.saveButtonToolTipText","Save file");
        UIManager.put("FileChooser.filesOfTypeLabelText","Files of type:");
        UIManager.put("FileChooser.fileNameLabelText","File name:");
        
		// The chooser is built after the UIManager keys are set, so it picks up those texts.
		JFileChooser fileChooser = new JFileChooser();
		XmlFilter xmlFilter = new XmlFilter();
		fileChooser.addChoosableFileFilter(xmlFilter);
		fileChooser.setFileFilter(xmlFilter);
		
		fileChooser.setDialogTitle("Save");
        int choice = fileChooser.showSaveDialog(frame);
        
        File workspaceFile = fileChooser.getSelectedFile();
        
		// Cancel or a null selection means nothing is saved. After a save, the Save item is enabled
		// so later plain saves are offered.
		if(choice == JFileChooser.APPROVE_OPTION && workspaceFile != null) {
			frame.getSaveWorkspaceItem().setEnabled(true);
			frame.workspaceSave(workspaceFile);
		}
	}

}
