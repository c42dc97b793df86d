// Stand-in for Fresco's Fresco class: SimpleDraweeView loads through Glide, so there is nothing to set up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
