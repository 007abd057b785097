package org.zalvelin.sedtoolbernd.threads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalvelin.sedtoolbernd.gui.SEDToolView;
import org.zalvelin.sedtoolbernd.types.OutputColumnUni;
import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;
import org.zalvelin.votoolbox.plastic.HubManagement;
import org.zalvelin.votoolbox.types.VOData;

import cds.savot.model.SavotTR;
import cds.savot.model.SavotTable;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;
import voserver.VOServer;

/**
 * "Generate the uniformisation form" then "Generate output tables" on the example workspace,
 * against the stand-in VO server. The window and the report need a display (xvfb-run).
 */
class ResourcesUniformisationTest {

	static VOServer server;

	@BeforeAll
	static void start() throws Exception {
		if (!HubManagement.getPlasticConfFile().exists()) {
			HubManagement.getPlasticConfFile().getParentFile().mkdirs();
			new HubManagement().startPlasKit();
		}
		server = new VOServer(0);
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
		Files.deleteIfExists(Path.of("conf.properties"));
	}

	/** The settings, then the two buttons on the resources listed at these places. */
	static SEDToolView generate(String settings, int... selected) throws Exception {
		Files.writeString(Path.of("conf.properties"), "databaseURI=" + server.getBaseURL() + "/registry\n" + settings);
		for (String dir : new String[] {"VOTables", "ASCIITables"}) {
			File[] files = new File(dir).listFiles();
			for (int i = 0; files != null && i < files.length; i++)
				files[i].delete();
			new File(dir).delete();
		}
		SEDToolView frame = new SEDToolView();
		frame.workspaceLoad(new File("../../../example/workspace.xml"));
		frame.getResourcesList().getJList().setSelectedIndices(selected);
		new ResourcesListGenerator(frame).run();
		new ResourcesUniformisation(frame.getUniForm()).run();
		return frame;
	}

	static List<String> lines(String path) throws Exception {
		return Files.readAllLines(Path.of(path));
	}

	static String labels(Component component) {
		StringBuffer text = new StringBuffer(component instanceof JLabel ? ((JLabel) component).getText() + "\n" : "");
		if (component instanceof Container) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++)
				text.append(labels(children[i]));
		}
		return text.toString();
	}

	/** The text of the last report shown. */
	static String report() {
		Frame report = null;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if ("!! Uniformisation report !!".equals(frames[i].getTitle()))
				report = frames[i];
		return labels(report);
	}

	@Test
	void outputTablesOfTheExample() throws Exception {
		generate("", 0, 1);

		// B1950 FK4 positions precessed to J2000 FK5, mJy to Jy, the 1 GHz flux computed, the
		// source fainter than 20 mJy dropped, identifiers made from the J2000 positions.
		List<String> b1950 = lines("ASCIITables/ivo_example.org_cat_B1950CAT.dat");
		assertEquals("11", b1950.get(0));
		assertEquals("EXJ J0012+1531\t00 12 39.99\t +15 31 04.0\t   0.310\t   0.165\t", b1950.get(1));
		assertEquals("EXJ J1234-0022\t12 34 34.40\t -00 22 44.1\t   0.066\t   0.035\t", b1950.get(7));
		assertEquals("EXJ J1500+6645\t15 00 50.19\t +66 45 42.9\t   1.530\t   0.817\t", b1950.get(8));
		assertEquals("EXJ J1500+6645\t15 00 52.80\t +66 45 54.6\t   1.210\t   0.646\t", b1950.get(9));
		assertEquals(12, b1950.size());

		// J2000 degrees written as "h:m:s" and "d:m:s"; the planetary nebula dropped.
		List<String> j2000 = lines("ASCIITables/ivo_example.org_cat_J2000CAT.dat");
		assertEquals("11", j2000.get(0));
		assertEquals("EXJ J0012+1530\t00 12 02.96\t +15 30 04.4\t   0.012\t   0.015\t", j2000.get(1));
		assertEquals("EXJ J1234-0023\t12 34 26.68\t -00 23 24.0\t   0.007\t   0.008\t", j2000.get(8));
		assertTrue(j2000.get(10).startsWith("EXJ J2109+3512\t"), j2000.get(10));
		// 0.95 mJy is 9.5E-4 Jy, written in plain decimals and cut to F8.3.
		assertEquals("EXJ J2358-6010\t23 58 02.96\t -60 10 39.7\t   0.000\t   0.001\t", j2000.get(11));

		SavotPullParser parser = new SavotPullParser("VOTables/ivo_example.org_cat_J2000CAT.xml", SavotPullEngine.FULL);
		SavotTable table = parser.getVOTable().getResources().getItemAt(0).getTables().getItemAt(0);
		String names = "";
		for (int i = 0; i < table.getFields().getItemCount(); i++)
			names += table.getFields().getItemAt(i).getName() + " ";
		assertEquals("ID RA DEC Flux S1GHz ", names);
		assertEquals(11, table.getData().getTableData().getTRs().getItemCount());
		SavotTR first = table.getData().getTableData().getTRs().getItemAt(0);
		assertEquals("00 12 02.96", first.getTDs().getItemAt(1).getContent());

		// The report names each catalogue with its repeated identifier.
		String text = report();
		assertTrue(text.contains("- ivo_example.org_cat_B1950CAT"), text);
		assertTrue(text.contains("- ivo_example.org_cat_J2000CAT"), text);
	}

	/** J2000 input wanted in B1950 is precessed; its degree fields have no arraysize. */
	@Test
	void j2000CatalogueWantedInB1950() throws Exception {
		generate("coordinate=1950\n", 1);
		List<String> j2000 = lines("ASCIITables/ivo_example.org_cat_J2000CAT.dat");
		assertEquals("EXJ J0012+1530\t00 09 28.39\t +15 13 23.3\t   0.012\t   0.015\t", j2000.get(1));
	}

	/** A schema column added with "-" for its UCD, unit and format takes the catalogue's value as it is. */
	@Test
	void dashInTheSchemaMeansNoValue() throws Exception {
		SEDToolView frame = generate("", 1);
		frame.addColToOutputSchema("S1400", "-", "-", "-");
		new ResourcesListGenerator(frame).run();
		VOCatalogUniformisation catalogue = (VOCatalogUniformisation) frame.getUniForm().getCatEntries().get(0);
		((OutputColumnUni) catalogue.getOutputColumns().get(5)).getColumnEntry().selectColumn(4);
		new ResourcesUniformisation(frame.getUniForm()).run();
		assertTrue(lines("ASCIITables/ivo_example.org_cat_J2000CAT.dat").get(11).endsWith("\t   0.001\t0.95\t"));
	}

	/** A drop expression that does not parse is reported; a blank one drops nothing. */
	@Test
	void dropExpressionThatDoesNotParse() throws Exception {
		SEDToolView frame = generate("", 1);
		VOCatalogUniformisation catalogue = (VOCatalogUniformisation) frame.getUniForm().getCatEntries().get(0);
		catalogue.getDropConstraintView().initExpression("${Class} =");
		new ResourcesUniformisation(frame.getUniForm()).run();
		assertTrue(report().contains("Wrong arithmetic expression"), report());
		catalogue.getDropConstraintView().initExpression(" ");
		new ResourcesUniformisation(frame.getUniForm()).run();
		assertEquals("12", lines("ASCIITables/ivo_example.org_cat_J2000CAT.dat").get(0));
	}

	/** A table that follows in the reply, here an empty one, does not bring back the rows of the one before. */
	@Test
	void replyOfTwoTables() throws Exception {
		SEDToolView frame = generate("", 1);
		VOData metadata = ((VOCatalogUniformisation) frame.getUniForm().getCatEntries().get(0)).getWorkspaceResource().getMetadata();
		String reply = new String(new URL(metadata.getInterfaceURL).openStream().readAllBytes(), "UTF-8");
		Path twoTables = Path.of("twoTables.xml").toAbsolutePath();
		Files.writeString(twoTables, reply.replace("</TABLE>", "</TABLE>\n<TABLE name=\"empty\"><DATA><TABLEDATA></TABLEDATA></DATA></TABLE>"));
		metadata.getInterfaceURL = twoTables.toUri() + "?";
		new ResourcesUniformisation(frame.getUniForm()).run();
		assertEquals("11", lines("ASCIITables/ivo_example.org_cat_J2000CAT.dat").get(0));
	}
}
