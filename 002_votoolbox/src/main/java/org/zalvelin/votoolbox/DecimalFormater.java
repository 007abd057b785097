package org.zalvelin.votoolbox;

import java.text.DecimalFormat;

/**
 * DecimalFormater
 *
 */
public class DecimalFormater {
	
	private DecimalFormat format;
	
	private int beforeComa;
	private int afterComa;
	
	
	/**
	 * Create New DecimalFormater
	 */
	public DecimalFormater(){
		
	}
	
	/**
	 * Truncate a value and pad it with leading spaces
	 * @param value	value to truncate
	 * @return truncated value
	 */
	public String format(String value){
		// The integer part is left-padded with spaces to beforeComa, and the fraction is cut, not
		// rounded, to afterComa. With pattern "F8.3", "12.34567" becomes "  12.345". When
		// afterComa is 0, the dot is dropped. A number in E notation, as Double.toString writes
		// those under 0.001, is first written as a plain decimal: "9.5E-4" gives "0.00095".
		if (value.matches("[-+]?[0-9.]+[eE][-+]?[0-9]+")){
			value = new java.math.BigDecimal(value).toPlainString();
		}
		String[] valueSplit = value.split("\\.");
		String beforeComaS = valueSplit[0];		
		int beforeComaDiff = this.beforeComa - beforeComaS.length();
		if (beforeComaDiff > 0){
			for (int i=0;i<beforeComaDiff;i++){
				beforeComaS = " "+beforeComaS;
			}
		}
		String afterComaS = "";
		if (valueSplit.length > 1){
			afterComaS = valueSplit[1];
			int afterComaDiff = this.afterComa - afterComaS.length();
			if (afterComaDiff < 0){
				afterComaS = afterComaS.substring(0, afterComaS.length()+afterComaDiff);
			}
		}
		
		return beforeComaS+(afterComaS.equals("") ? "":".")+afterComaS;
	}
	
	
	/**
	 * Set new DecimalFormat pattern
	 * @param pattern	new DecimalFormat pattern
	 */
	public void setPattern(String pattern){
		int total = 0;
		int beforeComa = 0;
		int afterComa = 0;
		
		// The first character is skipped. "F8.3" gives a total of 8 and 3 decimals, so beforeComa
		// = 8-3-1 = 4.
		String[] split = pattern.substring(1).split("\\.");
		if (split.length < 2) {
			total = Integer.parseInt(split[0]);
		} else {
			total = Integer.parseInt(split[0]);
			afterComa = Integer.parseInt(split[1]);
		}
		
		if (afterComa != 0){
			beforeComa = total-afterComa-1;
		} else {
			beforeComa = total;
		}
		
		
		this.beforeComa = beforeComa;
		this.afterComa = afterComa;
	}

}
