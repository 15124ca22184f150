/*
 * Opens the stored url with a view intent started from the stored NameSettings, and returns true
 * to mark the click as handled. The url is parsed on each click, not in the constructor.
 */
package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.talbevo.x_moneysky_free.NameSettings;

/**
 * Opens a recommended entry's url.
 */
public final class UrlPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final NameSettings settings;
    public final String url;

    public UrlPreferenceClickListener(NameSettings settings, String url) {
        this.settings = settings;
        this.url = url;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
