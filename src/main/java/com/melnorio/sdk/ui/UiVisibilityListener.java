package com.melnorio.sdk.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Hides the navigation bar again when it comes back while the dialog is showing.
 */
public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	private ConfirmDialog confirmDialog;
	private Dialog dialog;

	public UiVisibilityListener(ConfirmDialog confirmDialog, Dialog dialog) {
		this.confirmDialog = confirmDialog;
		this.dialog = dialog;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 && confirmDialog.isShowing())
			dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
}
