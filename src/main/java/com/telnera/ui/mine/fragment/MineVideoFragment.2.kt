/*
 * Declares three file-private string constants named USER_ID, TYPE and HEIGHT.
 */
package com.telnera.ui.mine.fragment

private const val USER_ID = "userId"
private const val TYPE = "type"
private const val HEIGHT = "height"
