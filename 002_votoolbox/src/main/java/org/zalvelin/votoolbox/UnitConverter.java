/*
 * Holds a value and its unit as strings and converts the value in place. It uses hand-written
 * arithmetic for sexagesimal hours and degrees, and for seconds of time versus arcseconds. Every
 * other pair goes through the inherited cds.astro Unit conversion. Callers set both strings, call
 * convertTo, then read getValueS. convertTo rewrites only valueS and leaves unitS naming the old
 * unit, so a caller converting again must call setUnitS first.
 */
package org.zalvelin.votoolbox;

import cds.astro.Unit;

public class UnitConverter extends Unit
{
	/**
	 * Sexagesimal values are space-separated fields such as 10 10 10; all other values are plain
	 * decimal text.
	 */
	private String valueS;
	/**
	 * The sexagesimal unit names are matched with their surrounding double-quote characters
	 * included as part of the string.
	 */
	private String unitS;


	public UnitConverter()
	{
		valueS = "";
		unitS = "";
	}

	public UnitConverter(String valueS, String unitS)
	{
		this.valueS = valueS;
		this.unitS = unitS;
	}

	public void setValueS(String valueS)
	{
		this.valueS = valueS;
	}

	public void setUnitS(String unitS)
	{
		this.unitS = unitS;
	}

	public String getValueS()
	{
		return valueS;
	}

	public String getUnitS()
	{
		return unitS;
	}

	/**
	 * Dispatches on the exact pair of unitS and the target. Each special branch overwrites valueS
	 * with the helper's result, even when that result is null. It returns false on null, which
	 * comes from an h:m or d:m input with a wrong field count, or from a positive E exponent.
	 */
	public boolean convertTo(String unit) throws Exception
	{
		boolean isPossible = false;

		if(unitS.equals("\"h:m:s\"") && unit.equals("deg"))
		{
			valueS = fromHMStoDeg(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("deg") && unit.equals("\"h:m:s\""))
		{
			valueS = fromDegtoHMS(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("deg") && unit.equals("\"d:m:s\""))
		{
			valueS = fromDegtoDMS(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("deg") && unit.equals("s"))
		{
			valueS = fromDegtoS(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("deg") && unit.equals("arcsec"))
		{
			valueS = fromDegtoArcsec(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("s") && unit.equals("arcsec"))
		{
			valueS = fromStoArcsec(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("arcsec") && unit.equals("s"))
		{
			valueS = fromArcsectoS(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("\"h:m:s\"") && unit.equals("arcmin"))
		{
			valueS = fromHMStoArcmin(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("\"h:m:s\"") && unit.equals("arcsec"))
		{
			valueS = fromHMStoArcsec(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("\"h:m:s\"") && unit.equals("\"d:m:s\""))
		{
			// Two steps through degrees, for example 1 0 0 becomes 15.0 and then +15 00 00.0.
			String degValue = fromHMStoDeg(valueS);
			valueS = fromDegtoDMS(degValue);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("\"h:m:s\"") && unit.equals("\"h:m:s\""))
		{
			// The round trip normalises the fields, for example 1 90 0 gives 37.5 degrees and then
			// 02 30 00.0.
			String degValue = fromHMStoDeg(valueS);
			valueS = fromDegtoHMS(degValue);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("\"d:m:s\"") && unit.equals("\"d:m:s\""))
		{
			// No special branch matches d:m:s to deg, so the nested call parses the value through
			// the library Unit path, and its boolean result is not read.
			UnitConverter unitC = new UnitConverter();
			unitC.setUnitS("\"d:m:s\"");
			unitC.setValueS(valueS);
			unitC.convertTo("deg");
			valueS = fromDegtoDMS(unitC.getValueS());
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("\"d:m:s\"") && unit.equals("\"d:m\""))
		{
			valueS = fromDMStoDM(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("\"h:m:s\"") && unit.equals("\"h:m\""))
		{
			valueS = fromHMStoHM(valueS);
			if(valueS != null)
				return true;
			else
				return false;
		}
		else if(unitS.equals("\"d:m:s\"") && unit.equals("\"h:m:s\""))
		{
			UnitConverter unitC = new UnitConverter();
			unitC.setUnitS("\"d:m:s\"");
			unitC.setValueS(valueS);
			unitC.convertTo("deg");
			valueS = fromDegtoHMS(unitC.getValueS());
			if(valueS != null)
				return true;
			else
				return false;
		}
		else
		{
			// For all remaining pairs the library converts between the two unit expressions. The
			// double is written back with Double.toString, so the result can be in E notation. Any
			// exception from the library leaves through the throws clause.
			Unit oldUnit = new Unit(unitS);
			oldUnit.setValue(valueS);
			Unit newUnit = new Unit(unit);
			newUnit.convertFrom(oldUnit);
			Double resu = new Double(newUnit.getValue());
			valueS = resu.toString();
			isPossible = true;
		}

		return isPossible;
	}

	private String fromDegtoDMS(String value)
	{
		String sign = "";
		// The sign comes from the text, not the number, so -0.5 keeps its minus although the
		// degree field is 0, giving -00 30 00.0.
		if(value.charAt(0) == '-')
			sign = "-";
		else
			sign = "+";

		double dTotal = Math.abs(Double.parseDouble(value));

		int d = Math.abs((int)dTotal);
		double dRest = Math.abs(dTotal - d);
		double mTotal = dRest * 60;
		int m = (int)mTotal;
		double mRest = mTotal - m;
		double s = mRest * 60;

		String dS = Integer.toString(d);
		if(dS.length() < 2)
			dS = "0" + dS;
		String mS = Integer.toString(m);
		if(mS.length() < 2)
			mS = "0" + mS;
		// Only the integer part of the seconds is padded, so 5.25 becomes 05.25. The split needs a
		// dot, which both Double.toString and the E expansion supply.
		String sS = Double.toString(s);
		sS = fromScientistToNormal(sS);
		String[] sSSplit = sS.split("\\.");
		if(sSSplit[0].length() < 2)
			sS = "0" + sSSplit[0] + "." + sSSplit[1];

		return sign + dS + " " + mS + " " + sS;
	}

	private String fromDegtoHMS(String value)
	{
		// Divides by 15 to get hours, for example 37.5 gives 2.5 hours, which is 02 30 00.0.
		// Unlike fromDegtoDMS, the sign is not split off first.
		double htotal = Double.parseDouble(value) / 15;
		int h = (int)htotal;
		double hrest = htotal - h;
		double mtotal = hrest * 60;
		int m = (int)mtotal;
		double mrest = mtotal - m;
		double s = mrest * 60;

		String hS = Integer.toString(h);
		if(hS.length() < 2)
			hS = "0" + hS;
		String mS = Integer.toString(m);
		if(mS.length() < 2)
			mS = "0" + mS;
		String sS = Double.toString(s);
		sS = fromScientistToNormal(sS);
		String[] sSSplit = sS.split("\\.");
		if(sSSplit[0].length() < 2)
			sS = "0" + sSSplit[0] + "." + sSSplit[1];

		return hS + " " + mS + " " + sS;
	}

	private String fromDegtoS(String value)
	{
		double valueD = Double.parseDouble(value);
		// One degree is 3600/15 = 240 seconds of time.
		double resu = (valueD * 3600) / 15;
		return Double.toString(resu);
	}

	private String fromDegtoArcsec(String value)
	{
		// Goes through seconds of time, so 1 degree gives 240.0 and then 3600.0 arcseconds.
		return fromStoArcsec(fromDegtoS(value));
	}

	private String fromHMStoDeg(String value)
	{
		// Splits on single spaces, so a doubled space yields an empty field and a
		// NumberFormatException. Missing fields count as 0, fields past the third are ignored, and
		// each field adds with its own sign. For example 10 10 10 gives 150 + 2.5 + 0.0417 ≈
		// 152.5417 degrees.
		String[] split = value.split(" ");
		double h = 0;
		double m = 0;
		double s = 0;

		for(int i = 0; i < split.length; i++)
		{
			if(i==0)
				h = Double.parseDouble(split[i]);
			if(i==1)
				m = Double.parseDouble(split[i]);
			if(i==2)
				s = Double.parseDouble(split[i]);
		}

		double resu = (h*15) + ((m*15)/60) + ((s*15)/3600);
		return fromScientistToNormal(Double.toString(resu));
	}

	private String fromHMStoArcmin(String value)
	{
		String degValS = fromHMStoDeg(value);
		double degVal = Double.parseDouble(degValS);
		// One hour is 15 degrees, which is 900 arcminutes.
		double arcminVal = degVal * 60;
		return fromScientistToNormal(Double.toString(arcminVal));
	}

	private String fromHMStoArcsec(String value)
	{
		String degValS = fromHMStoDeg(value);
		double degVal = Double.parseDouble(degValS);
		// One hour is 15 degrees, which is 54000 arcseconds.
		double arcsecVal = degVal * 3600;
		return fromScientistToNormal(Double.toString(arcsecVal));
	}

	private String fromHMStoHM(String value)
	{
		// Folds the seconds into fractional minutes and keeps the first field as typed, so 10 10
		// 30 gives 10 10.5. Two fields pass through unchanged, and any other count gives null.
		String[] split = value.split(" ");

		if(split.length == 3)
		{
			// The result is discarded; the parse only makes a non-numeric first field throw
			// NumberFormatException.
			Double.parseDouble(split[0]);
			double m = Double.parseDouble(split[1]);
			double s = Double.parseDouble(split[2]);
			double newM = m+(s/60);
			return split[0] + " " + fromScientistToNormal(Double.toString(newM));
		}
		else if(split.length == 2)
			return value;
		else
			return null;
	}

	private String fromDMStoDM(String value)
	{
		// Same folding as fromHMStoHM, applied to degree fields.
		String[] split = value.split(" ");

		if(split.length == 3)
		{
			Double.parseDouble(split[0]);
			double m = Double.parseDouble(split[1]);
			double s = Double.parseDouble(split[2]);
			double newM = m+(s/60);
			return split[0] + " " + fromScientistToNormal(Double.toString(newM));
		}
		else if(split.length == 2)
			return value;
		else
			return null;
	}

	private String fromStoArcsec(String value)
	{
		double sec = Double.parseDouble(value);
		// The sky turns 15 degrees per hour, so one second of time is 15 arcseconds.
		double arcsec = sec * 15;
		return Double.toString(arcsec);
	}

	private String fromArcsectoS(String value)
	{
		double arcsec = Double.parseDouble(value);
		double sec = arcsec / 15;
		return Double.toString(sec);
	}

	/**
	 * Expands the negative-exponent form that Double.toString uses below 1e-3, for example 1.5E-4
	 * gives 0.00015. Text without an E is returned unchanged, and a positive exponent gives null.
	 */
	private String fromScientistToNormal(String s)
	{
		String resu = null;
		if(s.indexOf('E') > -1)
		{
			String[] splitE = s.split("E");
			if(splitE.length == 2)
			{
				String before = splitE[0];
				String after = splitE[1];
				if(after.charAt(0) == '-')
				{
					String expS = after.substring(1);
					int exp = Integer.parseInt(expS);
					String[] splitP = before.split("\\.");
					String end = splitP[0] + splitP[1];
					String beginning = "0.";
					// Adds exp-1 zeros because the first mantissa digit belongs in the exp-th
					// decimal place.
					for(int i = 0; i < exp-1; i++)
					{
						beginning = beginning + "0";
					}
					resu = beginning + end;
				}
				else
				{
					return null;
				}
			}
		}
		else
		{
			resu = s;
		}

		return resu;
	}

	/**
	 * Runs convertTo on a sample value chosen from the unit name. Only a thrown exception gives
	 * false, because convertTo's boolean is not read. Names here are compared without double
	 * quotes, so an unquoted h:m:s reaches the library path, not the quoted branches.
	 */
	public static boolean testConversion(String originalUnit, String targetUnit)
	{
		String originalValue = "";
		if(originalUnit.equals("h:m:s") || originalUnit.equals("d:m:s"))
			originalValue = "10 10 10";
		else if(originalUnit.equals("h:m") || originalUnit.equals("d:m"))
			originalValue = "10 10";
		else
			originalValue = "1.0";

		UnitConverter unitConverter = new UnitConverter();
		unitConverter.setUnitS(originalUnit);
		unitConverter.setValueS(originalValue);

		boolean isConversionOk = true;

		try
		{
			unitConverter.convertTo(targetUnit);
		}
		catch(Exception e)
		{
			return false;
		}

		return true;
	}
}
