// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a download target that is a
// content Uri (e.g. a MediaStore entry) rather than a path; the download writes through the
// ContentResolver. The File's name is the given display name.
package com.hjq.http.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

public class FileContentResolver extends File {

    private final ContentResolver mContentResolver;
    private final Uri mContentUri;

    public FileContentResolver(ContentResolver resolver, Uri uri, String fileName) {
        super(fileName);
        mContentResolver = resolver;
        mContentUri = uri;
    }

    public Uri getContentUri() {
        return mContentUri;
    }

    public OutputStream openOutputStream() throws FileNotFoundException {
        OutputStream out = mContentUri == null ? null : mContentResolver.openOutputStream(mContentUri);
        if (out == null) {
            throw new FileNotFoundException("cannot open " + mContentUri);
        }
        return out;
    }
}
