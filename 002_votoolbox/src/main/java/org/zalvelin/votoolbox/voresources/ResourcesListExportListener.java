/*
 * Hands its action to the view's exportAsASCII call; the event is ignored, so any button or menu
 * item can trigger it.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResourcesListExportListener implements ActionListener {

	private ListResourcesView listResourcesView;
	
	public ResourcesListExportListener(ListResourcesView listResourcesView) {
		this.listResourcesView = listResourcesView;
	}
	
	public void actionPerformed(ActionEvent e){
		
		listResourcesView.exportAsASCII();
		
	}
	
}
