/*
 * Mutable record of settings for one column: original and target names, units and indexes, a
 * target pattern, two generated flags, and optional arithmetic, unit and id treatments. Every
 * field starts at its Java default (null, 0 or false) and changes only through its setter; no
 * method checks or combines the values.
 */
package org.zalvelin.sedtoolbernd.types;

import org.zalvelin.sedtoolbernd.gui.IdView;


public class ColumnManagement {
    private String targetName;
    private String originalName;
    private String targetUnit;
    /**
     * The two generated flags are set independently; nothing here keeps them consistent with each
     * other.
     */
    private boolean isGeneratedColumn;
    private boolean isGeneratedIdColumn;
    /**
     * Both indexes default to 0 until set, which cannot be told apart from a real index of 0.
     */
    private int voTableIndex;
    private int targetIndex;
    private String originalUnit;
    private AritTreatment aritTreatment;
    private UnitTreatment unitTreatment;
    /**
     * Holds a view object from the gui package as the id treatment, so this record refers to a GUI
     * type.
     */
    private IdView idManagementTreatment;
    private String targetPattern;

    public AritTreatment getAritTreatment() {
        return aritTreatment;
    }

    public void setAritTreatment(AritTreatment treatment) {
        this.aritTreatment = treatment;
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public UnitTreatment getUnitTreatment() {
        return unitTreatment;
    }

    public void setUnitTreatment(UnitTreatment unitTreatment) {
        this.unitTreatment = unitTreatment;
    }

    public void setIdManagementTreatment(IdView treat) {
        this.idManagementTreatment = treat;
    }

    public IdView getIdManagementTreatment() {
        return idManagementTreatment;
    }

    public int getVoTableIndex() {
        return voTableIndex;
    }

    public void setVoTableIndex(int voTableIndex) {
        this.voTableIndex = voTableIndex;
    }

    public boolean isGeneratedIdColumn() {
        return isGeneratedIdColumn;
    }

    public boolean isGeneratedColumn() {
        return isGeneratedColumn;
    }

    public void setGeneratedColumn(boolean isGeneratedColumn) {
        this.isGeneratedColumn = isGeneratedColumn;
    }

    public void setGeneratedIdColumn(boolean isGeneratedIdColumn) {
        this.isGeneratedIdColumn = isGeneratedIdColumn;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

	public void setTargetUnit(String unit) {
		targetUnit = unit;
	}

	public String getTargetUnit() {
		return targetUnit;
	}
	public String getTargetPattern() {
		return targetPattern;
	}
	public void setTargetPattern(String targetPattern) {
		this.targetPattern = targetPattern;
	}
	public String getOriginalUnit() {
		return originalUnit;
	}
	public void setOriginalUnit(String originalUnit) {
		this.originalUnit = originalUnit;
	}
}
