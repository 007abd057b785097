package org.zalvelin.votoolbox.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalvelin.votoolbox.DatabaseException;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

import cds.savot.model.SavotCoosys;
import cds.savot.model.SavotField;
import cds.savot.model.SavotResource;
import cds.savot.model.SavotTable;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;
import voserver.VOServer;

/** Registry lookups and catalogue queries against the stand-in VO server of stubs/. */
class VODataTest {

	static VOServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new VOServer(0);
		Files.writeString(Path.of("conf.properties"), "databaseURI=" + server.getBaseURL() + "/registry\n");
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
		Files.delete(Path.of("conf.properties"));
	}

	/** The record has an interface with a ref attribute, which must not cost the columns. */
	@Test
	void lookupReadsTheRecord() throws Exception {
		WorkspaceResource resource = new WorkspaceResource("ivo://example.org/cat/B1950CAT");
		resource.constructMetadata();
		VOData data = resource.getMetadata();
		assertEquals("[Name, RAB1950, DEB1950, S408]", data.columns.toString());
		assertEquals("\"h:m:s\"", ((VOColumn)data.columns.get(1)).unit);
		assertEquals(server.getBaseURL() + "/votable?-source=B1950CAT", data.getInterfaceURL);
		assertTrue(data.referenceURL.startsWith(server.getBaseURL()));
		assertTrue(data.xml.contains("<vr:identifier>ivo://example.org/cat/B1950CAT</vr:identifier>"));
	}

	/** ResourcesListGenerator lists the resources left without metadata as not found. */
	@Test
	void unknownIdentifierIsNotFound() {
		WorkspaceResource resource = new WorkspaceResource("ivo://example.org/cat/UNKNOWN");
		DatabaseException e = assertThrows(DatabaseException.class, resource::constructMetadata);
		assertEquals(VOData.RESOURCE_NOT_FOUND, e.getPb());
		assertNull(resource.getMetadata());
	}

	/** The request as CatalogUniformisation.constructHTTPRequest builds it. */
	@Test
	void catalogueQueryAnswersTheAskedColumns() throws Exception {
		VOData data = VOData.createObject("ivo://example.org/cat/B1950CAT");
		String request = data.getInterfaceURL + "&-out=RAB1950&-out=S408&-out.meta=hufD&-out.max=3000000000";
		SavotPullParser parser = new SavotPullParser(new URL(request), SavotPullEngine.FULL, "UTF-8", false);
		SavotResource resource = (SavotResource)parser.getVOTable().getResources().getItemAt(0);
		SavotTable table = (SavotTable)resource.getTables().getItemAt(0);
		assertEquals(2, table.getFields().getItemCount());
		SavotField ra = (SavotField)table.getFields().getItemAt(0);
		assertEquals("RAB1950", ra.getName());
		assertEquals("S408", ((SavotField)table.getFields().getItemAt(1)).getName());
		assertTrue(ra.getUcd().startsWith("pos.eq.ra"));
		assertEquals("\"h:m:s\"", ra.getUnit());
		// CatalogUniformisation reads the width of a sexagesimal field as its precision.
		assertEquals("10", ra.getArraySize());
		SavotCoosys coosys = (SavotCoosys)resource.getCoosys().getItemAt(0);
		assertEquals(coosys.getId(), ra.getRef());
		assertEquals("B1950", coosys.getEquinox());
		assertEquals("eq_FK4", coosys.getSystem());
		assertEquals(12, table.getData().getTableData().getTRs().getItemCount());
	}
}
