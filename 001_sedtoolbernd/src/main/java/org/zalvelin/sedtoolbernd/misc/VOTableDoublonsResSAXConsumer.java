package org.zalvelin.sedtoolbernd.misc;

import cds.savot.model.CoosysSet;
import cds.savot.model.FieldSet;
import cds.savot.model.SavotCoosys;
import cds.savot.model.SavotField;
import cds.savot.model.SavotResource;
import cds.savot.model.SavotTable;
import cds.savot.model.SavotTD;
import cds.savot.model.SavotTR;
import cds.savot.model.SavotVOTable;
import cds.savot.model.TRSet;
import cds.savot.sax.SavotSAXConsumer;
import cds.savot.writer.SavotWriter;

import java.io.IOException;
import java.util.ArrayList;

import org.zalvelin.sedtoolbernd.types.CatalogueDoublons;

/**
 * VOTableDoublonsResSAXConsumer
 * Special SAX consumer dedicated to resource table of doublons possibilities
 *
 */
public class VOTableDoublonsResSAXConsumer implements SavotSAXConsumer {
	
	/** TRSet
	 */
	private TRSet inputRows;
	
	/** SavotTR
	 */
	private SavotTR inputRow;
	
	/** SavotTD
	 */
	private SavotTD inputTD;
	
	/** SavotField
	 */
	private SavotField inputField;
	
	/** FieldSet
	 */
	private FieldSet inputFieldSet;
	
	/** row number
	 */
	private int currentRowNb;
	
	/** Current Row
	 */
	private int currentRow;
	
	/** Current TD
	 */
	private int currentTD;
	
	/** idIndex
	 */
	private int idIndex;
	
	/** current Element
	 */
	private int currentElement;
	
	/** static VOTABLE
	 */
	private static int VOTABLE = 0;
	
	/** static RESOURCE
	 */
	private static int RESOURCE = 1;
	
	/** static TABLE
	 */
	private static int TABLE = 2;
	
	/** static FIELD
	 */
	private static int FIELD = 3;
	
	/** static TABLEDATA
	 */
	private static int TABLEDATA = 4;
	
	/** static DEFAULT
	 */
	private static int DEFAULT = 5;
	
	/** identifiersL
	 */
	private String[] identifiersL;
	
	/** CatalogueDoublons
	 */
	private CatalogueDoublons catDoublons;
	
	/** SavotWriter
	 */
	private SavotWriter savotWriter;
	
	/**
	 * Constuctor: initialization of the structure
	 * 
	 * @param catDoublons CatalogueDoublons: the current catalog with doublons
	 */
	public VOTableDoublonsResSAXConsumer(CatalogueDoublons catDoublons, String[] identifiersL, int idIndex) {
		// Rows are streamed from the SAX parser into the writer taken from catDoublons.
		// identifiersL needs one entry per data row, indexed from 0 in row order. idIndex is the
		// zero-based column whose cells get the replacement identifier.
		this.catDoublons = catDoublons;
		this.identifiersL = identifiersL;
		this.idIndex = idIndex;
		
		// currentRow counts rows across the whole table and selects the identifier. currentRowNb
		// counts only the rows buffered since the last flush.
		this.inputRows = new TRSet();
		this.inputRow = new SavotTR();
		this.currentRowNb = 0;
		this.currentRow = 0;
		this.savotWriter = catDoublons.getSavotWriter();
		this.inputFieldSet = new FieldSet();
	}

	/**
	 * Not implemented !
	 */
	public void endBinary() {}

	/**
	 * Not implemented !
	 */
	public void endCoosys() {}

	/**
	 * End of DATA tag
	 */
	public void endData() {
		System.out.println("\nDataEnd");
		try { savotWriter.writeDataEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
		System.out.println("\nEnd of DataEnd");
	}

	/**
	 * Not implemented !
	 */
	public void endDefinitions() {}

	/**
	 * Not implemented
	 */
	public void endDescription() {}

	/**
	 * Not implemented !
	 */
	public void endDocument() {}

	/**
	 * End of FIELD tag
	 * Add element into the inputFieldSet
	 */
	public void endField() {
		try {
			//Storing fields
			inputFieldSet.addItem(inputField);
			System.out.println("\nAdding a field: " + inputField.getName());
		} catch (Exception e) {
			System.out.println("\nException: " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Not implemented !
	 */
	public void endFieldref() {}

	/**
	 * Not implemented !
	 */
	public void endFits() {}

	/**
	 * Not implemented !
	 */
	public void endGroup() {}

	/**
	 * Not implemented !
	 */
	public void endInfo() {}

	/**
	 * Not implemented !
	 */
	public void endLink() {}

	/**
	 * Not implemented !
	 */
	public void endMax() {}

	/**
	 * Not implemented !
	 */
	public void endMin() {}

	/**
	 * Not implemented
	 */
	public void endOption() {}

	/**
	 * Not implemented !
	 */
	public void endParam() {}

	/**
	 * Not implemented !
	 */
	public void endParamRef() {}

	/**
	 * End of RESOURCE tag
	 */
	public void endResource() {
		try { savotWriter.writeResourceEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
	}

	/**
	 * Not implemented !
	 */
	public void endStream() {}

	/**
	 * End of TABLE tag
	 */
	public void endTable() {
		System.out.println("\nTableEnd");
		try { savotWriter.writeTableEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
		System.out.println("\nEnd of TableEnd");
	}

	/**
	 * End of TABLEDATA tag
	 */
	public void endTableData() {
		System.out.println("\nTableDataEnd");
		// Rows still buffered after the last 50000-row flush are written before the TABLEDATA
		// close tag, so they land inside it.
		catDoublons.writeTRs(inputRows);
		try { savotWriter.writeTableDataEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
		System.out.println("\nEnd of TableDataEnd");
	}

	/**
	 * Not implemented !
	 */
	public void endTD() {}

	/**
	 * End of TR tag
	 */
	public void endTR() {
		try {
			// Example: after row 50000 the buffer is written and emptied and currentRowNb restarts
			// at 0, while currentRow goes on to 50001 and beyond for the identifier lookup.
			currentRowNb++;
			currentRow++;
			
			inputRows.addItem(inputRow);
			
			// A fresh row is needed because startTD appends cells to inputRow; reusing it would
			// add the next row's cells to the row just buffered.
			inputRow = new SavotTR();
			
			// flush the buffered rows every 50000 rows
			if(currentRowNb == 50000) {
				// Flushing every 50000 rows keeps at most one block of rows in memory. writeTRs
				// must run before removeAllItems, or the block is lost.
				catDoublons.writeTRs(inputRows);
				this.inputRows.removeAllItems();
				currentRowNb = 0;
			}
		} catch (Exception e) {
			System.out.println("\nException: " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Not implemented !
	 */
	public void endValues() {}

	/**
	 * End of VOTABLE tag
	 */
	public void endVotable() {
		try { savotWriter.writeDocumentEnd(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
	}

	/**
	 * Not implemented !
	 */
	public void startBinary() {}

	/**
	 * Recopy and rewrite the COSYS element
	 */
	public void startCoosys(ArrayList attributes) {
		SavotCoosys coosys = new SavotCoosys();
		String id = "";
		String equinox = "";
		String system = "";
		String currentAttr = "";
		String currentValAttValue = "";
		
		// Attributes arrive as a flat name, value, name, value list. The size() - 1 bound skips a
		// trailing name with no value. Only ID, equinox and system are copied, and any of them
		// that is missing is written as an empty string.
		for(int i = 0 ; i < attributes.size() - 1 ; i = i + 2) {
			currentAttr = (String) attributes.get(i);
			currentValAttValue = (String) attributes.get(i + 1);
			
			if(currentAttr.equalsIgnoreCase("ID"))			id = currentValAttValue;
			if(currentAttr.equals("equinox"))		equinox = currentValAttValue;
			if(currentAttr.equalsIgnoreCase("system"))		system = currentValAttValue;
		}
		
		coosys.setId(id);
		coosys.setEquinox(equinox);
		coosys.setSystem(system);
		
		CoosysSet coosysSet = new CoosysSet();
		coosysSet.addItem(coosys);
		// Each COOSYS is written straight away as its own one-element set.
		try { savotWriter.writeCoosys(coosysSet); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
	}

	/**
	 * Begin of DATA tag
	 */
	public void startData() {
		// FIELD definitions are written here, at the start of DATA, because only now have all
		// FIELDs ended. A FIELD appearing after DATA starts is never written.
		try { savotWriter.writeField(this.inputFieldSet); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
		try { savotWriter.writeDataBegin(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
	}

	/**
	 * Not implemented !
	 */
	public void startDefinitions() {}

	/**
	 * Not implemented !
	 */
	public void startDescription() {}

	/**
	 * Not implemented !
	 */
	public void startDocument() {}

	/**
	 * Begin of FIELD tag
	 */
	public void startField(ArrayList attributes) {
		currentElement = FIELD;
		inputField = new SavotField();
		String name = "";
		String ucd = "";
		String datatype = "";
		String width = "";
		String unit = "";
		String arraysize = "";
		String precision = "";
		String ref = "";
		
		String currentAttr = "";
		String currentAttValue = "";
		// This uses the same flat name/value pairing but expects an even-length list, since get(i
		// + 1) is read without a bound check.
		for(int i = 0 ; i < attributes.size() ; i = i + 2) {
			currentAttr = (String) attributes.get(i);
			currentAttValue = (String) attributes.get(i + 1);
			
			if(currentAttr.equals("name"))			name = currentAttValue;
			if(currentAttr.equals("ucd"))			ucd = currentAttValue;
			if(currentAttr.equals("datatype"))		datatype = currentAttValue;
			if(currentAttr.equals("width"))			width = currentAttValue;
			if(currentAttr.equals("unit"))			unit = currentAttValue;
			if(currentAttr.equals("arraysize"))		arraysize = currentAttValue;
			if(currentAttr.equals("precision"))		precision = currentAttValue;
			if(currentAttr.equals("ref"))			ref = currentAttValue;
		}
		
		// Attributes not in the list above are dropped, and listed ones that are missing become
		// empty strings in the copied field.
		inputField.setName(name);
		inputField.setUcd(ucd);
		inputField.setDataType(datatype);
		inputField.setWidth(width);
		inputField.setUnit(unit);
		inputField.setArraySize(arraysize);
		inputField.setPrecision(precision);
		inputField.setRef(ref);
	}

	/**
	 * Not implemented !
	 */
	public void startFieldref(ArrayList attributes) {}

	/**
	 * Not implemented !
	 */
	public void startFits(ArrayList attributes) {}

	/**
	 * Not implemented !
	 */
	public void startGroup(ArrayList attributes) {}

	/**
	 * Not implemented !
	 */
	public void startInfo(ArrayList attributes) {}

	/**
	 * Not implemented !
	 */
	public void startLink(ArrayList attributes) {}

	/**
	 * Not implemented !
	 */
	public void startMax(ArrayList attributes) {}

	/**
	 * Not implemented !
	 */
	public void startMin(ArrayList attributes) {}

	/**
	 * Not implemented !
	 */
	public void startOption(ArrayList attributes) {}

	/**
	 * Not implemented !
	 */
	public void startParam(ArrayList attributes) {}

	/**
	 * Not implemented !
	 */
	public void startParamRef(ArrayList attributes) {}

	/**
	 * Begin of RESOURCE tag
	 */
	public void startResource(ArrayList attributes) {
		currentElement = RESOURCE;
		try { savotWriter.writeResourceBegin(new SavotResource()); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
	}

	/**
	 * Not implemented !
	 */
	public void startStream(ArrayList attributes) {}

	/**
	 * Begin of TABLE tag
	 */
	public void startTable(ArrayList attributes) {
		currentElement = TABLE;
		try { savotWriter.writeTableBegin(new SavotTable()); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
	}

	/**
	 * Begin of TABLEDATA tag
	 */
	public void startTableData() {
		try { savotWriter.writeTableDataBegin(); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
	}

	/**
	 * Begin of TD tag
	 */
	public void startTD(ArrayList attributes) {
		// startTR resets currentTD to -1, so the first cell of a row gets index 0, matching a
		// zero-based idIndex.
		currentTD++;
		
		inputTD = new SavotTD();
		// The cell is attached to the row now and filled in later by textTD.
		inputRow.getTDs().addItem(inputTD);
	}

	/**
	 * Begin of TR Row
	 * Reset the TD counter of the current row
	 */
	public void startTR() {
		currentTD = -1;
	}

	/**
	 * Not implemented !
	 */
	public void startValues(ArrayList attributes) {}

	/**
	 * Begin of VOTABLE tag
	 */
	public void startVotable(ArrayList attributes) {
		currentElement = VOTABLE;
		SavotVOTable votable = new SavotVOTable();
		String currentAttr = "";
		String currentValAttValue = "";
		String xsiNoSchema = "";
		
		for(int i = 0 ; i < attributes.size() ; i = i + 2) {
			currentAttr = (String) attributes.get(i);
			currentValAttValue = (String) attributes.get(i + 1);
			
			// Only the schema-location attribute is copied into the output head; other VOTABLE
			// attributes are not carried over.
			if(currentAttr.equals("xsi:noNamespaceSchemaLocation"))		xsiNoSchema = currentValAttValue;
		}
		
		votable.setXsinoschema(xsiNoSchema);
		try { savotWriter.writeDocumentHead(votable); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
	}

	/**
	 * Not implemented !
	 */
	public void textCoosys(String text) {}

	/**
	 * DESCRIPTION text
	 * Take in count the current element
	 */
	public void textDescription(String description) {
		// The text is stored on the current field only when currentElement is FIELD; otherwise it
		// is written straight to the output.
		if(this.currentElement != FIELD)
			try { savotWriter.writeDescription(description); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
		else
			inputField.setDescription(description);
	}

	/**
	 * Not implemented !
	 */
	public void textGroup(String text) {}

	/**
	 * Not implemented !
	 */
	public void textInfo(String text) {}

	/**
	 * Not implemented !
	 */
	public void textLink(String text) {}

	/**
	 * Not implemented !
	 */
	public void textMax(String text) {}

	/**
	 * Not implemented !
	 */
	public void textMin(String text) {}

	/**
	 * Not implemented !
	 */
	public void textOption(String text) {}

	/**
	 * Not implemented !
	 */
	public void textStream(String text) {}

	/**
	 * TD content
	 * Copy the value, replacing the identifier column with the new identifier of the row
	 */
	public void textTD(String val) {
		// The original value is set first and then overwritten in the identifier column. Example:
		// with idIndex 0, the third row's first cell becomes identifiersL[2].
		inputTD.setContent(val);
		if(currentTD == idIndex) {
			// identifiersL must be at least as long as the number of rows, or this throws
			// ArrayIndexOutOfBoundsException.
			inputTD.setContent(this.identifiersL[currentRow]);
		}
	}

}
