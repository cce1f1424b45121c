/*
 * Captures the generic type List<LocalVideoBean?>? so that Gson can deserialize a list of local
 * videos.
 */
package com.telnera.ui.video.activity

import com.telnera.ui.video.LocalVideoBean
import com.google.gson.reflect.TypeToken

class LocalVideoListType : TypeToken<List<LocalVideoBean?>?>()
