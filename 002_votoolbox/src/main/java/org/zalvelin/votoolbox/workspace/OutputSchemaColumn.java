package org.zalvelin.votoolbox.workspace;

/**
 * One column of the output schema. The id is the key that UniformizedColumn.ref points to; the
 * list shows the column by its name.
 */
public class OutputSchemaColumn {

	private String id;
	private String name;
	private String ucd;
	private String unit;
	private String pattern;

	public OutputSchemaColumn(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUcd() {
		return ucd;
	}

	public void setUcd(String ucd) {
		this.ucd = ucd;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String toString() {
		return name;
	}
}
