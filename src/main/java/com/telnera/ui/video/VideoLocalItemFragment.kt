/*
 * Defines the private key string param1 used by the video item fragment.
 */
package com.telnera.ui.video

private const val ARG_PARAM1 = "param1"
