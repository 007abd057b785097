/*
 * Duplicates the selected resources in the view, first calling copieUndoCurrentList, as the flag
 * and status listeners also do before changing resources.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResourcesListDuplicateListener implements ActionListener {

	ListResourcesView listResources;
	
	public ResourcesListDuplicateListener(ListResourcesView listResources) {
		this.listResources = listResources;
	}
	
	public void actionPerformed(ActionEvent e){
		
		listResources.copieUndoCurrentList();
		listResources.duplicateSelectedResources(listResources.getSelectedResources());
		
	}
	
}
