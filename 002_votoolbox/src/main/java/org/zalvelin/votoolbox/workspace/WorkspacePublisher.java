package org.zalvelin.votoolbox.workspace;

/**
 * A publisher of the workspace, saved as <publisher selected="yes|no">name</publisher>.
 */
public class WorkspacePublisher {

	private String name;
	private boolean isSelected;

	public WorkspacePublisher(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
