/*
 * Captures List<UserAccountBean> as a runtime type so Gson can deserialize account lists.
 */
package com.telnera.ui.sidebar

import com.telnera.ui.common.UserAccountBean
import com.google.gson.reflect.TypeToken

class UserAccountListTypeToken : TypeToken<List<UserAccountBean>>()
