package io.teldatix.widgets;

import android.content.Context;

import b.b.a.j_2;

/**
 * Only the builder hook acts. It applies PREFER_ARGB_8888, and the registry hook adds nothing.
 */
public class X5GlideModule implements b.b.a.f.a_2 {
	@Override
	public void a(Context context, b.b.a.k builder) {
		builder.a(b.b.a.d.a_2.PREFER_ARGB_8888);
	}

	@Override
	public void a(Context context, j_2 registry) {
	}
}
