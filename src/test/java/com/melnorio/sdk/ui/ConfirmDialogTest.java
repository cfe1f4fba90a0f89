/*
 * Exercises ConfirmDialog on a Robolectric activity given art for state "1" only: the results it
 * reports when shown, its answer to an unknown state, and whether it hides the navigation bar
 * again while showing.
 */
package com.melnorio.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
	private final List<Integer> results = new ArrayList<Integer>();
	/**
	 * Appends each reported result in order, so a test can compare the whole sequence.
	 */
	private final DialogCallback record = results::add;
	private final ConfirmDialog dialog = new ConfirmDialog(
			Robolectric.buildActivity(Activity.class).setup().get(), Collections.singletonMap("1",
					new String[] { null, "exit_panel", null, null, null, "exit_ok", "exit_cancel" }));

	@Test
	public void showWhileShowingReportsZeroAndDismissCloses() {
		dialog.show("1", record);
		assertTrue(dialog.isShowing());
		dialog.show("1", record);
		// The first show reports 1; the second, made while the dialog is still showing, reports 0.
		assertEquals(Arrays.asList(1, 0), results);
		dialog.dismiss();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void stateMissingFromMapReportsZero() {
		dialog.show("2", record);
		assertEquals(Arrays.asList(0), results);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void navigationBarIsHiddenAgainWhileShowing() {
		dialog.show("1", record);
		View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Clearing the flags and dispatching the change stands in for the navigation bar coming
		// back; the dialog is expected to set the hide flag again.
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());
	}
}
