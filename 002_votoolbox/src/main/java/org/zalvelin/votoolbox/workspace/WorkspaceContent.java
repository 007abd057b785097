/*
 * Holds the state of one workspace: its WorkspaceResource entries, the output schema columns, a
 * publisher list and request settings, namely a UCD request string and since and to dates with
 * activation flags. Resources and schema columns are removed by a linear search on their
 * identifier or id. Removing a schema column also removes the matching uniformized column from
 * every resource, which keeps the two in step. The getters hand out the live vectors, so a caller
 * that edits them edits this object.
 */
package org.zalvelin.votoolbox.workspace;

import java.util.Vector;

public class WorkspaceContent {
	
	private Vector outputSchema;
	private Vector workspaceResources;
	private String ucdRequest;
	private Vector publishersL;
	private String sinceDate;
	private String toDate;
	private boolean isSinceDateActivated;
	private boolean isPublisherActivated;
	
	/**
	 * The three vectors start empty, while ucdRequest and the two dates stay null until they are
	 * set.
	 */
	public WorkspaceContent(){
		
		outputSchema = new Vector();
		workspaceResources = new Vector();
		publishersL = new Vector();
		
	}
	
	public Vector getOutputSchema() {
		return outputSchema;
	}
	
	public void setOutputSchema(Vector outputSchema) {
		this.outputSchema = outputSchema;
	}
	
	public String getUcdRequest() {
		return ucdRequest;
	}
	
	public void setUcdRequest(String ucdRequest) {
		this.ucdRequest = ucdRequest;
	}

	public Vector getWorkspaceResources() {
		return workspaceResources;
	}
	
	public void setWorkspaceResources(Vector workspaceResources) {
		this.workspaceResources = workspaceResources;
	}
	
	public void addWorkspaceResource(WorkspaceResource resource){
		
		workspaceResources.add(resource);
		
	}
	
	/**
	 * Removes only the first resource with an equal identifier and then stops; an unknown
	 * identifier leaves the list as it is.
	 */
	public void delWorkspaceResource(String identifier){
		
		for(int i=0;i<workspaceResources.size();i++){
			
			WorkspaceResource resource = (WorkspaceResource)workspaceResources.get(i);
			
			if (resource.getIdentifier().equals(identifier)){
				
				workspaceResources.remove(i);
				break;
				
			}
			
		}
		
	}
	
	public void addOutputSchemaCol(OutputSchemaColumn col){
		
		outputSchema.add(col);
		
	}
	
	/**
	 * The schema id is passed to each resource's delUniformizedCol, which matches on ref, so
	 * cleanup works only when a uniformized column's ref equals the schema column id.
	 */
	public void delOutputSchemaCol(String id){
		
		for(int i=0;i<outputSchema.size();i++){
			
			OutputSchemaColumn col = (OutputSchemaColumn)outputSchema.get(i);
			
			if (col.getId().equals(id)){
				outputSchema.remove(i);
				// then we remove it from the resources
				for(int j=0;j<workspaceResources.size();j++){
					
					WorkspaceResource resource = (WorkspaceResource)workspaceResources.get(j);
					resource.delUniformizedCol(id);
					
				}
				break;
			}
			
		}
		
	}

	public Vector getPublishersL() {
		return publishersL;
	}
	
	public void setPublishersL(Vector publishersL) {
		this.publishersL = publishersL;
	}
	
	public void addPublisher(WorkspacePublisher publisher){
		
		this.publishersL.add(publisher);
		
	}
	
	/**
	 * Activate or not the use of the publisher list in the workspace
	 */
	public void setPublisherActivated(boolean b){
		
		this.isPublisherActivated = b;
		
	}
	
	/**
	 * Whether the publisher list is used in the workspace
	 */
	public boolean publisherActivated(){
		
		return(this.isPublisherActivated);
		
	}
	
	public String getSinceDate(){
		
		return(this.sinceDate);
		
	}
	
	public void setSinceDate(String sinceDate){
		
		this.sinceDate = sinceDate;
		
	}
	
	public boolean isSinceDateActivated(){
		
		return(this.isSinceDateActivated);
		
	}
	
	public void setSinceDateActivated(boolean isSinceDateActivated){
		
		this.isSinceDateActivated = isSinceDateActivated;
		
	}

	public String getToDate(){
		
		return(this.toDate);
		
	}
	
	public void setToDate(String toDate){
		
		this.toDate = toDate;
		
	}
	
	
}
