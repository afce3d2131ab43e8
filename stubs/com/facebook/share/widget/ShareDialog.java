// Stand-in for Facebook's share dialog (Facebook's service and sign-in can't be had here): it
// shares the quote and link as plain text through the system's share chooser, started for a
// result, and the registered callback hears RESULT_OK as success and RESULT_CANCELED as cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xFACE;

    private final Fragment fragment;
    private final Activity activity;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public ShareDialog(Activity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        String text = content.getQuote();
        if (content.getContentUrl() != null) {
            text = text + " " + content.getContentUrl();
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "Share");
        if (fragment != null) {
            fragment.startActivityForResult(chooser, REQUEST_CODE);
        } else {
            activity.startActivityForResult(chooser, REQUEST_CODE);
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, resultCode -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            }
        });
    }
}
