// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the options an XPopup.Builder
// gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public boolean isDarkTheme;
    public boolean isDestroyOnDismiss;
    public boolean isClickThrough;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoOpenSoftInput;
    public boolean autoFocusEditText = true;
    public PopupPosition popupPosition;
}
