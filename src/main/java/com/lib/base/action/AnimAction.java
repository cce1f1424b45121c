/*
 * Window animation styles that popups and dialogs pass to setAnimStyle.
 */
package com.lib.base.action;

public interface AnimAction {

    /** Scale-in, scale-out animation. */
    int ANIM_SCALE = android.R.style.Animation_Dialog;
}
