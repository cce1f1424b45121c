// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup view shown in its own
// window (a Dialog). The subclass's getImplLayoutId() layout is inflated into it and onCreate() runs
// once before the first show; the popup is dismissed with its Activity's destruction.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.animator.PopupAnimator;

public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();

    private Dialog dialog;
    private boolean created;
    private PopupAnimator animator;

    private final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss();
                source.getLifecycle().removeObserver(this);
                if (created) {
                    created = false;
                    onDestroy();
                }
            }
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
    }

    /** The layout inflated into the popup; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    /** A width cap in pixels; 0 for none. */
    protected int getMaxWidth() {
        return 0;
    }

    /** A height cap in pixels; 0 for none. */
    protected int getMaxHeight() {
        return 0;
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Runs when the popup is about to be dismissed (by dismiss(), a tap outside or the back key). */
    protected void beforeDismiss() {
    }

    /** Runs once the popup is destroyed: dismissed with isDestroyOnDismiss, or its Activity destroyed. */
    public void onDestroy() {
    }

    /** Where the popup sits in its window. */
    int popupGravity() {
        return Gravity.CENTER;
    }

    /** Width of the popup inside its window. */
    int popupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = getMaxWidth();
        if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        int maxHeight = getMaxHeight();
        if (maxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public BasePopupView show() {
        if (isShow()) return this;
        if (!created) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                View impl = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                addView(impl);
            }
            created = true;
            onCreate();
        }
        if (dialog == null) dialog = createDialog();
        dialog.show();
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(lifecycleObserver);
        }
        if (popupInfo.autoFocusEditText || popupInfo.autoOpenSoftInput) focusEditText();
        // A null animator here means the popup has no show or dismiss animation at all. XPopup
        // instead falls back to a default animator chosen for the popup's kind when
        // getPopupAnimator gives none.
        animator = getPopupAnimator();
        if (animator != null) {
            animator.targetView = this;
            animator.animateShow();
        }
        return this;
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(popupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, popupGravity());
        Window window;
        if (popupInfo.isClickThrough) {
            // The window covers only the popup, so touches elsewhere reach the screen below.
            FrameLayout root = new FrameLayout(getContext());
            root.addView(this, lp);
            d.setContentView(root);
            window = d.getWindow();
            window.setLayout(popupWidth() == ViewGroup.LayoutParams.MATCH_PARENT
                    ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(popupGravity());
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // A full-window shade behind the popup; a tap on it dismisses when allowed.
            FrameLayout shade = new FrameLayout(getContext());
            shade.setBackgroundColor(0x7F000000);
            shade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupInfo.dismissOnTouchOutside) dismiss();
                }
            });
            shade.addView(this, lp);
            d.setContentView(shade);
            window = d.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(popupInfo.autoOpenSoftInput
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        d.setCancelable(popupInfo.dismissOnBackPressed);
        d.setCanceledOnTouchOutside(false);
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                beforeDismiss();
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDialogDismissed();
            }
        });
        return d;
    }

    private void focusEditText() {
        EditText editText = firstEditText(this);
        if (editText == null) return;
        if (popupInfo.autoFocusEditText) editText.requestFocus();
        if (popupInfo.autoOpenSoftInput) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void dismiss() {
        // Starting the dismiss animation and then closing the window at once means the animation
        // is never waited for. XPopup itself removes the popup only after the animation duration
        // has passed.
        if (animator != null) animator.animateDismiss();
        if (dialog != null && dialog.isShowing()) {
            beforeDismiss();
            dialog.dismiss();
        }
    }

    private void onDialogDismissed() {
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(lifecycleObserver);
        }
        if (popupInfo.isDestroyOnDismiss) {
            // Destroyed: a later show() builds the window and the content again.
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            removeAllViews();
            dialog = null;
            if (created) {
                created = false;
                onDestroy();
            }
        }
    }
}
