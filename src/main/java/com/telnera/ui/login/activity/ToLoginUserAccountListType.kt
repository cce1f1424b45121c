/*
 * Keeps the generic type List<UserAccountBean> at runtime so Gson can rebuild the saved account
 * list despite type erasure.
 */
package com.telnera.ui.login.activity

import com.telnera.ui.common.UserAccountBean
import com.google.gson.reflect.TypeToken

class ToLoginUserAccountListType : TypeToken<List<UserAccountBean>>()
