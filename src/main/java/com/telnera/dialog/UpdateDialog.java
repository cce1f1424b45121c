package com.telnera.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * The new-version prompt of the settings screen: version name as title, the update log as message,
 * an update button that opens the download URL in the browser and, unless the update is forced, a
 * button that closes the prompt. A forced prompt cannot be cancelled.
 */
public final class UpdateDialog {

    private UpdateDialog() {
    }

    public static final class Builder {

        private final Context mContext;
        private String mVersionName;
        private boolean mForceUpdate;
        private CharSequence mUpdateLog;
        private String mDownloadUrl;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setVersionName(String versionName) {
            mVersionName = versionName;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            mForceUpdate = forceUpdate;
            return this;
        }

        public Builder setUpdateLog(CharSequence updateLog) {
            mUpdateLog = updateLog;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            mDownloadUrl = downloadUrl;
            return this;
        }

        public AlertDialog show() {
            String title = "发现新版本";
            if (!TextUtils.isEmpty(mVersionName)) {
                title = title + " " + mVersionName;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(mUpdateLog)
                    .setCancelable(!mForceUpdate)
                    .setPositiveButton("立即更新", (dialog, which) -> openDownloadUrl());
            if (!mForceUpdate) {
                builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
            }
            return builder.show();
        }

        private void openDownloadUrl() {
            if (TextUtils.isEmpty(mDownloadUrl)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // no browser to hand the link to
            }
        }
    }
}
