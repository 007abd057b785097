/*
 * Represents one workspace resource, keyed by its identifier, with a status, a flag, lazily loaded
 * metadata, drop settings, an output name and uniformized columns. toString builds the list label,
 * choosing title or identifier by display mode and colouring it with Swing HTML by status and
 * flag. compareTo orders resources by identifier.
 */
package org.zalvelin.votoolbox.workspace;

import java.util.Vector;

import org.zalvelin.votoolbox.DatabaseException;
import org.zalvelin.votoolbox.types.VOData;

public class WorkspaceResource implements Comparable {

	private String identifier;
	private String title;
	private int status;
	private boolean isFlagged;
	private VOData metadata;
	private int displayMode;
	private boolean isDropActivated;
	private String dropExpression;
	private String outputName;
	private Vector uniformizedColumns;
	
	public static final int DISPLAY_TITLE = 0;
	public static final int DISPLAY_IDENTIFIER = 1;
	
	/**
	 * "relevant" in the view maps to STATUS_SELECTED and "trash" to STATUS_BLACKLISTED, while the
	 * flag is tracked separately from status.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_SELECTED = 1;
	public static final int STATUS_BLACKLISTED = 2;
	
	/**
	 * The strings start empty rather than null, so toString's title.equals check works on new
	 * objects, and metadata starts null.
	 */
	public WorkspaceResource(String identifier) {
		
		this.identifier = identifier;
		this.title = "";
		this.dropExpression = "";
		this.outputName = "";
		this.status = WorkspaceResource.STATUS_NORMAL;
		this.isFlagged = false;
		this.displayMode = WorkspaceResource.DISPLAY_IDENTIFIER;
		this.uniformizedColumns = new Vector();
		
	}

	public String getIdentifier() {
		return identifier;
	}
	
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public boolean isFlagged() {
		return isFlagged;
	}
	
	public void setFlagged(boolean isFlagged) {
		this.isFlagged = isFlagged;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String toString(){
		
		String resu = "";
		
		// In title mode an empty title falls back to the identifier: with title "" and identifier
		// "abcd", the label text is "abcd".
		String resourceString = (this.displayMode==WorkspaceResource.DISPLAY_IDENTIFIER?identifier:(title.equals("")?(identifier):(title)));
		
		// Flagged labels show their first three characters in red and the rest by status, so the
		// text needs at least three characters or substring throws
		// StringIndexOutOfBoundsException; a flagged, blacklisted "abcdef" gives a red "abc" and a
		// grey "def".
		if (isFlagged){
			
			if (status==WorkspaceResource.STATUS_BLACKLISTED){
				
				resu = "<html><body>"
					.concat("<font color=red>"+resourceString.substring(0,3)+"</font>")
					.concat("<font color=#999999>"+resourceString.substring(3)+"</font>")
					.concat("</body></html>");
				
			} else if (status==WorkspaceResource.STATUS_SELECTED){
				
				resu = "<html><body>"
					.concat("<font color=red>"+resourceString.substring(0,3)+"</font>")
					.concat("<font color=#F88017>"+resourceString.substring(3)+"</font>")
					.concat("</body></html>");
				
			} else {
				
				resu = "<html><body>"
					.concat("<font color=red>"+resourceString.substring(0,3)+"</font>")
					.concat(resourceString.substring(3))
					.concat("</body></html>");
			
			}
			
		} else {
			
			// An unflagged label is wrapped in HTML only when blacklisted (grey) or selected
			// (#F88017); a normal one is returned as plain text.
			if (status==WorkspaceResource.STATUS_BLACKLISTED){
				
				resu = "<html><body>"
					.concat("<font color=#999999>"+(resourceString)+"</font>")
					.concat("</body></html>");
				
			} else if (status==WorkspaceResource.STATUS_SELECTED){
				
				resu = "<html><body>"
					.concat("<font color=#F88017>"+(resourceString)+"</font>")
					.concat("</body></html>");
				
			} else {
				
				resu = resourceString;
				
			}
			
		}
		
		return(resu);
		
	}

	/**
	 * The argument must be a WorkspaceResource, or a ClassCastException follows.
	 */
	public int compareTo(Object element){
		
		return this.identifier.compareTo(((WorkspaceResource)element).getIdentifier());
		
	}

	public VOData getMetadata() {
		return metadata;
	}
	
	public void setMetadata(VOData metadata) {
		this.metadata = metadata;
	}
	
	/**
	 * Once a call succeeds, later calls do nothing; if createObject throws, metadata stays null
	 * and the next call tries again.
	 */
	public void constructMetadata() throws DatabaseException {
		
		if(metadata==null){
			
            metadata = VOData.createObject(this.identifier);
            
        }
		
	}

	public int getDisplayMode() {
		return displayMode;
	}
	
	public void setDisplayMode(int displayType) {
		this.displayMode = displayType;
	}
	
	/**
	 * The copy shares the metadata object and the uniformized column vector with this one, so
	 * column changes on either show in both.
	 */
	public WorkspaceResource getSameObject() {
		
		// The identifier, strings, status, flag, display mode and drop settings are copied by
		// value, so changing them on the copy leaves this object as it is.
		WorkspaceResource resource = new WorkspaceResource(this.identifier);
		resource.setDisplayMode(this.displayMode);
		resource.setFlagged(this.isFlagged);
		resource.setMetadata(this.metadata);
		resource.setStatus(this.status);
		resource.setTitle(this.title);
		resource.setDropExpression(this.dropExpression);
		resource.setDropActivated(this.isDropActivated);
		resource.setOutputName(this.outputName);
		resource.setUniformizedColumns(this.uniformizedColumns);
		
		return(resource);
		
	}

	public String getDropExpression() {
		return dropExpression;
	}
	
	public void setDropExpression(String dropExpression) {
		this.dropExpression = dropExpression;
	}
	
	public boolean isDropActivated() {
		return isDropActivated;
	}
	
	public void setDropActivated(boolean isDropActivated) {
		this.isDropActivated = isDropActivated;
	}

	public Vector getUniformizedColumns() {
		return uniformizedColumns;
	}
	
	/**
	 * Returns the first column whose ref equals the argument, or null when none matches.
	 */
	public UniformizedColumn getUniformizedColumn(String ref){
		
		UniformizedColumn resu = null;
		
		for(int i=0;i<this.uniformizedColumns.size();i++){
			
			UniformizedColumn uniColumn = (UniformizedColumn)this.uniformizedColumns.get(i);
			
			if (uniColumn.getRef().equals(ref)){
				resu = uniColumn;
				break;
			}
			
		}
		
		return(resu);
		
	}
	
	public void setUniformizedColumns(Vector uniformizedColumns) {
		this.uniformizedColumns = uniformizedColumns;
	}
	
	public void addUniformizedCol(UniformizedColumn col){
		
		this.uniformizedColumns.add(col);
		
	}
	
	/**
	 * Removes only the first match; copies from getSameObject share this vector, so the removal
	 * shows in them as well.
	 */
	public void delUniformizedCol(String ref){
		
		for(int i=0;i<this.uniformizedColumns.size();i++){
			
			UniformizedColumn col = (UniformizedColumn)this.uniformizedColumns.get(i);
			
			if (col.getRef().equals(ref)){
				this.uniformizedColumns.remove(i);
				break;
			}
			
		}
		
	}
	
	public String getOutputName() {
		return outputName;
	}
	
	public void setOutputName(String outputName) {
		this.outputName = outputName;
	}
	
}
