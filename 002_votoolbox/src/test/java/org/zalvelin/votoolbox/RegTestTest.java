/*
 * Runs RegTest.main against a local VOServer registry and checks that its printed output names
 * both example catalogues.
 */
package org.zalvelin.votoolbox;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import voserver.VOServer;

class RegTestTest {

	/** RegTest reaches the registry that the databaseURI setting names. */
	@Test
	void printsTheRegistry() throws Exception {
		VOServer server = new VOServer(0);
		// databaseURI points at the server's base URL as it reports it, since the port is not
		// fixed.
		Files.writeString(Path.of("conf.properties"), "databaseURI=" + server.getBaseURL() + "/registry\n");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured in a buffer; System.out is restored, the server stopped and the file
		// deleted in finally, even on failure.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			RegTest.main(new String[0]);
		} finally {
			System.setOut(out);
			server.stop();
			Files.delete(Path.of("conf.properties"));
		}
		String text = printed.toString("UTF-8");
		assertTrue(text.contains("<vr:identifier>ivo://example.org/cat/J2000CAT</vr:identifier>"));
		assertTrue(text.contains("<vr:identifier>ivo://example.org/cat/B1950CAT</vr:identifier>"));
	}
}
