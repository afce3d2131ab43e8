// Stand-in for the CarouselView library (not served by the registries here): StarFragment only
// declares a field of this type.
package com.synnapps.carouselview;

import android.content.Context;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {
    public CarouselView(Context context) {
        super(context);
    }
}
