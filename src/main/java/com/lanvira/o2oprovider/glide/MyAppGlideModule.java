/*
 * Registers the app-level Glide module so Glide's annotation processor generates the app's Glide
 * API.
 */
package com.lanvira.o2oprovider.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

}
