/*
 * Forwards its action to the view's redo call and ignores the event itself.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResourcesListRedoListener implements ActionListener {

	ListResourcesView listResources;
	
	public ResourcesListRedoListener(ListResourcesView listResources){
		
		this.listResources = listResources;
		
	}
	
	public void actionPerformed(ActionEvent e){
		
		listResources.redo();
		
	}
	
}
