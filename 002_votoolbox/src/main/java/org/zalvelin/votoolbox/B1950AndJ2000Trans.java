package org.zalvelin.votoolbox;

import cds.astro.AstroCoo;
import cds.astro.Astroframe;
import cds.astro.FK4;
import cds.astro.FK5;

/**
 * Class which calculates value (RA and/or DEC) conversion between B1950 and J2000
 *
 */
public class B1950AndJ2000Trans {
	
	// original value in B1950 or J2000
	private UnitConverter raValue;
	private UnitConverter decValue;
	private int equinox;
	private int system;
	private int raPrecision;
	private int decPrecision;

	
	// target values in B1950 or J2000
	private String targetRAValue;
	private String targetDECValue;
	
	private int convertMode;
		
	
	
	
	/**
	 * Create a new B1950AndJ2000Trans
	 * @param raValue	value of RA
	 * @param decValue	value of DEC
	 * @param sourceEquinox	equinox of original RA and DEC values
	 * @param system original system (FK5 or FK4)
	 * @param raPrecision	original RA precision
	 * @param decPrecision	original DEC precision
	 * @param convertMode	truncate or round
	 */
	public B1950AndJ2000Trans(UnitConverter raValue, UnitConverter decValue, int sourceEquinox, int system, int raPrecision, int decPrecision, int convertMode){
		this.raValue = raValue;
		this.decValue = decValue;
		this.equinox = sourceEquinox;
		this.system = system;
		
		this.raPrecision = raPrecision;
		this.decPrecision = decPrecision;
		
		this.convertMode = convertMode;
	}
	
	/**
	 * Convert values to target external value
	 * @param targetEquinox	 target equinox
	 * @param targetSystem	target system (FK5 or FK4)
	 * @param raMainUnit	target RA unit, or null to keep the formatted h:m:s value
	 * @param decMainUnit	target DEC unit, or null to keep the formatted d:m:s value
	 * @return 1 if success and 0 else
	 */
	public int convertTo(int targetEquinox, int targetSystem, String raMainUnit, String decMainUnit){
		int resu=1;
		
		// initialisation of original AstroCoo
		Astroframe oriFrame=null;
		AstroCoo oriAstroCoo = null;
		// Any equinox other than CoordConst.B1950 is taken as 2000, so J2000 (1) gives 2000.0.
		double oriEquinox = this.equinox == CoordConst.B1950 ? 1950.:2000.;
		// Only the FK4 and FK5 systems get a frame built here.
		if (this.system == CoordConst.FK4){
			oriFrame = new FK4(oriEquinox);
		}
		if (this.system == CoordConst.FK5){
			oriFrame = new FK5(oriEquinox); 
		}
		oriAstroCoo = new AstroCoo(oriFrame);
		
		
		// initialisation of target AstroCoo
		Astroframe targetFrame=null;
		AstroCoo targetAstroCoo = null;
		double targetEquinox1 = targetEquinox == CoordConst.B1950 ? 1950.:2000.;
		if (targetSystem == CoordConst.FK4){
			targetFrame = new FK4(targetEquinox1);
		}
		if (targetSystem == CoordConst.FK5){
			targetFrame = new FK5(targetEquinox1); 
		}
		targetAstroCoo = new AstroCoo(targetFrame);
		
		
		double rAdegValue=0;
		double dECdegValue=0;
		// conversion of original values in "deg:deg"
		try{
			// A failure here sets the result to 0, but the conversion below still runs with
			// whatever degrees were parsed, 0 by default.
			this.raValue.convertTo("deg");
			rAdegValue = Double.parseDouble(this.raValue.getValueS());
			this.decValue.convertTo("deg");
			dECdegValue = Double.parseDouble(this.decValue.getValueS());
		} catch (Exception e){
			System.out.println("Exception: "+e.toString());
			e.printStackTrace();
			resu = 0;
		}
		
		
		// SET ORIGINAL VALUES
		oriAstroCoo.set(rAdegValue, dECdegValue);
		
		// CONVERT
		targetAstroCoo.convertFrom(oriAstroCoo);
		
		// GET TARGET VALUES IN deg
		double targetRAinDeg = targetAstroCoo.getLon();
		double targetDECinDeg = targetAstroCoo.getLat();
		
		// CONVERSION TO ANOTHER FORMAT IF NECESSARY
		
		// RA
		// conversion to h:m:s first
		String targetRAS = "";
		try{
			UnitConverter targetRAUnit = new UnitConverter();
			targetRAUnit.setUnitS("deg");
			targetRAUnit.setValueS(Double.toString(targetRAinDeg));
			// The quotes belong to the unit name as it is passed to UnitConverter.
			targetRAUnit.convertTo("\"h:m:s\"");
			String pattern = this.fromPrecisionToFormat(this.raPrecision, "h");
			// Spaces are kept so that targetRAS is the "HH MM SS.S" string that raC below feeds
			// back as an h:m:s value.
			targetRAS = FormatManagement.convertToFormat(targetRAUnit.getValueS(), pattern, this.convertMode, true);
		} catch (Exception e){
			System.out.println("Exception: "+e.toString());
			e.printStackTrace();
			resu = 0;
		}
		// A null unit keeps the formatted sexagesimal text as the result.
		if (raMainUnit == null){
			this.targetRAValue = targetRAS;
		} else {
			UnitConverter raC = new UnitConverter();
			raC.setUnitS("\"h:m:s\"");
			raC.setValueS(targetRAS);
			try{
				raC.convertTo(raMainUnit);
			} catch (Exception e){
				System.out.println("Exception: "+e.toString());
				e.printStackTrace();
				resu = 0;
			}
			// The field is set even when the conversion failed, and the return value then reports
			// 0.
			this.targetRAValue = raC.getValueS();
		}
		
		// DEC
		// conversion to d:m:s first
		String targetDECS = "";
		try{
			UnitConverter targetDECUnit = new UnitConverter();
			targetDECUnit.setUnitS("deg");
			targetDECUnit.setValueS(Double.toString(targetDECinDeg));
			targetDECUnit.convertTo("\"d:m:s\"");
			String pattern = this.fromPrecisionToFormat(this.decPrecision, "d");
			targetDECS = FormatManagement.convertToFormat(targetDECUnit.getValueS(), pattern, this.convertMode, true);
		} catch (Exception e){
			System.out.println("Exception: "+e.toString());
			e.printStackTrace();
			resu = 0;
		}
		if (decMainUnit == null){
			this.targetDECValue = targetDECS;
		} else {
			UnitConverter decC = new UnitConverter();
			decC.setUnitS("\"d:m:s\"");
			decC.setValueS(targetDECS);
			try{
				decC.convertTo(decMainUnit);
			} catch (Exception e){
				System.out.println("Exception: "+e.toString());
				e.printStackTrace();
				resu = 0;
			}
			this.targetDECValue = decC.getValueS();
		}
		
		// 0 if any step failed; both target fields are still assigned either way.
		return resu;	
	}
	
	
	/**
	 * 
	 * @return string format from precision
	 */
	private String fromPrecisionToFormat(int arraySize, String type){
		
		String resu = null;
		
		if (type.equals("h")){
    		if (arraySize == 2){
        		resu = "HH";
        	}
        	if (arraySize == 4){
        		resu = "HH.H";
        	}
        	if (arraySize == 5){
        		resu = "HHMM";
        	}
        	if (arraySize == 7){
        		resu = "HHMM.M";
        	}
        	if (arraySize == 8){
        		resu = "HHMMSS";
        	}
        	if (arraySize == 10){
        		resu = "HHMMSS.S";
        	}
        	if (arraySize == 11){
        		resu = "HHMMSS.SS";
        	}
        	if (arraySize == 12){
        		resu = "HHMMSS.SSS";
        	}
        	if (arraySize == 13){
        		resu = "HHMMSS.SSSS";
        	}
    	} else {
    		if (arraySize == 3){
        		resu = "DD";
        	}
        	if (arraySize == 5){
        		resu = "DD.D";
        	}
        	if (arraySize == 6){
        		resu = "DDMM";
        	}
        	if (arraySize == 8){
        		resu = "DDMM.M";
        	}
        	if (arraySize == 9){
        		resu = "DDMMSS";
        	}
        	if (arraySize == 11){
        		resu = "DDMMSS.S";
        	}
        	if (arraySize == 12){
        		resu = "DDMMSS.SS";
        	}
        	if (arraySize == 13){
        		resu = "DDMMSS.SSS";
        	}
    	}
		
		return resu;
	}

	
	public UnitConverter getDecValue() {
		return decValue;
	}

	public void setDecValue(UnitConverter decValue) {
		this.decValue = decValue;
	}

	public int getEquinox() {
		return equinox;
	}

	public void setEquinox(int equinox) {
		this.equinox = equinox;
	}

	public UnitConverter getRaValue() {
		return raValue;
	}

	public void setRaValue(UnitConverter raValue) {
		this.raValue = raValue;
	}

	public int getSystem() {
		return system;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	public String getTargetDECValue() {
		return targetDECValue;
	}

	public String getTargetRAValue() {
		return targetRAValue;
	}


}
