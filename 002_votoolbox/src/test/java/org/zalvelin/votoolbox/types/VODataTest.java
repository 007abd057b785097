/*
 * Starts a local VO server before all tests and writes conf.properties so that its databaseURI
 * points at the server's /registry path. Each test then looks up an identifier through
 * WorkspaceResource and checks the VOData it builds. After all tests, the server is stopped and
 * the file is deleted.
 */
package org.zalvelin.votoolbox.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalvelin.votoolbox.DatabaseException;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

import voserver.VOServer;

/** Registry lookups against the stand-in VO server of stubs/. */
class VODataTest {

	static VOServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new VOServer(0);
		// The URI is built from getBaseURL(), so the expected URLs below are derived from it too
		// rather than fixed.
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
		// Comparing the toString of the list checks both the column names and their order.
		assertEquals("[Name, RAB1950, DEB1950, S408]", data.columns.toString());
		// The unit is expected to keep its surrounding double quotes.
		assertEquals("\"h:m:s\"", ((VOColumn)data.columns.get(1)).unit);
		assertEquals(server.getBaseURL() + "/votable?-source=B1950CAT", data.getInterfaceURL);
		assertTrue(data.referenceURL.startsWith(server.getBaseURL()));
		assertTrue(data.xml.contains("<vr:identifier>ivo://example.org/cat/B1950CAT</vr:identifier>"));
		// Each parameter keeps only its own fields.
		VOInterface votable = (VOInterface) data.interfaces.get(0);
		// The interface must point back to the VOData that owns it.
		assertEquals(data, votable.dataResource);
		VOParameter source = (VOParameter) votable.parameters.get(2);
		// Index 2 is the third parameter. Joining name and description expects "-source" with an
		// empty description, so a description taken from another parameter fails here.
		assertEquals("-source ", source.name + " " + source.description);
	}

	/** ResourcesListGenerator lists the resources left without metadata as not found. */
	@Test
	void unknownIdentifierIsNotFound() {
		WorkspaceResource resource = new WorkspaceResource("ivo://example.org/cat/UNKNOWN");
		DatabaseException e = assertThrows(DatabaseException.class, resource::constructMetadata);
		// The failure is identified by its problem code, not by the exception type alone.
		assertEquals(VOData.RESOURCE_NOT_FOUND, e.getPb());
		// A failed lookup must leave no metadata behind.
		assertNull(resource.getMetadata());
	}
}
