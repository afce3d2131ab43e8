// Stand-in for the SmileRating view library (not served by the registries here): the question
// screen holds one and calls none of its members, so it is a plain view.
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SmileRating extends View {
    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
