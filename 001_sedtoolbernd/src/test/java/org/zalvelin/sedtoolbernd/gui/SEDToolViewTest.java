/*
 * Tests the main window end to end: a workspace saved, cleared and loaded back; the resource
 * list's status buttons and filters; and the File actions together with their dialogs. answering
 * runs each action on the test thread while a second thread answers, through the event thread,
 * every dialog it finds showing. It clicks "Yes" or fills in the file chooser, then approves or
 * cancels. Files are written in the working directory.
 */
package org.zalvelin.sedtoolbernd.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalvelin.sedtoolbernd.listeners.ExitListener;
import org.zalvelin.sedtoolbernd.listeners.WorkspaceLoadListener;
import org.zalvelin.sedtoolbernd.listeners.WorkspaceSaveAsListener;
import org.zalvelin.sedtoolbernd.listeners.WorkspaceSaveListener;
import org.zalvelin.votoolbox.plastic.HubManagement;
import org.zalvelin.votoolbox.voresources.ListResourcesView;
import org.zalvelin.votoolbox.workspace.OutputSchemaColumn;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

class SEDToolViewTest {

	/** With a hub running the window asks nothing at start. */
	@BeforeAll
	static void startHub() {
		// The hub is started only when its configuration file is missing, so a hub that is already
		// running is reused.
		if (!HubManagement.getPlasticConfFile().exists()) {
			HubManagement.getPlasticConfFile().getParentFile().mkdirs();
			new HubManagement().startPlasKit();
		}
	}

	@Test
	void schemaAndResourcesSurviveSaveAsNewAndLoad() {
		SEDToolView frame = new SEDToolView();
		// The columns are added in this order, and the loaded schema must keep it; Vector.toString
		// shows each column by its name, giving "[ID, Flux]".
		frame.addColToOutputSchema("ID", "ID_MAIN", "", "");
		frame.addColToOutputSchema("Flux", "PHOT_FLUX_RADIO", "Jy", "F8.3");
		frame.getResourcesList().addResource(new WorkspaceResource("ivo://example.org/cat/J2000CAT"));
		// A save that fails leaves the workspace modified and its path as it was.
		frame.workspaceSave(new File("missing/workspace.xml"));
		assertTrue(frame.isModified());
		assertEquals("", frame.getWorkspacePath());
		File file = new File("workspace.xml");
		// This file is what workspaceLoad reads back below.
		frame.workspaceSave(file);

		frame.loadNewWorkspace();
		// Save then asks for a file instead of overwriting the previous one.
		assertEquals("", frame.getWorkspacePath());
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
		// A single click at (5,5) on the list, with the first row selected, delivered as a user's
		// click would be.
		list.getJList().dispatchEvent(new MouseEvent(list.getJList(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		JButton trash = list.getStatusTrashButton();
		assertTrue(SwingUtilities.isDescendingFrom(trash, frame));
		// The trash button gives the selected resource, a, its status, so "Blacklisted" then shows
		// a alone and "Normal" shows b alone.
		trash.doClick();

		list.getFilterCoB().setSelectedItem("Blacklisted");
		ListModel shown = list.getJList().getModel();
		assertEquals("ivo://example.org/a", ((WorkspaceResource) shown.getElementAt(0)).getIdentifier());
		assertEquals(1, shown.getSize());
		assertTrue(SwingUtilities.isDescendingFrom(list.getNbResourcesL(), frame));
		// The count label is HTML, so the check looks for 1 followed by its closing tags; the full
		// text is printed on failure.
		assertTrue(list.getNbResourcesL().getText().contains(">1</b></font> resources"), list.getNbResourcesL().getText());
		list.getFilterCoB().setSelectedItem("Normal");
		WorkspaceResource b = (WorkspaceResource) list.getJList().getModel().getElementAt(0);
		assertEquals("ivo://example.org/b", b.getIdentifier());
		assertEquals(1, list.getJList().getModel().getSize());

		list.setDisplay(ListResourcesView.DISPLAY_MODE_TITLE);
		assertEquals(WorkspaceResource.DISPLAY_TITLE, b.getDisplayMode());
		// A copy, such as a duplicate, keeps the drop switched on.
		b.setDropActivated(true);
		// The copy is appended, so lastElement is the duplicate.
		list.duplicateSelectedResources(new Vector(List.of(b)));
		assertTrue(((WorkspaceResource) list.getResources().lastElement()).isDropActivated());
		frame.dispose();
	}

	/** Cancel after highlighting a file in a file chooser neither writes nor loads that file. */
	@Test
	void cancelInAFileChooserWritesAndLoadsNothing() throws Exception {
		SEDToolView frame = new SEDToolView();
		frame.addColToOutputSchema("ID", "ID_MAIN", "", "");
		frame.getResourcesList().addResource(new WorkspaceResource("ivo://example.org/a"));
		frame.getResourcesList().refresh();
		File file = new File("kept.xml").getAbsoluteFile();
		// Known content: if any cancelled action wrote the file, the later readString would
		// differ.
		Files.writeString(file.toPath(), "kept");
		answering(() -> new WorkspaceSaveListener(frame).actionPerformed(null), file, false);
		answering(() -> new WorkspaceSaveAsListener(frame).actionPerformed(null), file, false);
		answering(frame::saveProcessList, file, false);
		answering(frame.getResourcesList()::exportAsASCII, file, false);
		assertEquals("kept", Files.readString(file.toPath()));
		// Load is cancelled too, so the schema keeps the single column added above.
		answering(() -> new WorkspaceLoadListener(frame).actionPerformed(null), file, false);
		assertEquals("[ID]", frame.getOutputSchema().toString());
		frame.dispose();
	}

	/** Runs the action while the user answers its dialogs: "Yes", and the file in each file chooser, then Open/Save or Cancel. */
	static void answering(Runnable action, File file, boolean approve) {
		// Polls every 300 ms and queues an answer on the event thread for each showing JDialog. A
		// dialog still open at the next poll is answered again.
		Thread user = new Thread() {
			public void run() {
				while (true) {
					Window[] windows = Window.getWindows();
					for (int i = 0; i < windows.length; i++)
						if (windows[i].isShowing() && windows[i] instanceof JDialog)
							SwingUtilities.invokeLater(answer(windows[i], file, approve));
					try { Thread.sleep(300); } catch (InterruptedException e) { return; }
				}
			}
		};
		user.start();
		try {
			// The action runs on the calling thread and returns only after its dialogs are
			// answered.
			action.run();
		} finally {
			// This stops the poller in finally, even when the action throws. If the poller is not
			// sleeping, the flag makes its next sleep throw at once and run returns.
			user.interrupt();
		}
	}

	/** File > Exit > Yes on a workspace never saved asks for a file, writes the workspace there, then exits. */
	@Test
	void exitYesSavesANewWorkspaceWhereTheUserChooses() throws Exception {
		SEDToolView frame = new SEDToolView();
		frame.addColToOutputSchema("ID", "ID_MAIN", "", "");
		File file = new File("exit.xml").getAbsoluteFile();
		// Deleted first so that the final read sees only what this exit wrote.
		file.delete();
		// Everything is allowed except System.exit, which becomes a SecurityException that
		// assertThrows catches, so the JVM goes on running the tests.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {}
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			answering(() -> assertThrows(SecurityException.class, () -> new ExitListener(frame).actionPerformed(null)), file, true);
		} finally {
			// Removed in finally so that later tests run without it.
			System.setSecurityManager(null);
		}
		assertTrue(Files.readString(file.toPath()).contains("<name>ID</name>"));
		frame.dispose();
	}

	/** Presses "Yes" in the option dialog, or highlights the file in the file chooser and approves or cancels. */
	static Runnable answer(Component component, File file, boolean approve) {
		return () -> {
			// JButton and JFileChooser are Containers themselves, so they are tested before the
			// Container branch, which would otherwise walk into them.
			if (component instanceof JButton && "Yes".equals(((JButton) component).getText()))
				((JButton) component).doClick();
			else if (component instanceof JFileChooser) {
				((JFileChooser) component).setSelectedFile(file);
				if (approve)
					((JFileChooser) component).approveSelection();
				else
					((JFileChooser) component).cancelSelection();
			} else if (component instanceof Container) {
				Component[] children = ((Container) component).getComponents();
				for (int i = 0; i < children.length; i++)
					answer(children[i], file, approve).run();
			}
		};
	}
}
