// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the side a popup is placed on.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Right
}
