// Stand-in for the CarouselView library's image callback: StarFragment only declares a field of
// this type.
package com.synnapps.carouselview;

public interface ImageListener {
}
