/*
 * Toggles the view's display mode, then refreshes so that the list is redrawn in the new mode; the
 * event is ignored.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResourcesListSwitchListener implements ActionListener {

	public ListResourcesView listResources;
	
	public ResourcesListSwitchListener(ListResourcesView listResources){
		this.listResources = listResources;
	}
	
	
	public void actionPerformed(ActionEvent e){
		
		listResources.switchDisplayMode();
		listResources.refresh();
		
	}
	
}
