/*
 * Gson type token for List<LocalSearchBean>, used to deserialize generic lists.
 */
package com.telnera.ui.video.activity

import com.telnera.ui.video.LocalSearchBean
import com.google.gson.reflect.TypeToken

class SearchTwoLocalSearchToken : TypeToken<List<LocalSearchBean>>()
