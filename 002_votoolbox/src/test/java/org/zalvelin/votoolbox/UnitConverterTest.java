/*
 * Checks conversions between units, sexagesimal text included, and that testConversion refuses
 * mismatched or unknown units.
 */
package org.zalvelin.votoolbox;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UnitConverterTest {

	private double convert(String value, String from, String to) throws Exception {
		UnitConverter c = new UnitConverter(value, from);
		assertTrue(c.convertTo(to));
		return Double.parseDouble(c.getValueS());
	}

	@Test
	void convertsBetweenUnits() throws Exception {
		assertEquals(1.5, convert("1500", "mJy", "Jy"), 1e-12);
		assertEquals(0.5, convert("30", "arcmin", "deg"), 1e-12);
		assertEquals(3600., convert("1", "deg", "arcsec"), 1e-9);
		// 1 erg/s/cm2/Hz is 1e-3 W/m2/Hz, which is 1e23 Jy; the tolerance is small beside that
		// size.
		assertEquals(1e23, convert("1", "erg/s/cm2/Hz", "Jy"), 1e9);
		// +10 30 00 gives 10 + 30/60 = 10.5 degrees.
		assertEquals(10.5, convert("+10 30 00", "\"d:m:s\"", "deg"), 1e-12);
	}

	@Test
	void testConversionRejectsOtherDimensionsAndUnknownUnits() {
		assertTrue(UnitConverter.testConversion("erg/s/cm2/Hz", "W/m2/Hz"));
		assertFalse(UnitConverter.testConversion("m", "s"));
		assertFalse(UnitConverter.testConversion("foo", "m"));
	}
}
