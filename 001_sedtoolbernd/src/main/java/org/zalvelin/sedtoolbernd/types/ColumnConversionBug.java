/*
 * Holds four strings naming a catalogue, a column, an original unit and a target unit, set once in
 * the constructor and exposed through getters.
 */
package org.zalvelin.sedtoolbernd.types;


public class ColumnConversionBug {

    private String originalUnit, targetUnit, catalogue, columnName;

	public ColumnConversionBug(String originalUnit, String targetUnit, String catalogue, String columnName) {
		this.originalUnit = originalUnit;
		this.targetUnit = targetUnit;
		this.catalogue = catalogue;
		this.columnName = columnName;
	}

	public String getCatalogue() {
		return catalogue;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getOriginalUnit() {
		return originalUnit;
	}

	public String getTargetUnit() {
		return targetUnit;
	}
}
