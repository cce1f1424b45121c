/*
 * Gson type token for deserialising a list of SkillsCartListApi.DataBean.
 */
package com.telnera.ui.mine.activity

import com.telnera.ui.old.api.SkillsCartListApi
import com.google.gson.reflect.TypeToken

class SkillsCartListType: TypeToken<List<SkillsCartListApi.DataBean>>()
