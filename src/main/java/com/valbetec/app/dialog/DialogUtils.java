/*
 * Static entry points that build and show the app's dialogs and a photo-source popup, hooking
 * caller callbacks onto each. Several methods return early on a null context and print, rather
 * than throw, any exception raised while building or showing. showFindCarDialog and
 * showAccessDialog do neither. showPermissionReadDialog is the only one that hands its dialog
 * back, so the caller can dismiss it later.
 */
package com.valbetec.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetec.app.R;
import com.valbetec.app.bean.RoleTypeBean;
import com.valbetec.app.listener.PicSelectorListener;
import com.valbetec.app.views.CustomPopWindow;

import java.util.List;

public class DialogUtils {

	/**
	 * The listener is set before show; FindCarDialog reads it only when a role button is clicked.
	 */
	public static void showFindCarDialog(Context context, List<RoleTypeBean> list ,FindCarDialog.OnConfirmLister lister) {
		FindCarDialog findCarDialog = new FindCarDialog(context,list);
		findCarDialog.setLister(lister);
		findCarDialog.show();
	}

	public static void showAccessDialog(Context context, AccessTokenDialog.OnAccessListener listener) {
		new AccessTokenDialog(context, listener).show();
	}

	public static void showAgreementDialog(Context context, AgreementDialog.OnClickListener listener) {
		if (context == null) {
			return;
		}
		try {
			AgreementDialog dialog = new AgreementDialog(context);
			dialog.setListener(listener);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showPermissionDialog(Context context, String tips, PermissionDialog.OnConfirmLister lister) {
		if (context == null) {
			return;
		}
		try {
			PermissionDialog confirmDialog = new PermissionDialog(context, tips);
			confirmDialog.setLister(lister);
			confirmDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shown dialog, or null when the context is null or construction or show throws,
	 * so callers must null-check before dismissing it.
	 */
	public static PermissionReadDialog showPermissionReadDialog(Context context, String title, String msg) {
		if (context == null) {
			return null;
		}
		try {
			PermissionReadDialog dialog = new PermissionReadDialog(context, title, msg);
			dialog.show();
			return dialog;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void showLocTipsDialog(Context context, LocTipsDialog.OnComfirmListener listener) {
		if (context == null) {
			return;
		}
		try {
			LocTipsDialog dialog = new LocTipsDialog(context);
			dialog.setListener(listener);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showLogoffDialog(Context context) {
		if (context == null) {
			return;
		}
		try {
			LogoffDialog dialog = new LogoffDialog(context);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only an Activity context is accepted; any other context, including null, returns without
	 * showing anything.
	 */
	public static void showPicSelectorWindow(Context context, View view, final PicSelectorListener picSelectorListener) {
		if (!(context instanceof Activity)) {
			return;
		}
		// The three option views are looked up from contentView before the popup is built, so
		// their handlers can capture the final popWindow.
		View contentView = LayoutInflater.from(context).inflate(R.layout.view_pic_selector, null);
		View takePicTv = contentView.findViewById(R.id.takePicTv);
		View galleryTv = contentView.findViewById(R.id.galleryTv);
		View cancelTv = contentView.findViewById(R.id.cancelTv);
		// Full-width popup shown at the bottom of the anchor view's window, focusable, not closed
		// by outside touches, with the background dimmed to 0.4 alpha.
		final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context)
				.setView(contentView)
				.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				.setFocusable(true)
				.setTouchable(true)
				.setOutsideTouchable(false)
				.enableBackgroundDark(true)
				.setBgDarkAlpha(0.4f)
				.setAnimationStyle(R.style.keyboard_pop_anim_style)
				.create()
				.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		takePicTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option closes the popup before the callback; take-photo and gallery pass
				// the popup along, while cancel passes nothing.
				popWindow.dissmiss();
				if (picSelectorListener != null) {
					picSelectorListener.onTakePic(popWindow);
				}
			}
		});
		galleryTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dissmiss();
				if (picSelectorListener != null) {
					picSelectorListener.onGallery(popWindow);
				}
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dissmiss();
				if (picSelectorListener != null) {
					picSelectorListener.onCancel();
				}
			}
		});
	}

	public static void showDiscountDialog(Activity activity) {

	}
}
