package com.telnera.ui

import com.telnera.ui.video.LocalVideoBean
import com.google.gson.reflect.TypeToken

/**
 *    desc   : 本地视频列表解析模型
 */
class LocalVideoListType  : TypeToken<List<LocalVideoBean>>()
