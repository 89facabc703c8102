package com.nordetra.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nordetra.R;

/**
 * Builds the intents the app hands to other apps: share, open in a browser and e-mail. Each
 * returns null when there is nothing to build it from, and callers skip a null intent.
 */
public class CustomIntent {

    public CustomIntent() {
    }

    /**
     * Plain-text share wrapped in a chooser. The context is only read for the chooser title, so
     * the application context will do.
     */
    public Intent getShareIntent(Context context, String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(intent, context.getString(R.string.about_share));
    }

    /**
     * Opens url in whatever app handles it, usually the browser.
     */
    public Intent getSiteIntent(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * A new e-mail to address with the given subject, for e-mail apps only.
     */
    public Intent getSpecificEmailIntent(String address, String subject) {
        if (address == null || address.isEmpty()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return intent;
    }

    /**
     * As getSpecificEmailIntent, with body as the text of the message.
     */
    public Intent getEmailWithBodyIntent(String address, String subject, String body) {
        Intent intent = getSpecificEmailIntent(address, subject);
        if (intent != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        return intent;
    }
}
