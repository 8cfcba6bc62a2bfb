/*
 * Default DialogListener for a LoadingDialog with the built-in layout. It starts the rotation
 * animator on show and cancels it on hide or dismiss. On a thread with no Looper it sends each
 * request through the dialog's AnimatorHandler instead of calling the animator directly.
 */
package com.braratia.cn.View;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.braratia.cn.listener.DialogListener;

class LoadingDialogListener implements DialogListener {

	/** Bind to the LoadingDialog. */
	final LoadingDialog dialog;

	LoadingDialogListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The Dialog argument is not used; the bound LoadingDialog is the one acted on.
	 */
	@Override
	public void onShow(View contentView, Dialog dialog) {
		// The defaultLayout check matters because rotationAnimator is only created for the
		// built-in layout; the isStarted check avoids restarting a running spin.
		if (this.dialog.defaultLayout && !this.dialog.rotationAnimator.isStarted()) {
			// ValueAnimator needs a Looper thread, so calls from a thread without one are sent to
			// the main-thread handler.
			if (Looper.myLooper() == null)
				this.dialog.getAnimatorHandler().startAnimator(this.dialog.rotationAnimator);
			else
				this.dialog.rotationAnimator.start();
		}
	}

	@Override
	public void onHide(View contentView, Dialog dialog) {
		// Hide and dismiss cancel only a started animator, so repeated calls do nothing.
		if (this.dialog.defaultLayout && this.dialog.rotationAnimator.isStarted()) {
			if (Looper.myLooper() == null)
				this.dialog.getAnimatorHandler().cancelAnimator(this.dialog.rotationAnimator);
			else
				this.dialog.rotationAnimator.cancel();
		}
	}

	@Override
	public void onDismiss(View contentView, Dialog dialog) {
		if (this.dialog.defaultLayout && this.dialog.rotationAnimator.isStarted()) {
			if (Looper.myLooper() == null)
				this.dialog.getAnimatorHandler().cancelAnimator(this.dialog.rotationAnimator);
			else
				this.dialog.rotationAnimator.cancel();
		}
	}

}
