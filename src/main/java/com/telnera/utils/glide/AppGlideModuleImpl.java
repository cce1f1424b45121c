/*
 * The app's Glide module. Glide's annotation processor generates the GlideApp / GlideRequests /
 * GlideRequest / GlideOptions API in this package from it.
 */
package com.telnera.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class AppGlideModuleImpl extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
