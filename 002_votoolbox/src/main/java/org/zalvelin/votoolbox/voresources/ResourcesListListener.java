/*
 * Handles mouse events on the resource list. A double-click loads the selected resource's metadata
 * under a wait cursor, and a popup trigger opens a menu holding a PLASTIC broadcast item. After
 * each click on a selected resource, the action buttons are enabled only if metadata exists, and
 * the status buttons are enabled.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.zalvelin.votoolbox.DatabaseException;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

public class ResourcesListListener implements MouseListener {

	private ListResourcesView listResources;
	
	public ResourcesListListener(ListResourcesView listResources){
		this.listResources = listResources;
	}
	
	public void mouseClicked(MouseEvent e){
		
		int nbClicks = e.getClickCount();
		
		WorkspaceResource resource = listResources.getSelectedResource();
		if (resource!=null){
			
			if (nbClicks>1){
				
				listResources.getParentFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try {
					// constructMetadata queries only while metadata is null, so repeated
					// double-clicks reuse the data already loaded.
					resource.constructMetadata();
					listResources.getParentFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} catch (DatabaseException ex){
					System.out.println("\nException: "+ex.toString());
					listResources.getParentFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				
			}
			
			// Press, release and click all check for the popup trigger because platforms differ in
			// which mouse event carries it.
			if(e.isPopupTrigger()){
				
				this.managePopup(e);
				
			}
			
			// we check the resource data !!!
			if (resource.getMetadata()!=null){
				listResources.setActionButtonsActivated(true);
			} else {
				listResources.setActionButtonsActivated(false);
			}
			listResources.setStatusButtonsActivated(true);
			
		}		
		
	}
	

	public void mouseExited(MouseEvent e){
	}
	
	public void mouseEntered(MouseEvent e){
	}
	
	public void mouseReleased(MouseEvent e){
		
		if(e.isPopupTrigger()){
			
			this.managePopup(e);
			
		}
		
	}
	
	public void mousePressed(MouseEvent e){
		
		if(e.isPopupTrigger()){
			
			this.managePopup(e);
			
		}
		
	}
	
	/**
	 * Builds a new menu on each trigger; the item's listener has no target application, so the
	 * list is sent without one.
	 */
	private void managePopup(MouseEvent e){
		
		// we set up a popup menu
		JPopupMenu popup = new JPopupMenu();
		JMenuItem item = null;
		item = new JMenuItem("Broadcast resource list via PLASTIC");
		item.addActionListener(new PlasticResourcesListListener(listResources));
		popup.add(item);
		popup.show(e.getComponent(), e.getX(), e.getY());

	}
        
}
