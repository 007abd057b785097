/*
 * Mutable holder for coordinate settings: input and wanted equinox and system as ints, the input
 * SavotCoosys, and for each of RA, DEC, LON and LAT an input SavotField with its index, an output
 * index and unit, and a target pattern, plus one output ID index. Each value has its own getter
 * and setter, and nothing is derived or validated. Unset ints read as 0 and unset references as
 * null.
 */
package org.zalvelin.sedtoolbernd.types;

import cds.savot.model.SavotCoosys;
import cds.savot.model.SavotField;


public class CoordinatesInfo {
    /**
     * Equinox and system are plain int codes; their meaning comes from the code that sets them,
     * not from this class.
     */
    private int inputEquinox;
    private int inputSystem;
    private int wantedEquinox;
    private int wantedSystem;
    /**
     * Each input field is stored beside a matching index field below, but the two are set
     * separately, so nothing ensures they describe the same column.
     */
    private SavotField inputRAField;
    private SavotField inputDECField;
    private SavotField inputLONField;
    private SavotField inputLATField;
    private int inputRAIndex;
    private int inputDECIndex;
    private int inputLONIndex;
    private int inputLATIndex;
    /**
     * Units are kept for the output side only; no input units are stored.
     */
    private String outputRAUnit;
    private String outputDECUnit;
    private String outputLONUnit;
    private String outputLATUnit;
    /**
     * inputCoosys and inputSystem are separate; setting one does not update the other.
     */
    private SavotCoosys inputCoosys;
    /**
     * Output indexes default to 0, the same value as a real first column.
     */
    private int outputRAIndex;
    private int outputDECIndex;
    private int outputLONIndex;
    private int outputLATIndex;
    private int outputIDIndex;

    /**
     * Pattern strings for the four coordinates, stored with no check on their format.
     */
    private String targetRAPattern;
    private String targetDECPattern;
    private String targetLONPattern;
    private String targetLATPattern;

    /**
     * The only ID-related value here; it has no matching input index, unit or pattern.
     */
    public int getOutputIDIndex() {
        return outputIDIndex;
    }

    public void setOutputIDIndex(int outputIDIndex) {
        this.outputIDIndex = outputIDIndex;
    }

    public int getWantedEquinox() {
        return wantedEquinox;
    }

    public void setWantedEquinox(int wantedEquinox) {
        this.wantedEquinox = wantedEquinox;
    }

    public int getInputEquinox() {
        return inputEquinox;
    }

    public void setInputEquinox(int inputEquinox) {
        this.inputEquinox = inputEquinox;
    }

    public SavotCoosys getInputCoosys() {
        return inputCoosys;
    }

    public void setInputCoosys(SavotCoosys inputCoosys) {
        this.inputCoosys = inputCoosys;
    }

    public SavotField getInputDECField() {
        return inputDECField;
    }

    public void setInputDECField(SavotField inputDECField) {
        this.inputDECField = inputDECField;
    }

    public int getInputDECIndex() {
        return inputDECIndex;
    }

    public void setInputDECIndex(int inputDECIndex) {
        this.inputDECIndex = inputDECIndex;
    }

    public SavotField getInputRAField() {
        return inputRAField;
    }

    public void setInputRAField(SavotField inputRAField) {
        this.inputRAField = inputRAField;
    }

    public int getInputRAIndex() {
        return inputRAIndex;
    }

    public void setInputRAIndex(int inputRAIndex) {
        this.inputRAIndex = inputRAIndex;
    }

    public int getOutputDECIndex() {
        return outputDECIndex;
    }

    public void setOutputDECIndex(int outputDECIndex) {
        this.outputDECIndex = outputDECIndex;
    }

    public String getOutputDECUnit() {
        return outputDECUnit;
    }

    public void setOutputDECUnit(String outputDECUnit) {
        this.outputDECUnit = outputDECUnit;
    }

    public int getOutputRAIndex() {
        return outputRAIndex;
    }

    public void setOutputRAIndex(int outputRAIndex) {
        this.outputRAIndex = outputRAIndex;
    }

    public String getOutputRAUnit() {
        return outputRAUnit;
    }

    public void setOutputRAUnit(String outputRAUnit) {
        this.outputRAUnit = outputRAUnit;
    }

    public int getInputSystem() {
        return inputSystem;
    }

    public void setInputSystem(int inputSystem) {
        this.inputSystem = inputSystem;
    }

    public int getWantedSystem() {
        return wantedSystem;
    }

    public void setWantedSystem(int wantedSystem) {
        this.wantedSystem = wantedSystem;
    }

	public String getTargetRAPattern() {
		return targetRAPattern;
	}

	public void setTargetRAPattern(String targetPattern) {
		this.targetRAPattern = targetPattern;
	}

	public String getTargetDECPattern() {
		return targetDECPattern;
	}

	public void setTargetDECPattern(String targetPattern) {
		this.targetDECPattern = targetPattern;
	}

	public SavotField getInputLATField() {
		return inputLATField;
	}

	public void setInputLATField(SavotField inputLATField) {
		this.inputLATField = inputLATField;
	}

	public int getInputLATIndex() {
		return inputLATIndex;
	}

	public void setInputLATIndex(int inputLATIndex) {
		this.inputLATIndex = inputLATIndex;
	}

	public SavotField getInputLONField() {
		return inputLONField;
	}

	public void setInputLONField(SavotField inputLONField) {
		this.inputLONField = inputLONField;
	}

	public int getInputLONIndex() {
		return inputLONIndex;
	}

	public void setInputLONIndex(int inputLONIndex) {
		this.inputLONIndex = inputLONIndex;
	}

	public int getOutputLATIndex() {
		return outputLATIndex;
	}

	public void setOutputLATIndex(int outputLATIndex) {
		this.outputLATIndex = outputLATIndex;
	}

	public String getOutputLATUnit() {
		return outputLATUnit;
	}

	public void setOutputLATUnit(String outputLATUnit) {
		this.outputLATUnit = outputLATUnit;
	}

	public int getOutputLONIndex() {
		return outputLONIndex;
	}

	public void setOutputLONIndex(int outputLONIndex) {
		this.outputLONIndex = outputLONIndex;
	}

	public String getOutputLONUnit() {
		return outputLONUnit;
	}

	public void setOutputLONUnit(String outputLONUnit) {
		this.outputLONUnit = outputLONUnit;
	}

	public String getTargetLATPattern() {
		return targetLATPattern;
	}

	public void setTargetLATPattern(String targetLATPattern) {
		this.targetLATPattern = targetLATPattern;
	}

	public String getTargetLONPattern() {
		return targetLONPattern;
	}

	public void setTargetLONPattern(String targetLONPattern) {
		this.targetLONPattern = targetLONPattern;
	}
}
