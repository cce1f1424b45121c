package com.telnera.ui.sidebar

/**
 * Stateless singleton, so one instance serves every use of this zero-argument callback.
 */
internal object StartDatePickerDismiss : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
