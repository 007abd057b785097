/*
 * Sets the status of the selected resources from the action command after calling
 * copieUndoCurrentList; "normal", "relevant" and "trash" map to the normal, selected and
 * blacklisted constants.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.votoolbox.workspace.WorkspaceResource;

public class ResourcesListStatusListener implements ActionListener {

	ListResourcesView listResources;
	
	public ResourcesListStatusListener(ListResourcesView listResources){
		this.listResources = listResources;
	}
	
	
	public void actionPerformed(ActionEvent e){
		
		listResources.copieUndoCurrentList();
		
		// Any other command leaves statuses unchanged, and unlike the flag listener no refresh
		// follows.
		if (e.getActionCommand().equals("normal")){
			listResources.setStatus(listResources.getSelectedResources(),WorkspaceResource.STATUS_NORMAL);
		}
		if (e.getActionCommand().equals("relevant")){
			listResources.setStatus(listResources.getSelectedResources(),WorkspaceResource.STATUS_SELECTED);
		}
		if (e.getActionCommand().equals("trash")){
			listResources.setStatus(listResources.getSelectedResources(),WorkspaceResource.STATUS_BLACKLISTED);
		}
		
	}
	
}
