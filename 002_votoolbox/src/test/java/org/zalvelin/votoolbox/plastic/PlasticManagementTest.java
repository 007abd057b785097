/*
 * Starts the internal hub, connects three PlasticManagement programs each bound to its own
 * resource list, and waits for them to see each other. A resource selected in the sender's list is
 * sent to the receiver alone, then broadcast, and then the hub is stopped. Each send runs on the
 * event thread via invokeAndWait. An empty invokeAndWait after it lets the events already queued
 * run before the lists are read.
 */
package org.zalvelin.votoolbox.plastic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.votech.plastic.managers.PlasticApplication;
import org.zalvelin.votoolbox.voresources.ListResourcesView;
import org.zalvelin.votoolbox.voresources.PlasticResourcesListListener;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

/**
 * Three programs on the internal hub: a list sent to one alone, then broadcast from the event
 * thread (the sender gets it too, without deadlock), then the hub stops. ListResourcesView needs
 * a display (xvfb-run).
 */
class PlasticManagementTest {

	@Test
	@Timeout(60)
	void resourcesListTravelsThroughTheHub() throws Exception {
		HubManagement.getPlasticConfFile().getParentFile().mkdirs();
		HubManagement hub = new HubManagement();
		assertTrue(hub.startPlasKit());
		assertTrue(HubManagement.getPlasticConfFile().exists());

		ListResourcesView senderList = new ListResourcesView(new JFrame());
		ListResourcesView receiverList = new ListResourcesView(new JFrame());
		PlasticManagement sender = new PlasticManagement("Sender", "", "ivo://test/sender", "", senderList);
		PlasticManagement receiver = new PlasticManagement("Receiver", "", "ivo://test/receiver", "", receiverList);
		ListResourcesView otherList = new ListResourcesView(new JFrame());
		PlasticManagement other = new PlasticManagement("Other", "", "ivo://test/other", "", otherList);
		// Only the sender's list, the one the listeners below send from, is given its
		// PlasticManagement.
		senderList.setPlastic(sender);
		sender.initPlastic();
		receiver.initPlastic();
		other.initPlastic();
		// Sender and receiver must each list three connected applications; the @Timeout(60) ends
		// the test if that never happens.
		waitFor(() -> sender.getListOfConnectedResources().size() == 3 && receiver.getListOfConnectedResources().size() == 3);
		// Four ids are registered on the hub while the three programs are connected.
		assertEquals(4, hub.getInternalHub().getRegisteredIds().size());

		senderList.addResource(new WorkspaceResource("ivo://test.org/alpha"));
		senderList.addResource(new WorkspaceResource("ivo://test.org/beta"));
		SwingUtilities.invokeAndWait(() -> senderList.refresh());

		PlasticApplication target = null;
		for (Object app : sender.getListOfConnectedResources()) {
			if (((PlasticApplication) app).getId().equals(receiver.getId()))
				target = (PlasticApplication) app;
		}
		// target is reassigned in the loop, so it is not effectively final; this copy is what the
		// lambda can capture.
		final PlasticApplication receiverApp = target;
		SwingUtilities.invokeAndWait(() -> {
			senderList.getJList().setSelectedIndex(0);
			new PlasticResourcesListListener(senderList, receiverApp).actionPerformed(null);
		});
		// An empty task queued after the send runs only once every event before it has run.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(receiverList.hasResource("ivo://test.org/alpha"));
		assertEquals(1, receiverList.getResources().size());
		assertEquals(0, otherList.getResources().size());

		SwingUtilities.invokeAndWait(() -> {
			senderList.getJList().setSelectedIndex(1);
			// Without a target application the listener broadcasts instead of sending to one.
			new PlasticResourcesListListener(senderList).actionPerformed(null);
		});
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(receiverList.hasResource("ivo://test.org/beta"));
		assertTrue(otherList.hasResource("ivo://test.org/beta"));
		// The sender's own copy, answered while its event thread waited, adds no duplicate.
		assertEquals(2, senderList.getResources().size());

		hub.getInternalHub().stop();
		assertFalse(HubManagement.getPlasticConfFile().exists());
		// Both lists empty once the programs notice that the hub is gone; only then is each
		// program exited.
		waitFor(() -> sender.getListOfConnectedResources().isEmpty() && receiver.getListOfConnectedResources().isEmpty());
		sender.exit();
		receiver.exit();
		other.exit();
	}

	/**
	 * Polls every 50 ms with no limit of its own.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		while (!condition.getAsBoolean()) {
			Thread.sleep(50);
		}
	}
}
