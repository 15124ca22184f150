/*
 * Click handler for the app's menu buttons, where the action code picks what happens. Code 0 asks
 * the system to set this live wallpaper, code 1 opens the main screen, code 2 opens settings, and
 * any other code shares a store link. Screen-opening paths tell the banner ad loader a screen was
 * opened; the share path and the dialog paths do not.
 */
package app.dialogs;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.talbevo.x_moneysky_free.App;
import com.talbevo.x_moneysky_free.AppMenu;
import com.talbevo.x_moneysky_free.CubeMain;
import com.talbevo.x_moneysky_free.CubeWallpaperService;
import com.talbevo.x_moneysky_free.NameSettings;
import com.talbevo.x_moneysky_free.R;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final AppMenu menu;

    public MenuClickListener(AppMenu appMenu, int i) {
        this.action = i;
        this.menu = appMenu;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                try {
                    // This intent names the wallpaper service as the live wallpaper component, so
                    // the system opens its preview for this wallpaper directly.
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(CubeWallpaperService.class.getPackage().getName(), CubeWallpaperService.class.getCanonicalName()));
                    this.menu.startActivity(intent);
                    App.bannerAdLoader.onScreenOpened(this.menu);
                    return;
                } catch (Exception e) {
                    try {
                        String message = this.menu.getString(R.string.preview_note) + " " + this.menu.getString(R.string.app_name);
                        Intent chooser = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                        NameSettings.showDialog(this.menu, this.menu.getString(R.string.app_name), message, chooser, true, true);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
            case 1:
                Intent intent2 = new Intent(this.menu, CubeMain.class);
                // The warning dialog is shown once per menu instance. The first click shows the
                // dialog and sets the flag; later clicks start the main activity straight away.
                if (!this.menu.warningShown) {
                    NameSettings.showDialog(this.menu, this.menu.getString(R.string.app_name), this.menu.getString(R.string.wallp_warn), intent2, false, false);
                    this.menu.warningShown = true;
                    return;
                }
                this.menu.startActivity(intent2);
                App.bannerAdLoader.onScreenOpened(this.menu);
                return;
            case 2:
                this.menu.startActivity(new Intent(this.menu, NameSettings.class));
                App.bannerAdLoader.onScreenOpened(this.menu);
                return;
            default:
                Intent intent3 = new Intent("android.intent.action.SEND");
                intent3.setType("text/plain");
                intent3.putExtra("android.intent.extra.SUBJECT", this.menu.getText(R.string.app_name));
                // The shared text is the store page address built from this app's package name.
                intent3.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + this.menu.getPackageName());
                this.menu.startActivity(Intent.createChooser(intent3, this.menu.getText(R.string.share)));
                return;
        }
    }
}
