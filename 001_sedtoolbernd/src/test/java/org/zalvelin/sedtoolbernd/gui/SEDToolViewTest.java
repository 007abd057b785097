package org.zalvelin.sedtoolbernd.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalvelin.votoolbox.plastic.HubManagement;
import org.zalvelin.votoolbox.voresources.ListResourcesView;
import org.zalvelin.votoolbox.workspace.OutputSchemaColumn;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

class SEDToolViewTest {

	/** With a hub running the window asks nothing at start. */
	@BeforeAll
	static void startHub() {
		if (!HubManagement.getPlasticConfFile().exists()) {
			HubManagement.getPlasticConfFile().getParentFile().mkdirs();
			new HubManagement().startPlasKit();
		}
	}

	@Test
	void schemaAndResourcesSurviveSaveAsNewAndLoad() {
		SEDToolView frame = new SEDToolView();
		frame.addColToOutputSchema("ID", "ID_MAIN", "", "");
		frame.addColToOutputSchema("Flux", "PHOT_FLUX_RADIO", "Jy", "F8.3");
		frame.getResourcesList().addResource(new WorkspaceResource("ivo://example.org/cat/J2000CAT"));
		File file = new File("workspace.xml");
		frame.workspaceSave(file);

		frame.loadNewWorkspace();
		assertEquals(0, frame.getOutputSchema().size());
		assertEquals(0, frame.getResourcesList().getResources().size());

		frame.workspaceLoad(file);
		Vector schema = frame.getOutputSchema();
		assertEquals("[ID, Flux]", schema.toString());
		OutputSchemaColumn flux = (OutputSchemaColumn) schema.get(1);
		assertEquals("PHOT_FLUX_RADIO Jy F8.3", flux.getUcd() + " " + flux.getUnit() + " " + flux.getPattern());
		assertEquals("ivo://example.org/cat/J2000CAT", ((WorkspaceResource) frame.getResourcesList().getResources().get(0)).getIdentifier());
		frame.dispose();
	}

	/** A status set with the buttons beside the list decides what each filter shows. */
	@Test
	void statusButtonsDecideWhatTheFiltersShow() {
		SEDToolView frame = new SEDToolView();
		ListResourcesView list = frame.getResourcesList();
		list.addResource(new WorkspaceResource("ivo://example.org/a"));
		list.addResource(new WorkspaceResource("ivo://example.org/b"));
		list.refresh();
		list.getJList().setSelectedIndex(0);
		list.getJList().dispatchEvent(new MouseEvent(list.getJList(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		JButton trash = list.getStatusTrashButton();
		assertTrue(SwingUtilities.isDescendingFrom(trash, frame));
		trash.doClick();

		list.getFilterCoB().setSelectedItem("Blacklisted");
		ListModel shown = list.getJList().getModel();
		assertEquals("ivo://example.org/a", ((WorkspaceResource) shown.getElementAt(0)).getIdentifier());
		assertEquals(1, shown.getSize());
		list.getFilterCoB().setSelectedItem("Normal");
		assertEquals("ivo://example.org/b", ((WorkspaceResource) list.getJList().getModel().getElementAt(0)).getIdentifier());
		assertEquals(1, list.getJList().getModel().getSize());
		frame.dispose();
	}
}
