/*
 * Robolectric tests of ChwaziStore. They check that MainActivity sets up one static store that
 * survives a second activity and starts unpaid. They also check that a purchase found in the
 * helper's inventory marks its product and fires the inventory listener, and that a refused
 * purchase marks nothing.
 */
package com.elredor.chwaziApp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elredor.util.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	Fingers fingers;
	/**
	 * Set only by the inventory listener. JUnit builds a new test object for each test, so the
	 * flag starts false every time.
	 */
	boolean inventoryChanged = false;

	@Before
	public void start() throws Exception {
		fingers = new Fingers();
	}

	@Test
	public void storeIsSetUpAtStartAndUnpaid() {
		assertTrue(MainActivity.store.hasCompleted());
		assertFalse(MainActivity.store.pGameModes.isPurshased());

		// A second MainActivity in the process keeps the store.
		ChwaziStore store = MainActivity.store;
		// Builds and sets up another MainActivity, which must keep the existing static store
		// rather than build a new one.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertSame(store, MainActivity.store);
	}

	@Test
	public void purchaseInTheInventoryIsMarked() {
		// A separate store on the same activity. The listener is set before initialize so that no
		// change goes unseen.
		ChwaziStore store = new ChwaziStore(fingers.main);
		store.onInventoryChangedListner = () -> inventoryChanged = true;
		store.initialize();
		// Adds a purchase directly to the helper's inventory. refreshAllProducts has to pick it up
		// to mark pGameModes.
		store.mHelper.inventory.addPurchase(new Purchase("game_modes"));
		store.refreshAllProducts();
		assertTrue(store.pGameModes.isPurshased());
		assertTrue(inventoryChanged);
	}

	@Test
	public void refusedPurchaseMarksNothing() {
		ChwaziStore store = new ChwaziStore(fingers.main);
		store.onInventoryChangedListner = () -> inventoryChanged = true;
		store.initialize();
		store.startPurchase(store.pGameModes);
		assertFalse(store.pGameModes.isPurshased());
		assertFalse(inventoryChanged);
	}
}
