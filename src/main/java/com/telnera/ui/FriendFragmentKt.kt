/*
 * Holds two file-private string key constants.
 */
package com.telnera.ui

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
