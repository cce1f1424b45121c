/*
 * The listener the screens import from com.telnera.utils. The 500 ms repeat-click filter itself
 * is com.telnera.ui.old.adapter.OnNoDoubleClickListener; this name only extends it, so both
 * names drop a second tap within 500 ms and forward the rest to OnNoDoubleClick(View).
 */
package com.telnera.utils;

public abstract class OnNoDoubleClickListener extends com.telnera.ui.old.adapter.OnNoDoubleClickListener {
}
