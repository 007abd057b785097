/*
 * Opens the description of the selected resource through its metadata object; with no selection
 * only a console message is printed.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.votoolbox.types.VOData;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

public class ResourcesListDescriptionListener implements ActionListener{

	private ListResourcesView listResources;
	
	public ResourcesListDescriptionListener(ListResourcesView listResources) {
		this.listResources = listResources;
	}
	
	public void actionPerformed(ActionEvent e){
		
		if (listResources.getSelectedResource()!=null){
			
			WorkspaceResource resource = listResources.getSelectedResource();
			VOData resourceMetadata = resource.getMetadata();
			
			// Metadata stays null until constructMetadata has run, so for a resource that is not
			// loaded yet nothing happens.
			if (resourceMetadata!=null){
				resourceMetadata.openDescription();
			}
			
		} else {
			System.out.println("No resource selected !");
		}
		
	}

}
