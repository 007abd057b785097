// Stand-in for the CDS astro library (cds.astro), which no registry serves: a value with its unit,
// and the conversion between units of the same dimension. A symbol is a product of units with
// optional prefixes and powers, e.g. "mJy", "erg/s/cm2/Hz", "W.m-2.Hz-1", "km/s", "m^2", or one of
// the sexagesimal units "d:m:s", "d:m" (degrees) and "h:m:s", "h:m" (hours of right ascension,
// 15 deg each), with or without their double quotes, whose values read "+10 20 30.5".
package cds.astro;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Hashtable;
import java.util.Vector;

public class Unit {
	// dimensions: m, kg, s, A, K, mol, cd, angle (rad), magnitude
	private static final int NDIM = 9;
	private static Hashtable units = new Hashtable();
	private static Vector prefixable = new Vector();
	private static String[] prefixes = {"da", "Y", "Z", "E", "P", "T", "G", "M", "k", "h", "d", "c", "m", "u", "\u00b5", "n", "p", "f", "a", "z", "y"};
	private static double[] prefixFactors = {1e1, 1e24, 1e21, 1e18, 1e15, 1e12, 1e9, 1e6, 1e3, 1e2, 1e-1, 1e-2, 1e-3, 1e-6, 1e-6, 1e-9, 1e-12, 1e-15, 1e-18, 1e-21, 1e-24};

	static {
		String[] base = {"m", "g", "s", "A", "K", "mol", "cd", "rad", "mag"};
		for (int i = 0; i < base.length; i++) {
			Unit u = new Unit();
			u.dims[i] = 1;
			u.factor = i == 1 ? 1e-3 : 1;
			units.put(base[i], u);
			prefixable.add(base[i]);
		}
		define("sr", 1, "rad2", true);
		define("Hz", 1, "s-1", true);
		define("N", 1, "kg.m/s2", true);
		define("J", 1, "N.m", true);
		define("W", 1, "J/s", true);
		define("Pa", 1, "N/m2", true);
		define("C", 1, "A.s", true);
		define("V", 1, "W/A", true);
		define("Ohm", 1, "V/A", true);
		define("T", 1, "V.s/m2", true);
		define("erg", 1e-7, "J", true);
		define("eV", 1.602176634e-19, "J", true);
		define("Jy", 1e-26, "W/m2/Hz", true);
		define("deg", Math.PI / 180, "rad", false);
		define("arcmin", Math.PI / 10800, "rad", false);
		define("arcsec", Math.PI / 648000, "rad", false);
		define("mas", Math.PI / 648000e3, "rad", false);
		define("min", 60, "s", false);
		define("h", 3600, "s", false);
		define("d", 86400, "s", false);
		define("yr", 31557600, "s", true);
		define("AU", 1.495978707e11, "m", false);
		define("pc", 3.0856775814913673e16, "m", true);
		define("Angstrom", 1e-10, "m", false);
		define("solMass", 1.98847e30, "kg", false);
		define("solLum", 3.828e26, "W", false);
		define("solRad", 6.957e8, "m", false);
	}

	private static void define(String symbol, double factor, String spec, boolean withPrefixes) {
		Unit u = new Unit(spec);
		u.factor *= factor;
		units.put(symbol, u);
		if (withPrefixes)
			prefixable.add(symbol);
	}

	private String symbol = "";
	private double factor = 1;		// SI value of one unit (radians for angles)
	private int[] dims = new int[NDIM];
	private int sexaFields;			// number of fields of a sexagesimal value, 0 otherwise
	private double value;

	public Unit() {
	}

	/** Throws IllegalArgumentException for an unknown or malformed symbol. */
	public Unit(String symbol) {
		this.symbol = symbol;
		String s = symbol.trim();
		if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\""))
			s = s.substring(1, s.length() - 1);
		if (s.equals("d:m:s") || s.equals("d:m") || s.equals("h:m:s") || s.equals("h:m")) {
			sexaFields = s.length() == 5 ? 3 : 2;
			factor = s.charAt(0) == 'h' ? Math.PI / 12 : Math.PI / 180;
			dims[7] = 1;
			return;
		}
		int pos = 0;
		int sign = 1;
		while (pos < s.length()) {
			int start = pos;
			while (pos < s.length() && Character.isLetter(s.charAt(pos)))
				pos++;
			String name = s.substring(start, pos);
			if (pos < s.length() && s.charAt(pos) == '^')
				pos++;
			start = pos;
			if (pos < s.length() && (s.charAt(pos) == '-' || s.charAt(pos) == '+'))
				pos++;
			while (pos < s.length() && Character.isDigit(s.charAt(pos)))
				pos++;
			int power = start == pos ? 1 : Integer.parseInt(s.substring(s.charAt(start) == '+' ? start + 1 : start, pos));
			Unit u = lookup(name);
			if (u == null)
				throw new IllegalArgumentException("Unknown unit '" + name + "' in " + symbol);
			factor *= Math.pow(u.factor, sign * power);
			for (int i = 0; i < NDIM; i++)
				dims[i] += sign * power * u.dims[i];
			if (pos < s.length()) {
				char c = s.charAt(pos++);
				if (c == '/')
					sign = -1;
				else if (c == '.' || c == '*')
					sign = 1;
				else
					throw new IllegalArgumentException("Unexpected '" + c + "' in unit " + symbol);
			}
		}
	}

	// a unit of the table, or a prefix followed by one
	private static Unit lookup(String name) {
		Unit u = (Unit)units.get(name);
		if (u != null)
			return u;
		for (int i = 0; i < prefixes.length; i++) {
			String rest = name.substring(Math.min(prefixes[i].length(), name.length()));
			if (name.startsWith(prefixes[i]) && prefixable.contains(rest)) {
				Unit p = new Unit();
				Unit r = (Unit)units.get(rest);
				p.factor = prefixFactors[i] * r.factor;
				p.dims = r.dims;
				return p;
			}
		}
		return null;
	}

	/** A number, or space-separated fields for a sexagesimal unit ("-10 20 30.5"). */
	public void setValue(String text) {
		if (sexaFields == 0) {
			value = Double.parseDouble(text.trim());
			return;
		}
		String[] fields = text.trim().split("\\s+");
		if (fields.length > sexaFields)
			throw new NumberFormatException("Too many fields in " + text + " for " + symbol);
		double v = 0;
		for (int i = 0; i < fields.length; i++)
			v += Math.abs(Double.parseDouble(fields[i])) / Math.pow(60, i);
		value = text.trim().startsWith("-") ? -v : v;
	}

	public double getValue() {
		return value;
	}

	/** Takes the value of u, expressed in this unit; throws ArithmeticException across dimensions. */
	public void convertFrom(Unit u) {
		for (int i = 0; i < NDIM; i++) {
			if (dims[i] != u.dims[i])
				throw new ArithmeticException("Cannot convert " + u.symbol + " into " + symbol);
		}
		value = u.value * u.factor / factor;
		// 15 significant digits, so that 1500 mJy gives 1.5 Jy and not 1.4999999999999998
		if (!Double.isNaN(value) && !Double.isInfinite(value))
			value = new BigDecimal(value).round(new MathContext(15)).doubleValue();
	}
}
