/*
 * Forwards its action to the view's undo call; the event itself is ignored, so any control can
 * trigger it.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResourcesListUndoListener implements ActionListener {

	ListResourcesView listResources;
	
	public ResourcesListUndoListener(ListResourcesView listResources){
		
		this.listResources = listResources;
		
	}
	
	public void actionPerformed(ActionEvent e){
		
		listResources.undo();
		
	}
	
}
