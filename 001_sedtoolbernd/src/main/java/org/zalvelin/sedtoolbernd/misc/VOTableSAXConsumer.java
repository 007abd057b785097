package org.zalvelin.sedtoolbernd.misc;

import cds.savot.model.InfoSet;
import cds.savot.model.SavotCoosys;
import cds.savot.model.SavotField;
import cds.savot.model.SavotInfo;
import cds.savot.model.SavotResource;
import cds.savot.model.SavotTD;
import cds.savot.model.SavotTR;
import cds.savot.model.SavotTable;
import cds.savot.model.SavotVOTable;
import cds.savot.model.TRSet;
import cds.savot.sax.SavotSAXConsumer;

import java.io.IOException;
import java.util.ArrayList;

import org.zalvelin.sedtoolbernd.exception.UniformisationFormException;

/**
 * This consumer handles SAX events triggered by the parsing of the XML file.
 *
 */
public class VOTableSAXConsumer implements SavotSAXConsumer {

  /** Identifiers of the VOTable elements currently parsed */
	private static int VOTABLE = 0;

	private static int RESOURCE = 1;

	private static int TABLE = 2;

	private static int FIELD = 3;

	private static int TABLEDATA = 4;

	/**
	 * Only FIELD is ever tested, in textDescription. The other codes only need to differ from it,
	 * and DEFAULT is the state before any tracked element starts.
	 */
	private static int DEFAULT = 5;

  /** The object performing the uniformisation */
  private CatalogUniformisation catUni;
  
  /** List of rows for uniformisation process */
  private TRSet inputRows;

  /** Current inputRow of the input VOTable */
  private SavotTR inputRow;

  /** Current TD of the input VOTable */
  private SavotTD inputTD;

  /** Current Field of the input VOTable */
  private SavotField inputField;

  /** The number of rows to be copied */
  private int currentRowNb;
  
  /** The current row to copied */
  private int currentRow;
  
  /** The current VOTable element */
  private int currentElement;
  
  /** Flag to write result into ASCII file */
  private boolean isASCIIOutput;
  
  /** Flag to write result into VOTable file */
  private boolean isVOTableOutput;
  
  /**
   * Default constructor.
   */
  public VOTableSAXConsumer(CatalogUniformisation catUni){
  	// The Catalog Uniformisation object
    this.catUni = catUni;
    
    // Create a new TRSet
    inputRows = new TRSet();
    
    // Create a new SavotTR
    inputRow = new SavotTR();
    
    // The number of inputRows
    currentRowNb = 0;
    
    // The current inputRow is set to 0 before beginning the processing
    currentRow = 0;
    
    // The default element
    currentElement = DEFAULT;
    
    // Get the ASCII output flag
    isASCIIOutput = catUni.isASCIIOutput();

    // Get the VOTable output flag
    isVOTableOutput = catUni.isVOTableOutput();
  }

  /**
   * Every SavotSAXConsumer callback must exist, so empty handlers like this one mean the element
   * is neither copied to the output nor processed.
   */
  public void startBinary(){
  }

  public void startCoosys(ArrayList attributes){

  	// The input Coosys element
  	SavotCoosys coosys = new SavotCoosys();

  	// Default attributes
  	String id        = "";
  	String equinox   = "";
  	String system    = "";
    
    System.out.println("\nsize: " + attributes.size());

    // Get the Coosys attributes from the input VOTable
    for(int i=0; i<attributes.size()-1; i+=2) {
      // Attributes arrive as one flat list of alternating names and values, so index i is a name
      // and i+1 its value. Names not tested here are ignored, and an attribute that is absent
      // keeps its empty-string default.
      String attName = (String) attributes.get(i);
      String attValue = (String) attributes.get(i+1);
      if (attName.equalsIgnoreCase("ID")){
      	id = attValue;
      }
      if (attName.equals("equinox")){
      	equinox = attValue;
      }
      if (attName.equalsIgnoreCase("system")){
      	system = attValue;
      }
    }

    // Set the Coosys element
    coosys.setId(id);
    coosys.setEquinox(equinox);
    coosys.setSystem(system);

    System.out.println("\nAdding input coosys: " + coosys.getId());
    
    // Add the input COOSYS to the Hashtable
    catUni.addCoosys(coosys);
  }

  public void startData(){
  	// All FIELD elements of a TABLE come before its DATA, so the field list is complete here,
  	// before any row reaches tRsProcessing. A failure is only printed: parsing goes on and DATA is
  	// still written.
  	try{
      // Add the input FIELDs of the current VOTable to the Hashtable
      catUni.inputFieldsManagement();
  	} catch (UniformisationFormException e){
  		System.out.println("\nException: " + e.toString());
  	}
    
    if (isVOTableOutput)
    // Write the current BEGIN DATA in the VOTable
      try { catUni.getVotableWritter().writeDataBegin(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  public void startDefinitions(){
  }

  public void startDescription(){
  }

  public void startDocument(){
  }

  /**
   * A new SavotField is built for each FIELD and handed to catUni only in endField, so a
   * DESCRIPTION nested in it can still be attached to this object.
   */
  public void startField(ArrayList attributes){
  	
  	// The current element is a FIELD element
    currentElement = FIELD;
  	
  	// The FIELD element
    inputField = new SavotField();
    
  	// Default attributes
  	String name      = "";
  	String ucd       = "";
    String datatype  = "";
    String width     = "";
    String unit      = "";
    String arraysize = "";
    String precision = "";
    String ref       = "";

    // Get the FIELD attributes from the input VOTable
    for(int i=0; i<attributes.size(); i+=2) {
      String attName = (String) attributes.get(i);
      String attValue = (String) attributes.get(i+1);
      if (attName.equals("name")){
      	name = attValue;
      }
      if (attName.equals("ucd")){
      	ucd = attValue;
      }
      if (attName.equals("datatype")){
      	datatype = attValue;
      }
      if (attName.equals("width")){
      	width = attValue;
      }
      if (attName.equals("unit")){
      	unit = attValue;
      }
      if (attName.equals("arraysize")){
      	arraysize = attValue;
      }
      if (attName.equals("precision")){
      	precision = attValue;
      }            
      if (attName.equals("ref")){
      	ref = attValue;
      }
    }

    // Set the FIELD element
    inputField.setName(name);
    inputField.setUcd(ucd);
    inputField.setDataType(datatype);
    inputField.setWidth(width);
    inputField.setUnit(unit);
    inputField.setArraySize(arraysize);
    inputField.setPrecision(precision);
    inputField.setRef(ref);
  }

  public void startFieldref(ArrayList attributes){
  }

  public void startFits(ArrayList attributes){
  }

  public void startGroup(ArrayList attributes){
  }

  /**
   * Each INFO is written at once, wrapped in its own single-item InfoSet. Only ID, name and value
   * are copied; INFO text is ignored because textInfo is empty.
   */
  public void startInfo(ArrayList attributes){
  	
  	// The INFOSET
  	InfoSet infoSet = new InfoSet();
  	
  	// The informations from input VOTables
  	SavotInfo info = new SavotInfo();
  	
  	// Add the INFO element to the INFOSET
  	infoSet.addItem(info);
  	
  	// Default attributes
  	String id        = "";
  	String name      = "";
  	String value     = "";

    // Get the information from the input VOTable
    for(int i=0; i<attributes.size(); i+=2) {
      String attName = (String) attributes.get(i);
      String attValue = (String) attributes.get(i+1);
      if (attName.equalsIgnoreCase("ID")){
      	id = attValue;
      }
      if (attName.equals("name")){
      	name = attValue;
      }
      if (attName.equals("value")){
      	value = attValue;
      }
    }

    // Set the information element
    info.setId(id);
    info.setName(name);
    info.setValue(value);
    
    if (isVOTableOutput)
    	// Write the current INFO in the output VOTable
      try { catUni.getVotableWritter().writeInfo(infoSet); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  public void startLink(ArrayList attributes){
  }

  public void startMax(ArrayList attributes){
  }

  public void startMin(ArrayList attributes){
  }

  public void startOption(ArrayList attributes){
  }

  public void startParam(ArrayList attributes){
  }

  public void startParamRef(ArrayList attributes){
  }

  /**
   * The RESOURCE start is written as soon as its tag is parsed, so the output nesting follows the
   * input. Only ID and name are copied.
   */
  public void startResource(ArrayList attributes){
  	// The current element is a RESOURCE element
    currentElement = RESOURCE;
    
 	// The RESOURCE element
    SavotResource resource = new SavotResource();
  	
    // Default attributes
  	String id        = "";
  	String name      = "";

    // Get the information from the input VOTable
    for(int i=0; i<attributes.size(); i+=2) {
      String attName = (String) attributes.get(i);
      String attValue = (String) attributes.get(i+1);
      if (attName.equalsIgnoreCase("ID")){
      	id = attValue;
      }
      if (attName.equals("name")){
      	name = attValue;
      }
    }

    // Set the RESOURCE element
    resource.setId(id);
    resource.setName(name);

    if (isVOTableOutput)
    	// Write the BEGIN RESOURCE element in the output VOTable
      try { catUni.getVotableWritter().writeResourceBegin(resource); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  public void startStream(ArrayList attributes){
  }

  public void startTable(ArrayList attributes){
  	// The current element is a TABLE element
    currentElement = TABLE;
    
 	// The TABLE element
    SavotTable table = new SavotTable();
  	
    // Default attributes
  	String id        = "";
  	String name      = "";

    // Get the information from the input VOTable
    for(int i=0; i<attributes.size(); i+=2) {
      String attName = (String) attributes.get(i);
      String attValue = (String) attributes.get(i+1);
      if (attName.equalsIgnoreCase("ID")){
      	id = attValue;
      }
      if (attName.equals("name")){
      	name = attValue;
      }
    }

    // Set the TABLE element
    table.setId(id);
    table.setName(name);
    
    if (isVOTableOutput)
    // Write the current BEGIN TABLE in the VOTable
      try { catUni.getVotableWritter().writeTableBegin(table); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  public void startTableData(){
    // The current element is a TABLEDATA element
    currentElement = TABLEDATA;
    
    if (isVOTableOutput)
    // Write the current BEGIN TABLEDATA in the VOTable
      try { catUni.getVotableWritter().writeTableDataBegin(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  /**
   * The TD is added to the current row right away. Its text arrives later through textTD, which
   * writes into inputTD and so relies on this method having run first.
   */
  public void startTD(ArrayList attributes){

  	// The input TD of the current inputRow
    inputTD = new SavotTD();
    	
    // Add the TD to the current row
    inputRow.getTDs().addItem(inputTD);    
  }

  /**
   * No work is needed here because an empty SavotTR is already prepared, by the constructor and
   * again after each endTR.
   */
  public void startTR(){
    	
  }

  public void startValues(ArrayList attributes){
  }

  /**
   * The document head is written before anything else, so every later write lands inside the
   * output VOTABLE.
   */
  public void startVotable(ArrayList attributes){
  	// The current element is a VOTABLE element
    currentElement = VOTABLE;
    
    // Update the GUI for the beginning of the processing
    catUni.getUniView().setCurrentAction("Loading");
  	
  	// The output VOTableElement
  	SavotVOTable votable = new SavotVOTable();
  	
    // Default attributes
  	String xsiNoSchema = "";
  	
  	// Get the attributes from the input VOTable document
    for(int i=0; i<attributes.size(); i+=2) {
      String attName = (String) attributes.get(i);
      String attValue = (String) attributes.get(i+1);
      if (attName.equals("xsi:noNamespaceSchemaLocation")){
      	xsiNoSchema = attValue;
      }
    }
    
    // Set the VOTABLE element
    votable.setXsinoschema(xsiNoSchema);
    
    if (isVOTableOutput)
      // Write the VOTable element to the output VOTable
      try { catUni.getVotableWritter().writeDocumentHead(votable); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  public void endBinary(){
  }

  public void endCoosys(){
  }

  public void endData(){
    if (isVOTableOutput)
    	// Write the current END DATA in the VOTable
      try { catUni.getVotableWritter().writeDataEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  public void endDefinitions(){
  }

  public void endDescription(){
  }

  public void endDocument(){
  }

  /**
   * This is the same object that startField created and textDescription may have filled, and it is
   * passed on only once the FIELD is closed.
   */
  public void endField(){
  	
  	// Add the FIELD element to the list of FIELDs of the input VOTable
  	catUni.addField(inputField);
  }

  public void endFieldref(){
  }

  public void endFits(){
  }

  public void endGroup(){
  }

  public void endInfo(){
  }

  public void endLink(){
  }

  public void endMax(){
  }

  public void endMin(){
  }

  public void endOption(){
  }

  public void endParam(){
  }

  public void endParamRef(){
  }

  public void endResource(){
    if (isVOTableOutput)
    	// Write the END RESOURCE element in the output VOTable
      try { catUni.getVotableWritter().writeResourceEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  public void endStream(){
  }

  public void endTable(){
    if (isVOTableOutput)
    	// Write the end of the TABLE in the VOTable
      try { catUni.getVotableWritter().writeTableEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  /**
   * Rows not yet flushed by the 50,000-row batches in endTR are processed here. For example,
   * 120,500 rows give two batches of 50,000 in endTR and 20,500 here. With an exact multiple of
   * 50,000, the set passed here is empty.
   */
  public void endTableData(){
    // Print the number of rows
    System.out.println("\nBegining processing of the " + currentRowNb +" rows !!!");
  
    // Process the last remaining rows, then empty the batch for a following table
    catUni.tRsProcessing(inputRows);
    inputRows.removeAllItems();
    currentRowNb = 0;
    
    if (isVOTableOutput)
      // Write the END TABLEDATA element in the ouput VOTable
      try { catUni.getVotableWritter().writeTableDataEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  }

  public void endTD(){
  }

  /**
   * currentRowNb counts the rows of the pending batch and is reset after each flush. currentRow
   * counts every row of the document and is never reset, so it drives the progress display.
   */
  public void endTR(){

    // Update the number of rows catched
    currentRowNb++;
    // A new SavotTR must replace the added one below, because the TRSet keeps the reference and
    // later TDs would otherwise go into a row that is already stored.
    currentRow++;
    
    // Add the TR element to the TRSet
    inputRows.addItem(inputRow);
    
    // The current row
    inputRow = new SavotTR();
    
    // Update the current row every 1000 rows
    if (currentRow%1000 == 0)
      catUni.getUniView().setCurrentRow(currentRow);
    
    // Process the input table in batches of 50,000 rows
    if(currentRowNb == 50000) {

      // Print the number of rows
      System.out.println("\nBegining processing of the 50,000 rows !!!");
      
      // Process the 50,000 catched rows
      catUni.tRsProcessing(inputRows);
      
      // Update the GUI for the beginning of the processing
      catUni.getUniView().setCurrentAction("Loading");

      // Remove the previous catched rows
      inputRows.removeAllItems();
      
      // Reset the number of rows
      currentRowNb = 0;
    }
  }

  public void endValues(){
  }

  public void endVotable(){
    // The output document is closed before endProcessing. endProcessing runs whether or not
    // VOTable output is enabled.
    if (isVOTableOutput)
    // Write the END VOTABLE element in the output VOTable before finishing the processing
      try { catUni.getVotableWritter().writeDocumentEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
      
    // Finish the processing
    catUni.endProcessing();
  }

  public void textCoosys(String text){
  }

  public void textDescription(String description){
  	// currentElement is not changed by endField, so it stays FIELD until another RESOURCE, TABLE,
  	// TABLEDATA or VOTABLE starts. Any other DESCRIPTION goes to the output VOTable when that
  	// output is on, and is dropped otherwise.
  	if (currentElement != FIELD){
      if (isVOTableOutput)
      // Write the DESCRIPTION element in the output VOTable
      try { catUni.getVotableWritter().writeDescription(description); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
  	} else
  		inputField.setDescription(description);
  }

  public void textGroup(String text){
  }

  public void textInfo(String text){
  }

  public void textLink(String text){
  }

  public void textMax(String text){
  }

  public void textMin(String text){
  }

  public void textOption(String text){
  }

  public void textStream(String text){
  }

  public void textTD(String text){
  	// The text goes to the TD most recently opened by startTD.
  	inputTD.setContent(text);
  }

}
