/*
 * Checks precession of RA/Dec 0,0 from B1950 FK4 to J2000 FK5 and back, all in degrees.
 */
package org.zalvelin.votoolbox;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class B1950AndJ2000TransTest {

	private double[] trans(double ra, double dec, int fromEquinox, int fromSystem, int toEquinox, int toSystem) {
		B1950AndJ2000Trans t = new B1950AndJ2000Trans(new UnitConverter(Double.toString(ra), "deg"),
				new UnitConverter(Double.toString(dec), "deg"), fromEquinox, fromSystem, 13, 13, FormatManagement.ROUND);
		// convertTo gives 1 here, and the targets come back as strings to parse.
		assertEquals(1, t.convertTo(toEquinox, toSystem, "deg", "deg"));
		return new double[] {Double.parseDouble(t.getTargetRAValue()), Double.parseDouble(t.getTargetDECValue())};
	}

	@Test
	void precessesB1950ToJ2000AndBack() {
		double[] j2000 = trans(0, 0, CoordConst.B1950, CoordConst.FK4, CoordConst.J2000, CoordConst.FK5);
		assertEquals(0.6407, j2000[0], 1e-3);
		assertEquals(0.2784, j2000[1], 1e-3);
		double[] b1950 = trans(j2000[0], j2000[1], CoordConst.J2000, CoordConst.FK5, CoordConst.B1950, CoordConst.FK4);
		// the way back may land just under 360 degrees
		assertEquals(0, (b1950[0] + 180) % 360 - 180, 0.01 / 3600);
		assertEquals(0, b1950[1], 0.01 / 3600);
	}
}
