// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup's show and dismiss
// animation, run on the popup view when a popup supplies one.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public abstract void animateShow();

    public abstract void animateDismiss();
}
