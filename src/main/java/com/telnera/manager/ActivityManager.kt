/*
 * Keeps the app's live activities, in the order they were created, and the one that is resumed.
 * MyApplication registers it with registerActivityLifecycleCallbacks through init. It finishes
 * activities by class: finishActivity closes every open instance of one class, and
 * finishAllActivities closes all open activities except those of the classes given (none given
 * closes all).
 */
package com.telnera.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val sInstance: ActivityManager by lazy { ActivityManager() }

        fun getInstance(): ActivityManager {
            return sInstance
        }
    }

    private val activities: MutableList<Activity> = ArrayList()
    private var resumedActivity: Activity? = null

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /** Class of the activity in front, or null when none is resumed. */
    fun getResumedActivity(): Class<out Activity>? {
        return resumedActivity?.javaClass
    }

    fun finishActivity(clazz: Class<out Activity>) {
        for (activity in ArrayList(activities)) {
            if (activity.javaClass == clazz && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

    fun finishAllActivities(vararg classArray: Class<out Activity>) {
        for (activity in ArrayList(activities)) {
            if (classArray.contains(activity.javaClass)) {
                continue
            }
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }
}
