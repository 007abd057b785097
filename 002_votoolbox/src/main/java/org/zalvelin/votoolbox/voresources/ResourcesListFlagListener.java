/*
 * Flags or unflags the selected resources according to the action command after calling
 * copieUndoCurrentList, then refreshes the view.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResourcesListFlagListener implements ActionListener {

	private ListResourcesView listResources;
	
	public ResourcesListFlagListener(ListResourcesView listResources) {
		this.listResources = listResources;
	}
	
	public void actionPerformed(ActionEvent e){
		
		listResources.copieUndoCurrentList();
		
		// Only "flag" and "deflag" change anything; any other command still runs the snapshot call
		// and the refresh.
		if (e.getActionCommand().equals("flag"))
			listResources.setFlagged(listResources.getSelectedResources(), true);
		if (e.getActionCommand().equals("deflag"))
			listResources.setFlagged(listResources.getSelectedResources(), false);
		
		listResources.refresh();
		
	}
	
}
