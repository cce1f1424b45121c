/*
 * Constant string keys gathered in one object, so every reader and writer of a stored value uses
 * the same spelling. Since the string itself is the key, changing a value here leaves data saved
 * under the old string unreachable.
 */
package com.telnera.common

object MMKVKey {
    /**
     * A const val is inlined into callers at compile time, so changed values only take effect
     * where callers are rebuilt.
     */
    const val BASE_TRACE_ID = "traceId"
    const val BASE_KEY = "key"
    const val DID = "DID"

    const val TOKEN = "TOKEN"
    const val IS_LOGIN = "IS_LOGIN"
    const val IS_AGREE = "IS_AGREE"
    const val IS_AUDIO = "IS_AUDIO"

    const val NAV_LNG = "NAV_LNG"
    const val NAV_LAT = "NAV_LAT"
    const val NAV_ADDRES = "NAV_ADDRES"

    const val CITY = "city"
    const val AREA_CODE = "areaCode"
    const val USER_ID = "user_id"

    const val NEW_VERSION = "NEW_VERSION" //是否有版本更新

    /**
     * These strings differ from the NAV_ ones above, so they name separate entries.
     */
    const val LOCATION_LAT = "location_lat"
    const val LOCATION_LNG = "location_lng"
    const val LOCATION_ADDRESS = "location_address"
    const val LOCAL_SEARCH_LIST = "local_search_list" //历史搜索
    const val REJECT_LOCATION_PERMISSION = "REJECT_LOCATION_PERMISSION"


    const val USER_ACCOUNT_LIST = "user_account_list"
    const val IS_SHOW_LOCATION_PERMISSION = "IS_SHOW_LOCATION_PERMISSION"
    const val VIDEO_INDEX = "video_index"
    const val LOCAL_VIDEO_LIST = "LOCAL_VIDEO_LIST"

    const val PUSH_BIND_ACCOUNT = "push_bind_account"
    const val PRIVACY_URL = "PRIVACY_URL"
    const val SERVICE_URL = "SERVICE_URL" //服务协议跳转

}
