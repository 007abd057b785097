package org.zalvelin.votoolbox;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Tool class which parses and displays a format in function of the format(s) of another value
 *
 */
public class FormatManagement {
	public static int TRUNCATE = 0;
	public static int ROUND = 1;
	/**
	 * Before truncating, a value within delta of its rounded form snaps to it. So 12.29999999 with
	 * "00.0" truncates to 12.3, not 12.2.
	 */
	public static double delta = 1E-6;



	/**
	 * Parse a format. A new string array is created and filled: each string
	 * contains the characters of one part of the format.
	 * e.g.: HHMMSS.S -> array[0] = 'HH', array[1] = 'MM', array[2] = 'SS.S'
	 * @param format	format to parse
	 * @return new string array
	 */
	public static String[] parseFormat(String format){
		String[] resu = new String[3];
		resu[0] = "";
		resu[1] = "";
		resu[2] = "";

		int nextIndex = 0;

		int resuIndex = 0;

		if (format == null){
			return resu;
		}

		char currentChar = format.charAt(0);
		int currentBaseIndex = 0;


		for (int currentIndex=0;currentIndex<format.length();){
			// extend the current part while the same character follows, possibly after a dot
			while ((currentIndex<format.length()-1 && format.charAt(currentIndex+1) == currentChar)
					|| (currentIndex<format.length()-2 && format.charAt(currentIndex+2) == currentChar)){
				if (currentIndex<format.length()-2 && format.charAt(currentIndex+2) == currentChar){
					currentIndex+=2;
				} else {
					if (currentIndex<format.length()-1 && format.charAt(currentIndex+1) == currentChar){
						currentIndex++;
					}
				}
			}

			resu[resuIndex] = format.substring(currentBaseIndex, currentIndex+1);
			currentBaseIndex = currentIndex+1;

			if (currentBaseIndex<format.length()){
				currentChar = format.charAt(currentBaseIndex);
			}

			currentIndex = currentBaseIndex;

			resuIndex++;
		}

		return resu;
	}


	/**
	 * Change the original value format to another one.
	 * e.g.: originalValue: 34.567812 format: h.h and mode ROUND -> 34.6
	 * @param originalValue value to change the format
	 * @param format target format
	 * @param mode either truncate either round
	 * @param withSpaces whether the parts are separated by spaces
	 * @return target value
	 */
	public static String convertToFormat(String originalValue, String format, int mode, boolean withSpaces){
		boolean isPlus = false;

		String[] formatSplit = FormatManagement.parseFormat(format);
		String formatP1 = formatSplit[0];
		String formatP2 = formatSplit[1];
		String formatP3 = formatSplit[2];

		String[] valueSplit = originalValue.split(" ");
		String valueP1 = null;
		String valueP2 = null;
		String valueP3 = null;

		if (valueSplit.length > 0){
			valueP1 = valueSplit[0];
			// test if there is a +
			if (valueP1.indexOf('+') > -1){
				isPlus = true;
			}
		}

		if (valueSplit.length > 1){
			valueP2 = valueSplit[1];
		}
		if (valueSplit.length > 2){
			valueP3 = valueSplit[2];
		}

		String finalValueP1 = "";
		String finalValueP2 = "";
		String finalValueP3 = "";
		double secToMin = 0;

		// 3RD PART
		if (!formatP3.equals("")){
			if (valueP3 != null){

				// replace S or s by 0
				formatP3 = formatP3.replaceAll("[S|s]", "0");
				DecimalFormat decForm = new DecimalFormat(formatP3);
				// truncate $valueP3$ in function of the format
				double valP3 = Double.parseDouble(valueP3);
				// ROUND
				String roundValP3S = decForm.format(valP3).replace(',', '.');
				if (mode == ROUND){
					finalValueP3 = roundValP3S;
				}

				// TRUNCATE
				if (mode == TRUNCATE){
					double roundValP3 = Double.parseDouble(roundValP3S);
					if (Math.abs(valP3-roundValP3) < FormatManagement.delta){
						valP3 = roundValP3;
					}
					
					
					// truncate value by using BigDecimal
					int afterComa = FormatManagement.numberAfterComa(formatP3);
					BigDecimal tmpValT = BigDecimal.valueOf(valP3);
					// ROUND_DOWN goes toward zero, so -12.34 at scale 1 becomes -12.3.
					BigDecimal roundValT = tmpValT.setScale(afterComa, BigDecimal.ROUND_DOWN);
					double roundValDouble = roundValT.doubleValue();
					finalValueP3 = decForm.format(roundValDouble).replace(',', '.');
					
				}
			} else {
				// no seconds value -> fill with 0
				DecimalFormat decForm = new DecimalFormat(formatP3);
				finalValueP3 = decForm.format(0.0).replace(',', '.');
			}
		} else {
			// every things goes to formatP2 or formatP1
			if (valueP3 != null){
				double sec = Double.parseDouble(valueP3);
				secToMin = sec/60.;
			}
		}

		// 2ND PART
		if (!formatP2.equals("")){
			if (valueP2 != null){
				// replace M or m by 0
				formatP2 = formatP2.replaceAll("[M|m]", "0");
				DecimalFormat decForm = new DecimalFormat(formatP2);
				// truncate $valueP2$ in function of the format
				double tot = Double.parseDouble(valueP2)+secToMin;
				// ROUND
				String roundValP2S = decForm.format(tot).replace(',', '.');
				if (mode == ROUND){
					finalValueP2 = roundValP2S;
				}

				// TRUNCATE
				if (mode == TRUNCATE){
					double roundValP2 = Double.parseDouble(roundValP2S);
					if (Math.abs(tot-roundValP2) < FormatManagement.delta){
						tot = roundValP2;
					}
					
					
					// truncate value by using BigDecimal
					int afterComa = FormatManagement.numberAfterComa(formatP2);
					BigDecimal tmpValT = BigDecimal.valueOf(tot);
					BigDecimal roundValT = tmpValT.setScale(afterComa, BigDecimal.ROUND_DOWN);
					double roundValDouble = roundValT.doubleValue();
					finalValueP2 = decForm.format(roundValDouble).replace(',', '.');
					
				}
			} else {
				// no minutes value -> fill with 0
				DecimalFormat decForm = new DecimalFormat(formatP2);
				finalValueP2 = decForm.format(0.0).replace(',', '.');
			}
		}



		// 1ST PART
		if (!formatP1.equals("")){
			if (valueP1 != null){
				// replace h,H,d,D by 0
				formatP1 = formatP1.replaceAll("[H|h|D|d]", "0");
				DecimalFormat decForm = new DecimalFormat(formatP1);
				// truncate $valueP1$ in function of the format
				double valP1 = Double.parseDouble(valueP1);
				// ROUND
				String roundValP1S = decForm.format(valP1).replace(',', '.');
				if (mode == ROUND){
					finalValueP1 = roundValP1S;
				}

				// TRUNCATE
				if (mode == TRUNCATE){
					double roundValP1 = Double.parseDouble(roundValP1S);
					if (Math.abs(valP1-roundValP1) < FormatManagement.delta){
						valP1 = roundValP1;
					}
					
					
					// truncate value by using BigDecimal
					int afterComa = FormatManagement.numberAfterComa(formatP1);
					BigDecimal tmpValT = BigDecimal.valueOf(valP1);
					BigDecimal roundValT = tmpValT.setScale(afterComa, BigDecimal.ROUND_DOWN);
					double roundValDouble = roundValT.doubleValue();
					finalValueP1 = decForm.format(roundValDouble).replace(',', '.');
					
				}
			} else {
				// no hours/degrees value -> fill with 0
				DecimalFormat decForm = new DecimalFormat(formatP1);
				finalValueP1 = decForm.format(0.0).replace(',', '.');
			}
		}



		// A negative value whose first part is 0, such as "-00 22 44", keeps its sign.
		boolean isMinus = valueP1 != null && valueP1.startsWith("-") && !finalValueP1.startsWith("-");
		// Without spaces the parts are joined directly, e.g. "12" + "34" + "" gives "1234".
		return (isPlus ? "+":"")+(isMinus ? "-":"")+finalValueP1+(withSpaces ? " ":"")+finalValueP2+(withSpaces ? " ":"")+finalValueP3;

	}

	/**
	 *
	 * @param format	format
	 * @return	number of character after the dot
	 */
	private static int numberAfterComa(String format){
		int resu = 0;
		String[] split = format.split("\\.");
		if (split.length > 1){
			String formatAfterComa = split[1];
			resu = formatAfterComa.length();
		}

		return resu;
	}
}
