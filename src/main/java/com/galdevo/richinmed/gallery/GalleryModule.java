package com.galdevo.richinmed.gallery;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Adds no options of its own, so Glide's defaults apply. Glide's compiler makes GlideApp from it.
 */
@GlideModule
public class GalleryModule extends AppGlideModule {
}
