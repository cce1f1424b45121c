/*
 * Size and clearing of the app's cache directories: the internal cache dir and, when the external
 * storage is mounted, the external cache dir. The size is given as text, e.g. "0K", "12.50KB",
 * "3.20MB".
 */
package com.telnera.manager

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

object CacheDataManager {

    fun getTotalCacheSize(context: Context): String {
        var size = getFolderSize(context.cacheDir)
        // The external cache is counted only when external storage is mounted, so an unmounted
        // card adds nothing.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(size.toDouble())
    }

    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /** Deletes everything inside dir, keeping dir itself. */
    private fun deleteDir(dir: File?) {
        // externalCacheDir can be null, and a plain file passed here is left as it is.
        if (dir == null || !dir.isDirectory) {
            return
        }
        // listFiles returns null when the directory cannot be read, and then nothing is deleted.
        dir.listFiles()?.forEach { child ->
            if (child.isDirectory) {
                // Children are emptied first, because File.delete removes a directory only when it
                // is empty.
                deleteDir(child)
            }
            child.delete()
        }
    }

    private fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) {
            return 0
        }
        if (!file.isDirectory) {
            return file.length()
        }
        var size = 0L
        file.listFiles()?.forEach { size += getFolderSize(it) }
        return size
    }

    private fun getFormatSize(size: Double): String {
        // Each step divides by 1024; below 1 KB the result is 0K, e.g. 500 bytes is 0.49 KB and
        // returns 0K.
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return "0K"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            return scale(kiloByte) + "KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return scale(megaByte) + "MB"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB"
        }
        // Anything of 1024 GB or more is shown in TB.
        return scale(teraBytes) + "TB"
    }

    private fun scale(value: Double): String {
        // Rounds half up to two places: 3,355,443 bytes is 3.19999981 MB, which becomes 3.20 and
        // so 3.20MB.
        return BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
}
