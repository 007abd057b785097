/*
 * Holds one column's settings inside a WorkspaceResource and is found by its ref string in
 * getUniformizedColumn and delUniformizedCol, which WorkspaceContent calls with an output schema
 * column id.
 */
package org.zalvelin.votoolbox.workspace;

import java.util.Vector;

public class UniformizedColumn {

	private String ref;
	private int selectedIndex;
	private boolean isIdActivated;
	private Vector aritExpressions;
	private String idExpression;
	
	public UniformizedColumn(String ref) {
		
		this.ref = ref;
		// Only the expression vector is created here; idExpression starts null, selectedIndex 0
		// and the id flag false.
		aritExpressions = new Vector();
		
	}
	
	public Vector getAritExpressions() {
		return aritExpressions;
	}
	
	public void setAritExpressions(Vector aritExpressions) {
		this.aritExpressions = aritExpressions;
	}

	public String getIdExpression() {
		return idExpression;
	}
	
	public void setIdExpression(String idExpression) {
		this.idExpression = idExpression;
	}
	
	public boolean isIdActivated() {
		return isIdActivated;
	}
	
	public void setIdActivated(boolean isIdActivated) {
		this.isIdActivated = isIdActivated;
	}
	
	public String getRef() {
		return ref;
	}
	
	public void setRef(String ref) {
		this.ref = ref;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
}
