package org.zalvelin.votoolbox;

/**
 * Manage table Id given by SESAME
 *
 */
public class IdManagement {
	
	
	
	private boolean isIDMainValue;
	
	
	private String acronyme;
	private int equinox;
	private String equinoxS;
	private int system;
	
	
	// RA and DEC formats, only for !isIDMainValue
	private String rA;
	private String dEC;
	
	private String lON;
	private String lAT;
	
	
	
	// RA plus DEC value to display
	private String rAPlusDECValue;
	
	
	/**
	 * Parse the table ID format and fill the fields
	 * @param format table ID containing a special format
	 * @return true if it's OK else false
	 * @throws NullPointerException if format is null
	 */
	public boolean parse(String format) throws NullPointerException{
		
		// if format is null -> no ID management
		if (format != null){
			// first test: verify if it is a main ID value.
			if (format.indexOf('*') > -1){
				this.isIDMainValue = true;
				
				// ACCRONYM
				String[] acroSplit = format.split("\\*");
				String[] realAccroSplit = acroSplit[0].split(" ");
				this.acronyme = realAccroSplit[0];
				// verify whether there is an equinox after the acronym
				if (realAccroSplit.length > 1){
					this.equinoxS = realAccroSplit[1];
				}
				
				return true;
			}
			// main value could just be an acronym
			// in other cases there are a lot of spaces
			this.isIDMainValue = false;
			String[] acroSplit = format.split(" ");
			if (acroSplit.length == 2){
				this.acronyme = acroSplit[0];
				String afterAcro = acroSplit[1];
				
				// verify if first char is 'L'
				char firstChar = afterAcro.charAt(0);
				if (firstChar == 'L'){
					// it means it is followed by LON and LAT
					char currentChar = 0;
					int i=0;
					StringBuffer lon = new StringBuffer();
					for (;i<afterAcro.length() && (currentChar = afterAcro.charAt(i)) != 'B';i++){
						lon.append(currentChar);
					}
					StringBuffer lat = new StringBuffer();
					for (;i<afterAcro.length();i++){
						lat.append(afterAcro.charAt(i));
					}
					this.lON = lon.toString();
					this.lAT = lat.toString();
					
					return true;
				}
				
				// else -> test format Bxx.xx-xx.x or equivalent
				boolean eqIsPresent = false;
				if (firstChar == 'B' || firstChar == 'b'){
					this.equinox = CoordConst.B1950;
					this.equinoxS = "B";
					eqIsPresent = true;
				} else {
					if (firstChar == 'J' || firstChar == 'j'){
						this.equinox = CoordConst.J2000;
						this.equinoxS = "J";
						eqIsPresent = true;
					} else {
						this.equinox = CoordConst.B1950;
						this.equinoxS = "";
					}
				}

				// truncate afterAcro by removing the first letter
				String rADEC = afterAcro;
				if (eqIsPresent){
					rADEC = afterAcro.substring(1);
				}

				// split this substring by splitting +/- and the values after the separator
				String[] rADECSplit = null;
				// When both signs appear, the '-' split is the one kept. An ID with no sign, or
				// more than one of the sign, returns false.
				if (rADEC.indexOf("+") > -1){
					rADECSplit = rADEC.split("\\+");
				}
				if (rADEC.indexOf("-") > -1){
					rADECSplit = rADEC.split("\\-");
				}
				if (rADECSplit != null && rADECSplit.length == 2){
					this.rA = rADECSplit[0];
					this.dEC = rADECSplit[1];
					return true;
				}
				return false;
				
			}
			return false;
		} else {
			throw new NullPointerException();
		}
	}
	
	
	/**
	 * 
	 * @return accronyme, equinox and RA plus DEC value
	 */
	public String getValue(){
		// rAPlusDECValue must be set first; otherwise string concatenation appends "null".
		return this.acronyme+" "+(this.equinoxS != null ? this.equinoxS:"")+this.rAPlusDECValue;
		
	}
	
	/**
	 * 
	 * @param originalRAValue original RA value
	 * @param originalDECValue original DEC value
	 * @return ID built from the formatted RA and DEC values
	 */
	public String getValue(String originalRAValue, String originalDECValue){
		// Values are truncated and joined without spaces. With rA "HHMM", "12 34 56.7" gives
		// "1234", because the 56.7 s only adds 0.945 min, which is floored away.
		String rAVal = this.getRAValue(originalRAValue);
		String dECVal = this.getDECValue(originalDECValue);
		
		return this.acronyme+" "+(this.equinoxS != null ? this.equinoxS:"")+rAVal+dECVal;
	}
	
	// if not *
	/**
	 * Calculate RA according to the TableID format and return it
	 * @param originalRAValue original RA value
	 * @return original truncate RA value according to table format
	 */
	private String getRAValue(String originalRAValue){
		return FormatManagement.convertToFormat(originalRAValue, this.rA, FormatManagement.TRUNCATE, false);
	}
	
	/**
	 * Calculate DEC according to the TableID format and return it
	 * @param originalDECValue original DEC value
	 * @return original truncate DEC value according to table format
	 */
	private String getDECValue(String originalDECValue){
		return FormatManagement.convertToFormat(originalDECValue, this.dEC, FormatManagement.TRUNCATE, false);
	}
	
	/**
	 * if it is ddmmss.s or dd.ddddddd 
	 * @param format RA or DEC format
	 * @return unit matching the format, or null
	 */
	private String getUnit(String format){
		
		String resu = null;
		
		// the type is always the same -> we just check the precision of the first format
		if (format.charAt(0) == 'D' || format.charAt(0) == 'd'){
			if (format.charAt(format.length()-1) != 'S' && format.charAt(format.length()-1) != 's'){
				resu = "\"d:m\"";
			} else {
				resu = "\"d:m:s\"";
			}
		}
		if (format.charAt(0) == 'H' || format.charAt(0) == 'h'){
			if (format.charAt(format.length()-1) != 'S' && format.charAt(format.length()-1) != 's'){
				resu = "\"h:m\"";
			} else {
				resu = "\"h:m:s\"";
			}
		}
		
		return resu;
	}


	
	

	
	/**
	 * Equinox of the table -> see CoordConst class
	 * @return either B or J
	 */
	public int getEquinox() {
		return equinox;
	}
	
	/**
	 * set RA plus DEC values
	 * @param value RA value plus DEC value
	 */
	public void setRAPlusDECValue(String value){
		this.rAPlusDECValue = value;
	}
	
	public boolean isIDMainValue(){
		return this.isIDMainValue;
	}

}
