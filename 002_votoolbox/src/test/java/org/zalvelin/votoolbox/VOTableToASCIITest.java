/*
 * Checks that VOTableToASCII writes the row count on the first line, then one line per row with
 * its cells joined by tabs.
 */
package org.zalvelin.votoolbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import cds.savot.model.SavotTD;
import cds.savot.model.SavotTR;
import cds.savot.model.TRSet;

class VOTableToASCIITest {

	@Test
	void convertWritesTheRowCountThenTabSeparatedRows() throws Exception {
		TRSet table = new TRSet();
		String[][] cells = {{"NGC 1", "12.5"}, {"NGC 2", ""}};
		for (int i = 0; i < cells.length; i++) {
			SavotTR tr = new SavotTR();
			for (int j = 0; j < cells[i].length; j++) {
				SavotTD td = new SavotTD();
				td.setContent(cells[i][j]);
				tr.getTDs().addItem(td);
			}
			table.addItem(tr);
		}
		// This regular file is used below as a parent folder too, a path that cannot be opened.
		File output = File.createTempFile("table", ".dat");
		new VOTableToASCII(table, output).convert();
		// Two rows give "2"; there is no tab after a row's last cell, so the empty cell leaves
		// "NGC 2\t".
		assertEquals("2\nNGC 1\t12.5\nNGC 2\t\n", new String(Files.readAllBytes(output.toPath())));
		// A file that cannot be opened is an error for the caller.
		assertThrows(IOException.class, () -> new VOTableToASCII(table, new File(output, "table.dat")).convert());
	}
}
