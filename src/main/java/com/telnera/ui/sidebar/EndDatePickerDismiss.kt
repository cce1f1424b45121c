package com.telnera.ui.sidebar

/**
 * Stateless singleton zero-argument callback; the same instance can be passed every time.
 */
internal object EndDatePickerDismiss : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
