/*
 * Gives Gson the full generic List<UserAccountBean> type for deserializing account lists.
 */
package com.telnera.ui

import com.telnera.ui.common.UserAccountBean
import com.google.gson.reflect.TypeToken

class AccountListTypeToken : TypeToken<List<UserAccountBean>>() {
}
