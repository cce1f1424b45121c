/*
 * Subclassing keeps the List<LocalSearchBean> type at runtime for Gson.
 */
package com.telnera.ui.video.activity

import com.telnera.ui.video.LocalSearchBean
import com.google.gson.reflect.TypeToken

internal class LocalSearchListTypeToken : TypeToken<List<LocalSearchBean>>()
