/*
 * Maps the label chosen in a filter combo box to one of the view's filter constants, then
 * refreshes the list so that the new filter takes effect.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class ResourcesListFilterListener implements ActionListener {

	ListResourcesView listResources;
	
	public ResourcesListFilterListener(ListResourcesView listResources){
		
		this.listResources = listResources;
	}
	
	public void actionPerformed(ActionEvent e){
		
		// The event source must be a JComboBox holding String items, or the casts throw
		// ClassCastException.
		JComboBox filterCoB = (JComboBox)e.getSource();
		String selectedS = (String)filterCoB.getSelectedItem();
		
		// filter modes: 0 all, 1 normal, 2 relevant, 3 blacklisted, 4 flagged
		if (selectedS.equals("All"))
			listResources.setFilterMode(ListResourcesView.FILTER_ALL);
		if (selectedS.equals("Normal"))
			listResources.setFilterMode(ListResourcesView.FILTER_NORMAL);
		if (selectedS.equals("Relevant"))
			listResources.setFilterMode(ListResourcesView.FILTER_RELEVANT);
		if (selectedS.equals("Blacklisted"))
			listResources.setFilterMode(ListResourcesView.FILTER_TRASH);
		if (selectedS.equals("Flagged"))
			listResources.setFilterMode(ListResourcesView.FILTER_FLAG);
		
		// Runs even when the label matched none of the five, in which case the previous filter
		// mode stays in force.
		listResources.refresh();
		
	}
	
	
	
}
