/*
 * Drives the preferences window through its OK and Reset listeners and checks the round trip
 * through conf.properties. Conf reads that file over the defaults, and the file is deleted at both
 * ends so settings from another run cannot leak in.
 */
package org.zalvelin.sedtoolbernd.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.zalvelin.sedtoolbernd.listeners.PrefOkListener;
import org.zalvelin.sedtoolbernd.listeners.PrefResetListener;
import org.zalvelin.votoolbox.misc.Conf;

class PrefViewTest {

	@Test
	void okSavesWhatTheNextWindowShowsAndResetShowsTheDefaults() {
		new File("conf.properties").delete();
		PrefView pref = new PrefView();
		assertEquals("", pref.getDummyTF().getText());
		pref.getDummyRB().setSelected(true);
		pref.getDummyTF().setText("N/A");
		// A null event is enough for the listener, which writes the view's values to the settings
		// file.
		new PrefOkListener(pref).actionPerformed(null);

		assertEquals("N/A", new Conf().getString("dummyString"));
		PrefView next = new PrefView();
		assertEquals("N/A", next.getDummyTF().getText());
		assertTrue(next.getDummyRB().isSelected());

		// Reset puts the defaults back into the open view; the file on disk is not checked again.
		new PrefResetListener(next).actionPerformed(null);
		assertEquals("", next.getDummyTF().getText());
		assertFalse(next.getDummyRB().isSelected());
		next.dispose();
		new File("conf.properties").delete();
	}
}
