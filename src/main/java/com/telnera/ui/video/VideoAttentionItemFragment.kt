/*
 * Declares ARG_PARAM1, a file-private string key constant.
 */
package com.telnera.ui.video

private const val ARG_PARAM1 = "param1"
