package org.zalvelin.votoolbox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FormatManagementTest {

	/** TRUNCATE, as identifiers use it, cuts toward zero and keeps a decimal that a double holds just under. */
	@Test
	void truncateCutsTowardZero() {
		assertEquals("-12.3", FormatManagement.convertToFormat("-12.34", "DD.D", FormatManagement.TRUNCATE, false));
		assertEquals("12 30 02.3", FormatManagement.convertToFormat("12 30 02.3", "HHMMSS.S", FormatManagement.TRUNCATE, true));
	}
}
