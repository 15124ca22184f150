/*
 * Robolectric tests that drive the NameSettings preference screen through its listeners and
 * dialogs, then check what lands in the shared preferences, in the app's private files and in
 * NameSettings' static fields. setUp resets the static money counter and the star colour array
 * before each test, because setUp is the only place they are reset, so a value set by one test
 * would otherwise reach the next. Each test builds a fresh, resumed screen with open(), calls
 * listeners directly through change() or onPreferenceClick, presses dialog buttons through
 * press(), and reads started intents and delivers results through the activity's shadow. The open
 * counter is one byte in a private file, read back by openCount().
 */
package com.talbevo.x_moneysky_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.widget.FrameLayout;
import android.widget.SeekBar;


import com.github.drjacky.imagepicker.ImagePickerActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NameSettingsTest {
    /**
     * Seek bar ids in the same order as NameSettings.starColorValues, so index n of this array
     * names the bar for entry n; for example green_start is index 2, and the colour test checks
     * starColorValues[2] after moving that bar.
     */
    private static final int[] BARS = {R.id.red_start, R.id.red_end, R.id.green_start, R.id.green_end, R.id.blue_start, R.id.blue_end};
    private SharedPreferences prefs;
    private NameSettings settings;

    @Before
    public void setUp() {
        NameSettings.moneyNow = 0;
        // Overwrites the static array's contents in place with the six values that
        // customStarColoursAreStoredOnOkOnly expects the colour dialog's bars to show first.
        System.arraycopy(new int[]{255, 255, 255, 255, 180, 255}, 0, NameSettings.starColorValues, 0, 6);
        // Mode 0 is MODE_PRIVATE; this is the file the screen reads and writes, as the moneynow
        // and moneynote2 assertions show.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ffname20181209", 0);
    }

    private void open() {
        // setup() runs the activity through create, start, resume and visible, so the open counter
        // and the banner are already in place when this returns.
        settings = Robolectric.buildActivity(NameSettings.class).setup().get();
    }

    /**
     * Calls the registered change listener directly, not through the preference's own change path,
     * so any stored value comes only from what the listener does; the result tells whether the
     * listener accepted the value.
     */
    private static boolean change(Preference pref, Object value) {
        return pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value);
    }

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so that work the click posts, such as dismissing the dialog and
        // the screen's reaction, has run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int openCount() throws Exception {
        try (FileInputStream in = settings.openFileInput("opencount.dat")) {
            // The count is a single byte: read() gives its value from 0 to 255, or -1 when the
            // file is empty.
            return in.read();
        }
    }

    private static Set<String> notes(int count) {
        // Takes the first count of six note names, so notes(6) is one more than five and notes(0)
        // is the empty set, the two cases just outside the allowed range.
        return new HashSet<>(Arrays.asList("usd-1", "usd-5", "usd-10", "usd-20", "usd-100", "rub-200").subList(0, count));
    }

    @Test
    public void opensWithItsCategoriesRecommendationsAndBanner() throws Exception {
        // Committed before open() so that the screen reads 4321 while it is being created.
        prefs.edit().putInt("moneynow", 4321).commit();
        open();
        for (String key : new String[]{"general", "money", "galaxy", "background"}) {
            assertTrue(key, ((PreferenceCategory) settings.findPreference(key)).getPreferenceCount() > 0);
        }
        PreferenceCategory recommended = (PreferenceCategory) settings.findPreference("recommend_top");
        assertEquals(2, recommended.getPreferenceCount());
        assertNull(settings.findPreference("recommend_bottom"));
        assertEquals(settings.getString(R.string.moneynow1) + 4321, settings.findPreference("moneynow").getTitle().toString());
        assertEquals(1, ((FrameLayout) settings.findViewById(R.id.adLayout)).getChildCount());
        // The file does not exist before the first open, and one open leaves the count at 1.
        assertEquals(1, openCount());

        recommended.getPreference(0).getOnPreferenceClickListener().onPreferenceClick(recommended.getPreference(0));
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith("https://app.example/"));
    }

    @Test
    public void openCountStopsAtOneHundred() throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("opencount.dat", 0)) {
            // write(int) stores the single byte 100, the value the next open is expected to leave
            // unchanged.
            out.write(100);
        }
        open();
        assertEquals(100, openCount());
    }

    @Test
    public void aChangedKeyReloadsOnlyItsSetting() {
        NameSettings.starCount = 6;
        NameSettings.moneySize = 4;
        prefs.edit().putString("star_count", "10").putString("moneysize", "8").commit();
        // With a key, only that setting is reread: starCount becomes 10 while moneySize keeps 4.
        // With null, every setting is reread and moneySize becomes 8.
        NameSettings.loadSettings(prefs, "star_count");
        assertEquals(10, NameSettings.starCount);
        assertEquals(4, NameSettings.moneySize);
        NameSettings.loadSettings(prefs, null);
        assertEquals(8, NameSettings.moneySize);
        // Restores the statics, because setUp does not reset these two and later tests would
        // otherwise see 10 and 8.
        NameSettings.starCount = 6;
        NameSettings.moneySize = 4;
    }

    @Test
    public void notesMustNumberOneToFive() {
        open();
        MultiSelectListPreference pref = (MultiSelectListPreference) settings.findPreference("moneynote2");
        // Six notes are refused with the max message and zero notes with the min message; a false
        // return means the preference keeps its old value.
        assertFalse(change(pref, notes(6)));
        assertEquals(settings.getString(R.string.catch_names_max), shadowOf(latestDialog()).getMessage().toString());
        assertFalse(change(pref, notes(0)));
        assertEquals(settings.getString(R.string.catch_names_min), shadowOf(latestDialog()).getMessage().toString());

        assertTrue(change(pref, notes(3)));
        // setValues stores the set in the preferences file; the next assertion then checks that
        // NameSettings.moneyNotes follows the stored set.
        pref.setValues(notes(3));
        assertEquals(notes(3), prefs.getStringSet("moneynote2", null));
        assertEquals(notes(3), NameSettings.moneyNotes);
    }

    @Test
    public void customStarColoursAreStoredOnOkOnly() {
        open();
        ListPreference pref = (ListPreference) settings.findPreference("star_colors");
        // Choosing the CM entry is accepted, and it opens the colour dialog that latestDialog()
        // returns.
        assertTrue(change(pref, "CM"));
        AlertDialog dialog = latestDialog();
        int[] shown = new int[6];
        for (int n = 0; n < 6; n++) {
            shown[n] = ((SeekBar) dialog.findViewById(BARS[n])).getProgress();
        }
        assertArrayEquals(new int[]{255, 255, 255, 255, 180, 255}, shown);
        ((SeekBar) dialog.findViewById(R.id.green_start)).setProgress(40);
        // OK stores the changed green start, 40, both under star_g1 and in starColorValues[2].
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(40, prefs.getInt("star_g1", 0));
        assertEquals(40, NameSettings.starColorValues[2]);

        assertTrue(change(pref, "CM"));
        dialog = latestDialog();
        ((SeekBar) dialog.findViewById(R.id.red_end)).setProgress(7);
        // Cancel discards the move of red end to 7. The default of 255 given to getInt equals the
        // reset value, so the check passes whether star_r2 is absent or still holds 255.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(255, prefs.getInt("star_r2", 255));
        assertEquals(255, NameSettings.starColorValues[1]);
    }

    @Test
    public void rateDialogWritesTheOpenCount() throws Exception {
        open();
        Preference rate = settings.findPreference("rateus");
        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The positive button sets the count to 100 and opens the store page for this package.
        assertEquals(100, openCount());
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());

        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        // The negative button writes 0 into the same file.
        assertEquals(0, openCount());

        // No store app: the count is still written and the settings screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(100, openCount());
        // The screen must handle that exception itself: the count is still written and the
        // activity is not finishing.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void pickedPhotoBecomesOwnImageUntilABackgroundIsChosen() throws Exception {
        open();
        Preference own = settings.findPreference("ownphoto");
        own.getOnPreferenceClickListener().onPreferenceClick(own);
        Intent picker = shadowOf(settings).getNextStartedActivity();
        // Tapping the own photo preference starts the ImagePicker activity for a result.
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());

        File picked = new File(settings.getCacheDir(), "picked.jpg");
        byte[] image = {1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(picked.toPath(), image);
        // The result is delivered to the screen's onActivityResult under the picker intent. The
        // eight bytes are not a real image, so matching them in ownimg.jpg shows that this path
        // copies the file without decoding it.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File ownImage = new File(NameSettings.getFilePath(settings, "ownimg.jpg"));
        assertArrayEquals(image, Files.readAllBytes(ownImage.toPath()));

        change(((ListPreference) settings.findPreference("moneybg")), "sky.jpg");
        // Choosing a built-in background deletes the own image file.
        assertFalse(ownImage.exists());
    }

    @Test
    public void pickedPhotoIsCroppedAndScaledToASquare() throws Exception {
        open();
        File picked = new File(settings.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The non-square 1800 by 1500 source is what makes the square check below meaningful.
            Bitmap.createBitmap(1800, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A grant result of 0 is PERMISSION_GRANTED, and with it the screen starts an ACTION_PICK
        // intent.
        settings.onRequestPermissionsResult(NameSettings.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_IMAGE_PICK,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(settings).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent must carry the picked Uri as its input and 1024 as the maximum width.
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        assertEquals(1024, crop.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0));

        // Runs the crop activity on that intent, then hands its result code and intent back to the
        // screen as a finished crop.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(settings).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Bitmap ownImage = BitmapFactory.decodeFile(NameSettings.getFilePath(settings, "ownimg.jpg"));
        // The 1800 by 1500 source comes back as 1024 by 1024, so the stored image is both square
        // and held to the 1024 maximum passed to the cropper.
        assertEquals(1024, ownImage.getWidth());
        assertEquals(1024, ownImage.getHeight());
    }
}
