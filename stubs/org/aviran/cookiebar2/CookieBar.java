// Stand-in for the CookieBar2 library (not served by the registries here): a bar with a message
// and an optional action, shown at the top or bottom edge of the activity's content and removed
// after its duration or by dismiss().
package org.aviran.cookiebar2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CookieBar {
    public static final int BOTTOM = Gravity.BOTTOM;
    private static final String TAG = "CookieBar";

    public interface OnActionClickListener {
        void onClick();
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    public static void dismiss(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View bar = content.findViewWithTag(TAG);
        if (bar != null) {
            content.removeView(bar);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String message = "";
        private int position = Gravity.TOP;
        private int backgroundColor = android.R.color.black;
        private int messageColor = android.R.color.white;
        private String action;
        private OnActionClickListener actionListener;
        private long duration = 2000;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCookiePosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public Builder setMessageColor(int colorRes) {
            this.messageColor = colorRes;
            return this;
        }

        public Builder setAction(String action, OnActionClickListener listener) {
            this.action = action;
            this.actionListener = listener;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * The bar appears and leaves at once, with no slide-in or slide-out animation, unlike the
         * library's cookie, which animates.
         */
        public void show() {
            dismiss(activity);
            LinearLayout bar = new LinearLayout(activity);
            bar.setTag(TAG);
            bar.setBackgroundColor(activity.getResources().getColor(backgroundColor));
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(activity.getResources().getColor(messageColor));
            bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (action != null) {
                Button button = new Button(activity);
                button.setText(action);
                button.setOnClickListener(v -> actionListener.onClick());
                bar.addView(button);
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(bar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, position));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ViewGroup parent = (ViewGroup) bar.getParent();
                if (parent != null) {
                    parent.removeView(bar);
                }
            }, duration);
        }
    }
}
