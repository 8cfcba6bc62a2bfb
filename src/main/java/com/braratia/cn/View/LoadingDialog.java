/*
 * Progress dialog that shows either a built-in spinning layout or a caller's layout, with show,
 * hide and dismiss first reported to a DialogListener. With the default layout, the constructor
 * wires in a LoadingDialogListener that starts and cancels a rotation animator. The content view
 * is installed on each show. A shared AnimatorHandler lets animators be started or cancelled from
 * threads that have no Looper by sending them to the main thread.
 */
package com.braratia.cn.View;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braratia.cn.R;
import com.braratia.cn.listener.DialogListener;

public class LoadingDialog extends AlertDialog {

    /**
     * Static, so one handler is shared by every LoadingDialog and created only when first needed.
     */
    private static AnimatorHandler animatorHandler;
    private TextView messageView;
    private DialogListener listener;
    /**
     * True only when the built-in layout is used; messageView and rotationAnimator exist only in
     * that case.
     */
    final boolean defaultLayout;

    private View contentView;

    /**
     * Spins the ring image from 0 to 360 degrees each second, repeating without end, while the
     * dialog is shown.
     */
    ObjectAnimator rotationAnimator;

    /**
     * Construct a {@code LoadingDialog}.
     *
     * @param context
     *        the {@code Context}
     * @param layoutId
     *        the layout id of loading {@code View}; if the parameter
     *        is {@code -1}, a default loading view will be used
     * @param styleId
     *        the {@code style} resource id; if the parameter
     *        is {@code -1}, a default style will be used
     */
    public LoadingDialog(Context context, int layoutId, int styleId) {
        // -1 for either id selects the built-in transparent style or loading layout.
        super(context, (styleId == -1 ? R.style.style_bg_transparent_dialog : styleId));

        defaultLayout = (layoutId == -1);

        contentView = LayoutInflater.from(context).inflate((layoutId == -1 ? R.layout.progress_dialog_loading : layoutId), null, false);

        // A custom layout gets no message view, no animator and no default listener; callers may
        // set their own listener.
        if (defaultLayout)
            initLoadingView(contentView);
    }

    /**
     * Double-checked lazy creation under the class lock, so concurrent callers end up with the
     * same single handler.
     */
    final AnimatorHandler getAnimatorHandler() {
        if (animatorHandler == null) {
            synchronized (LoadingDialog.class) {
                if (animatorHandler == null) {
                    animatorHandler = new LoadingDialog.AnimatorHandler();
                }
            }
        }
        return animatorHandler;
    }

    private void initLoadingView(View layout) {
        messageView = (TextView) layout.findViewById(R.id.tv_dialog_message);

        rotationAnimator = ObjectAnimator.ofFloat(layout.findViewById(R.id.iv_dialog_quan), "rotation", 0.0f, 360.0f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Replaces any earlier listener; a later setDialogListener call drops the spin control.
        this.setDialogListener(new LoadingDialogListener(this));
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The listener runs before the dialog goes away, so it can still cancel the animator while
        // the view is attached.
        if (listener != null)
            listener.onDismiss(contentView, this);
        super.dismiss();
    }

    @Override
    public void hide() {
        if (listener != null)
            listener.onHide(contentView, this);
        super.hide();
    }

    @Override
    public void setMessage(CharSequence message) {
        // With a custom layout there is no messageView, so the text goes to the standard
        // AlertDialog message.
        if (defaultLayout) {
            messageView.setText(message);
        } else
            super.setMessage(message);
    }

    @Override
    public void show() {
        // The listener is called before super.show, so the animator starts as the dialog appears.
        if (listener != null)
            listener.onShow(contentView, this);
        super.show();
        // Setting the content after super.show replaces the layout that AlertDialog installs when
        // it is first created; it runs on every show.
        setContentView(contentView);
    }

    /**
     * Routes animator start and cancel requests to the main looper; what 1 means start and what 0
     * means cancel.
     */
    static class AnimatorHandler extends Handler {

        // Used from threads without a Looper, so it runs on the main thread
        AnimatorHandler() {
            super(Looper.getMainLooper());
        }

        public void startAnimator(Animator animator) {
            Message message = obtainMessage();
            message.obj = animator;
            message.what = 1;
            sendMessage(message);
        }

        public void cancelAnimator(Animator animator) {
            Message message = obtainMessage();
            message.obj = animator;
            message.what = 0;
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any what other than 0 starts the animator.
            if (msg.what == 0) {
                // A message whose obj is not an Animator is ignored.
                if (msg.obj != null && msg.obj instanceof Animator) {
                    ((Animator) msg.obj).cancel();
                }
            } else {
                if (msg.obj != null && msg.obj instanceof Animator) {
                    ((Animator) msg.obj).start();
                }
            }
        }
    }
}
