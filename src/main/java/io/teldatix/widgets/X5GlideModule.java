package io.teldatix.widgets;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Only the builder hook acts. It applies PREFER_ARGB_8888, and the registry hook adds nothing.
 */
public class X5GlideModule implements com.bumptech.glide.module.GlideModule {
	@Override
	public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
		builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
	}
}
