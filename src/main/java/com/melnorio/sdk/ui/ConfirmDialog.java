/*
 * Builds a full-screen dialog that only closes through dismiss(), with a center image and confirm
 * and cancel buttons. Their images come from a map of state keys to arrays of resource names.
 * Outcomes reach one DialogCallback as integer codes. The constructor builds the view tree and the
 * Dialog once. Each show() then looks up the drawables for the given state, gives both buttons
 * pressed and selected variants, and opens the window. Both buttons use this object as their click
 * listener, so onClick tells them apart by view id. onClick uses the callback that show() stores,
 * so show() must run before any tap.
 */
package com.melnorio.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Map;

public class ConfirmDialog implements View.OnClickListener {

	private Dialog dialog;

	private Context context;
	/**
	 * Each array is indexed by position: index 1 names the center image, 5 the confirm button and
	 * 6 the cancel button, all as drawable resource names.
	 */
	private Map<String, String[]> resourceMap;

	private String currentState;

	/**
	 * Fixed view ids. The RelativeLayout rules anchor the buttons to centerId, and onClick
	 * switches on confirmId and cancelId. They must stay distinct compile-time constants for the
	 * case labels to compile.
	 */
	private final int centerId = -876041564;
	private final int confirmId = 1977184519;
	private final int cancelId = 1148131142;

	private ImageView centerImage;
	private ImageView confirmButton;
	private ImageView cancelButton;
	private ImageView leftImage;

	/**
	 * 0显示失败，1显示成功，2取消按钮回调，3确定按钮回调
	 */
	private DialogCallback callback;


	public ConfirmDialog(Context context, Map<String, String[]> map) {
		this.context = context;
		this.resourceMap = map;

		// The field is null on a new instance, so the dialog is built here once.
		if (dialog == null) {
			dialog = createDialog();
		}
	}


	private Dialog createDialog() {
		View view = createLayout();
		// The translucent fullscreen theme lets the half-transparent root background dim whatever
		// is beneath.
		Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// Neither outside touches nor the back key close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.MATCH_PARENT;

		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		dialogWindow.setAttributes(lp);

		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// The window takes no key focus and hides the navigation bar. UiVisibilityListener
		// receives this object and the dialog to react to later system UI visibility changes.
		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialogWindow.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		dialogWindow
				.getDecorView()
				.setOnSystemUiVisibilityChangeListener(
						new UiVisibilityListener(this, dialog));

		return dialog;
	}


	/**
	 * 为buttonDrawable创建一个notPresseddrawable setSelected/presseddrawable
	 * 主要用于setSelected(true)与按下事件 两个事件用同一个drawable
	 */
	private StateListDrawable createStateDrawable(Drawable buttonDrawable,
			int color) {
		// The drawable must be a BitmapDrawable, or the cast throws. The matrix adds color to each
		// of R, G and B and leaves alpha unchanged. With -20, a pixel (200, 150, 30) becomes (180,
		// 130, 10), and channels are clamped at 0.
		StateListDrawable states = new StateListDrawable();

		Bitmap bitmap = ((BitmapDrawable) buttonDrawable).getBitmap();
		Bitmap darkened = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);

		ColorMatrix cMatrix = new ColorMatrix();
		float[] mat = new float[] { 1, 0, 0, 0, color, 0, 1, 0, 0, color, 0, 0,
				1, 0, color, 0, 0, 0, 1, 0 };
		cMatrix.set(mat);
		ColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);

		Paint paint = new Paint();
		paint.setColorFilter(colorFilter);

		Canvas canvas = new Canvas(darkened);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		Drawable darkenedDrawable = new BitmapDrawable(context.getResources(), darkened);

		// StateListDrawable picks the first matching entry, so the pressed and selected entries
		// must come before the plain enabled one.
		states.addState(new int[] { android.R.attr.state_pressed }, darkenedDrawable);
		states.addState(new int[] { android.R.attr.state_selected }, darkenedDrawable);
		states.addState(new int[] { android.R.attr.state_enabled },
				buttonDrawable);

		return states;
	}

	/**
	 * The center image is centered on screen. Confirm sits on its bottom edge, centered
	 * horizontally with a 2 px margin. Cancel sits at its top-right corner and leftImage at its
	 * top-left corner. Initial drawables come from state "1", and a missing key gives id 0 and no
	 * image. leftImage gets no drawable here.
	 */
	private View createLayout() {
		RelativeLayout main = new RelativeLayout(context);
		main.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		main.setBackgroundColor(Color.parseColor("#5a000000"));
		
		RelativeLayout center = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		center.setLayoutParams(params);
		
		centerImage = new ImageView(context);
		centerImage.setId(centerId);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerImage.setLayoutParams(params);
		int centerDrawable = resolveCenterDrawable(context, "1");
		centerImage.setBackgroundResource(centerDrawable);

		confirmButton = new ImageView(context);
		confirmButton.setId(confirmId);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, centerId);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.bottomMargin = 2;
		confirmButton.setLayoutParams(params);
		int confirmDrawable = resolveConfirmDrawable(context, "1");
		confirmButton.setBackgroundResource(confirmDrawable);

		cancelButton = new ImageView(context);
		cancelButton.setId(cancelId);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_RIGHT, centerId);
		params.addRule(RelativeLayout.ALIGN_TOP, centerId);
		cancelButton.setLayoutParams(params);
		int cancelDrawable = resolveCancelDrawable(context, "1");
		cancelButton.setBackgroundResource(cancelDrawable);
		
		
		leftImage = new ImageView(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_LEFT, centerId);
		params.addRule(RelativeLayout.ALIGN_TOP, centerId);
		leftImage.setLayoutParams(params);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		center.addView(centerImage);
		center.addView(confirmButton);
		center.addView(cancelButton);
		center.addView(leftImage);
		main.addView(center);
		return main;
	}


	/**
	 * 按状态更新背景，并设置按钮的按下效果
	 */
	private void updateBackgrounds(String currentState) {
		centerImage.setBackgroundResource(resolveCenterDrawable(context,
				currentState));

		try {
			// The plain resource must be set first, so getBackground returns the bitmap that
			// createStateDrawable darkens. A failure here is only logged and the cancel button is
			// still updated.
			int confirmDrawable = resolveConfirmDrawable(context, currentState);
			confirmButton.setBackgroundResource(confirmDrawable);

			StateListDrawable states = createStateDrawable(
					confirmButton.getBackground(), -20);
			confirmButton.setBackground(states);
		} catch (Exception e) {
			PUPlatform.getInstance().LogI("commit_btn error: " + e.getMessage());
		}

		// This part is not wrapped. An exception here, such as a missing drawable making the cast
		// see null, reaches show(), which then reports 0.
		int cancelDrawable = resolveCancelDrawable(context, currentState);
		cancelButton.setBackgroundResource(cancelDrawable);
		StateListDrawable cancel = createStateDrawable(
				cancelButton.getBackground(), -20);
		cancelButton.setBackground(cancel);
	}


	private int resolveCenterDrawable(Context context, String currentState) {
		// Returns 0 when the state key is absent. getIdentifier also yields 0 for an unknown
		// resource name.
		return resourceMap.containsKey(currentState) ? resolveDrawableId(context, resourceMap.get(currentState)[1])
				: 0;
	}

	private int resolveConfirmDrawable(Context context, String currentState) {
		return !resourceMap.containsKey(currentState) ? 0
				: resolveDrawableId(context, resourceMap.get(currentState)[5]);
	}

	private int resolveCancelDrawable(Context context, String currentState) {
		return !resourceMap.containsKey(currentState)?0:resolveDrawableId(context,
				resourceMap.get(currentState)[6]);
	}

	public int resolveDrawableId(Context context, String resName) {
		// Looks the name up among drawables of the app's own package.
		return context.getResources().getIdentifier(resName, "drawable",
				context.getPackageName());
	}

	public void dismiss() {
		// dialog 判断等
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 显示对话框
	 */
	public void show(String state, DialogCallback callback) {
		// The callback is replaced on every call, even when the dialog is already visible. Later
		// button taps go to the newest one.
		this.callback = callback;
		if (!dialog.isShowing()) {
			try {
				this.currentState = state;
				updateBackgrounds(currentState);

				// Code 1 is sent only after show() returns. Any exception from the background
				// update or show() sends 0 instead.
				dialog.dismiss();
				dialog.show();
				this.callback.onResult(1);// 1代表显示成功
			} catch (Exception e) {
				PUPlatform.getInstance().LogE("over: " + e.getMessage());
				this.callback.onResult(0);// 0代表显示失败
			}
		} else {
			// While the dialog is showing, a second show() reports 0 and leaves the state
			// unchanged.
			this.callback.onResult(0);
			PUPlatform.getInstance().DebugToast("ui正在显示");
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	@Override
	public void onClick(View v) {
		// Confirm reports 3 and cancel reports 2. Any other id is ignored.
		int id = v.getId();

		switch (id) {
		case confirmId:
			this.callback.onResult(3);
			break;
		case cancelId:
			this.callback.onResult(2);
			break;
		default:
			break;
		}

	}


}
