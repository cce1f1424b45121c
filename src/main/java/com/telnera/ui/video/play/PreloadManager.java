package com.telnera.ui.video.play;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the list of videos the feed pages would like ready ahead of playing, keyed by URL with
 * their list position. Nothing is fetched ahead: getPlayUrl hands back the URL itself, so the
 * player streams it directly. pausePreload/resumePreload have nothing to do.
 * One instance serves the whole app.
 */
public class PreloadManager {

    private static PreloadManager sInstance;

    private final Map<String, Integer> mTasks = new LinkedHashMap<>();

    private PreloadManager() {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager();
        }
        return sInstance;
    }

    /**
     * Notes rawUrl as the video at position.
     */
    public synchronized void addPreloadTask(String rawUrl, int position) {
        if (rawUrl == null || rawUrl.isEmpty()) {
            return;
        }
        mTasks.put(rawUrl, position);
    }

    public synchronized void removePreloadTask(String rawUrl) {
        if (rawUrl == null) {
            return;
        }
        mTasks.remove(rawUrl);
    }

    public synchronized void removeAllPreloadTask() {
        mTasks.clear();
    }

    /**
     * Called while the pager is dragged or settling around position.
     */
    public void pausePreload(int position, boolean isReverseScroll) {
        // nothing is fetched ahead, so there is nothing to pause
    }

    /**
     * Called once the pager is idle again at position.
     */
    public void resumePreload(int position, boolean isReverseScroll) {
        // nothing is fetched ahead, so there is nothing to resume
    }

    /**
     * The URL the player should open for rawUrl; it is rawUrl itself.
     */
    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
