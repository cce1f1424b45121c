package com.telnera.ui.aliyunvideo;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class Constants {

    private Constants() {
    }

    public static final class SDCardConstants {

        private SDCardConstants() {
        }

        /**
         * The app's own picture folder on external storage (the internal files folder when there is
         * none), made if missing. Needs no storage permission.
         */
        public static String getDir(Context context) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
    }
}
