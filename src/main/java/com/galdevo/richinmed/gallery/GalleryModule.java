package com.galdevo.richinmed.gallery;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Adds no options of its own, so Glide's defaults apply.
 */
public class GalleryModule extends AppGlideModule {
}
