/*
 * Gives CatalogueDoublons a VOTable and an ASCII table holding the same three rows, with one
 * identifier appearing twice. It checks that resolving renames each copy with a letter in row
 * order and leaves the unique row as it is. resolveAndWrite writes both inputs, then calls the
 * steps in order: extract, count, resolve, count again, write.
 */
package org.zalvelin.sedtoolbernd.types;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import cds.savot.model.SavotField;
import cds.savot.model.SavotTable;
import cds.savot.model.TRSet;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;

/** The report's Resolve then Write, on output tables as CatalogUniformisation writes them. */
class CatalogueDoublonsTest {

	/**
	 * Rows X 1, Y 2, X 1; the ID field's description must survive the rewrite.
	 */
	static final String VOTABLE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VOTABLE version=\"1.2\">\n"
			+ "<RESOURCE name=\"cat\" type=\"results\">\n<TABLE name=\"cat\">\n"
			+ "<FIELD name=\"ID\" datatype=\"char\"><DESCRIPTION>Identifier</DESCRIPTION></FIELD>\n"
			+ "<FIELD name=\"Flux\" datatype=\"float\" unit=\"Jy\"/>\n<DATA>\n<TABLEDATA>\n"
			+ "<TR><TD>X 1</TD><TD>1.0</TD></TR>\n<TR><TD>Y 2</TD><TD>2.0</TD></TR>\n<TR><TD>X 1</TD><TD>3.0</TD></TR>\n"
			+ "</TABLEDATA>\n</DATA>\n</TABLE>\n</RESOURCE>\n</VOTABLE>\n";

	/**
	 * The same rows as the VOTable, each cell followed by a tab.
	 */
	static final String ROWS = "X 1\t1.0\t\nY 2\t2.0\t\nX 1\t3.0\t\n";

	/** Resolve then Write, as ResolveDoublonsThread and DoublonsWriteListener call them. */
	static CatalogueDoublons resolveAndWrite(String name, String ascii) throws Exception {
		Files.writeString(Path.of(name + ".xml"), VOTABLE);
		Files.writeString(Path.of(name + ".dat"), ascii);
		CatalogueDoublons doublons = new CatalogueDoublons(name, name + ".xml", name + ".dat", 0, new Vector(Arrays.asList("X 1", "Y 2", "X 1")));
		doublons.extractIdentifiers();
		doublons.verifDoublons();
		// X 1 appears twice but counts as one repeated identifier.
		assertEquals(1, doublons.getNbDoublons());
		doublons.resolveDoublons();
		// Counted again so that getNbDoublons reflects the renamed identifiers, 0 below.
		doublons.verifDoublons();
		doublons.writeNewVOTable();
		doublons.writeNewASCIITable();
		return doublons;
	}

	@Test
	void resolveAndWriteSuffixTheRepeatedIdentifiers() throws Exception {
		assertEquals(0, resolveAndWrite("withHeader", "3\n" + ROWS).getNbDoublons());
		// X 1 on rows one and three becomes X 1A and X 1B, and the "3" line is copied unchanged
		// into the file named with _NEW appended.
		assertEquals("3\nX 1A\t1.0\t\nY 2\t2.0\t\nX 1B\t3.0\t\n", Files.readString(Path.of("withHeader.dat_NEW")));

		SavotPullParser parser = new SavotPullParser("withHeader.xml_NEW", SavotPullEngine.FULL);
		SavotTable table = parser.getVOTable().getResources().getItemAt(0).getTables().getItemAt(0);
		assertEquals(2, table.getFields().getItemCount());
		SavotField id = table.getFields().getItemAt(0);
		assertEquals("ID Identifier", id.getName() + " " + id.getDescription());
		TRSet rows = table.getData().getTableData().getTRs();
		String cells = "";
		for (int i = 0; i < rows.getItemCount(); i++)
			for (int j = 0; j < 2; j++)
				cells += rows.getItemAt(i).getTDs().getItemAt(j).getContent() + "|";
		assertEquals("X 1A|1.0|Y 2|2.0|X 1B|3.0|", cells);
	}

	/** Without the "Nb sources" header setting the table has no header line to copy. */
	@Test
	void writeWithoutHeaderKeepsEachIdentifierInItsRow() throws Exception {
		resolveAndWrite("noHeader", ROWS);
		// Here the first line is a data row and gets renamed like the third.
		assertEquals("X 1A\t1.0\t\nY 2\t2.0\t\nX 1B\t3.0\t\n", Files.readString(Path.of("noHeader.dat_NEW")));
	}
}
