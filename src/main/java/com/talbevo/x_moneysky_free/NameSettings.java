/*
 * A preference screen that keeps a set of public static fields in step with a named
 * SharedPreferences file, so other code can read current settings without a Context. onCreate
 * loads every field once and registers this activity as a change listener, and after that each
 * single-key change refreshes only its own field. The screen also fills the banknote multi-select
 * list, adds promoted app entries from an asset properties file, and counts opens in a one-byte
 * file. A picked image is cropped with uCrop, scaled, and saved as ownimg.jpg in internal storage,
 * and a timestamp preference is written to mark the save.
 */
package com.talbevo.x_moneysky_free;

import adcontrol.BannerAdLoader;

import N0.LifecycleHook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.dialogs.AdPreference;
import app.dialogs.BitmapUtils;
import app.dialogs.DialogActivityListener;
import app.dialogs.DismissDialogClickListener;
import app.dialogs.PreferenceChangeHandler;
import app.dialogs.PreferenceClickListener;
import app.dialogs.UrlPreferenceClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;

/**
 * The static fields below act as the process-wide copy of the saved settings: onCreate fills all
 * of them, and onSharedPreferenceChanged keeps them current for as long as this activity is
 * registered.
 */
public class NameSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Banner controller returned by the loader on the last line of onCreate; the lifecycle methods
     * check it for null before forwarding to it.
     */
    public LifecycleHook adController;

    /** This is the free edition. */
    public static boolean proVersion = false;

    /**
     * These initial values are also the fallbacks in loadSettings, so a key that is absent from
     * the store leaves its field as it is.
     */
    public static boolean nameSwipe = true;
    public static boolean nameTap = true;
    public static boolean starShow = true;
    public static String starColors = "";
    /**
     * Channels in the order r1, r2, g1, g2, b1, b2, matching the keys loadSettings reads; final
     * fixes only the array reference, and the elements are overwritten in place.
     */
    public static final int[] starColorValues = new int[]{255, 255, 255, 255, 180, 255};
    public static int starType = 3;
    public static int starCount = 6;
    public static int starSize = 6;
    public static String moneyBg = "sky.jpg";
    public static int moneyNow = 0;
    public static int moneyMove = 2;
    public static int moneySize = 4;
    public static int moneyAmt = 8;
    public static boolean bgScroll = true;
    public static int bgBrightness = 6;
    public static int sound = 3;
    public static boolean noti = false;
    /**
     * Starts at 2048 and is lowered to 1024 in onCreate on displays no larger than 1024 in both
     * dimensions; it caps the crop size and chooses the saved image size.
     */
    public static int maxImageSize = 2 * 1024;
    /**
     * Stays null until loadSettings runs with a null key or "moneynote2"; it holds entry values
     * such as "usd-1", not display labels.
     */
    public static HashSet moneyNotes;

    /**
     * A null key refreshes every field, and any other key refreshes only the fields tied to it, so
     * an unrelated key changes nothing. Each read falls back to the field's current value.
     * List-backed numbers are stored as strings and parsed with Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    public static void loadSettings(SharedPreferences prefs, String key) {
        if (key == null || key.equals("star_colors")) {
            NameSettings.starColors = prefs.getString("star_colors", NameSettings.starColors);
        }
        // A change to any one of the six channel keys reloads all six, because each call carries
        // only one key.
        if (key == null || key.equals("star_r1") || key.equals("star_r2") || key.equals("star_g1") || key.equals("star_g2") || key.equals("star_b1") || key.equals("star_b2")) {
            NameSettings.starColorValues[0] = prefs.getInt("star_r1", NameSettings.starColorValues[0]);
            NameSettings.starColorValues[1] = prefs.getInt("star_r2", NameSettings.starColorValues[1]);
            NameSettings.starColorValues[2] = prefs.getInt("star_g1", NameSettings.starColorValues[2]);
            NameSettings.starColorValues[3] = prefs.getInt("star_g2", NameSettings.starColorValues[3]);
            NameSettings.starColorValues[4] = prefs.getInt("star_b1", NameSettings.starColorValues[4]);
            NameSettings.starColorValues[5] = prefs.getInt("star_b2", NameSettings.starColorValues[5]);
        }
        if (key == null || key.equals("name_swipe")) {
            NameSettings.nameSwipe = prefs.getBoolean("name_swipe", NameSettings.nameSwipe);
        }
        if (key == null || key.equals("name_tap")) {
            NameSettings.nameTap = prefs.getBoolean("name_tap", NameSettings.nameTap);
        }
        if (key == null || key.equals("star_show")) {
            NameSettings.starShow = prefs.getBoolean("star_show", NameSettings.starShow);
        }
        if (key == null || key.equals("star_count")) {
            // The default is built from the current field, so a missing key parses back to the
            // same number: for example, 6 becomes "6" and then 6 again.
            NameSettings.starCount = Integer.parseInt(prefs.getString("star_count", "" + NameSettings.starCount));
        }
        if (key == null || key.equals("star_size")) {
            NameSettings.starSize = Integer.parseInt(prefs.getString("star_size", "" + NameSettings.starSize));
        }
        if (key == null || key.equals("star_type")) {
            NameSettings.starType = Integer.parseInt(prefs.getString("star_type", "" + NameSettings.starType));
        }
        if (key == null || key.equals("noti")) {
            NameSettings.noti = prefs.getBoolean("noti", NameSettings.noti);
        }
        if (key == null || key.equals("moneynow")) {
            // Unlike the list-backed settings, this value is stored as an int.
            NameSettings.moneyNow = prefs.getInt("moneynow", NameSettings.moneyNow);
        }
        if (key == null || key.equals("moneybg")) {
            NameSettings.moneyBg = prefs.getString("moneybg", NameSettings.moneyBg);
        }
        if (key == null || key.equals("bgscroll")) {
            NameSettings.bgScroll = prefs.getBoolean("bgscroll", NameSettings.bgScroll);
        }
        if (key == null || key.equals("bgbrightness")) {
            NameSettings.bgBrightness = Integer.parseInt(prefs.getString("bgbrightness", String.valueOf(NameSettings.bgBrightness)));
        }
        if (key == null || key.equals("sound")) {
            NameSettings.sound = Integer.parseInt(prefs.getString("sound", String.valueOf(NameSettings.sound)));
        }
        if (key == null || key.equals("moneynote2")) {
            // These five notes are used only when "moneynote2" has never been saved.
            HashSet<String> def = new HashSet<String>();
            String[] moneyNote = new String[]{"usd-1", "usd-5", "usd-10", "usd-20", "usd-100new"};
            for (int i = 0; i < moneyNote.length; i++) {
                def.add(moneyNote[i]);
            }
            NameSettings.moneyNotes = (HashSet) prefs.getStringSet("moneynote2", def);
        }
        if (key == null || key.equals("moneymove")) {
            NameSettings.moneyMove = Integer.parseInt(prefs.getString("moneymove", String.valueOf(NameSettings.moneyMove)));
        }
        if (key == null || key.equals("moneysize")) {
            NameSettings.moneySize = Integer.parseInt(prefs.getString("moneysize", String.valueOf(NameSettings.moneySize)));
        }
        if (key == null || key.equals("moneyamt")) {
            NameSettings.moneyAmt = Integer.parseInt(prefs.getString("moneyamt", String.valueOf(NameSettings.moneyAmt)));
        }
    }

    /**
     * With showCancel, the dialog gets OK (a DialogActivityListener in mode 0) and Cancel (a
     * DismissDialogClickListener). Without it, the dialog cannot be cancelled by back or an
     * outside touch, and its single OK button uses mode 1. The intent, the parent and finishParent
     * are passed to the OK listener.
     */
    public static void showDialog(Activity parent, String title, String text, Intent openIntent, boolean showCancel, boolean finishParent) {
        AlertDialog alertDialog = new AlertDialog.Builder(parent).create();
        alertDialog.setMessage(text);
        alertDialog.setTitle(title);
        if (showCancel) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, parent.getString(android.R.string.ok),
                    new DialogActivityListener(openIntent, parent,
                                               finishParent, 0));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, parent.getString(android.R.string.cancel),
                    new DismissDialogClickListener(1));
        } else {
            alertDialog.setCancelable(false);
            // Uses the older setButton overload that takes only a label and a listener.
            alertDialog.setButton(parent.getString(android.R.string.ok),
                    new DialogActivityListener(openIntent, parent,
                            finishParent, 1));
        }
        alertDialog.show();
    }

    /**
     * 70 tags the gallery pick started from onRequestPermissionsResult, and 71 tags the raw-copy
     * branch in onActivityResult; the crop result uses the literal 69.
     */
    public static final int REQUEST_IMAGE_PICK = 70;
    public static final int REQUEST_IMAGE_OPEN = 71;

    /**
     * Only builds a path under the app's private files directory and creates nothing; for example,
     * "ownimg.jpg" gives filesDir/ownimg.jpg.
     */
    public static String getFilePath(Context ctx, String filename) {
        File root = ctx.getFilesDir();
        File dest = new File(root, filename);

        return(dest.getAbsolutePath());
    }

    /**
     * Reads numbered keys ad.title.N, ad.url.N and ad.icon.N from 0 upward and stops at the first
     * index where any of the three is missing or the icon bitmap fails to load. Entries go into
     * the top category when the app requests INTERNET and into the bottom one otherwise.
     */
    public final void loadAds() {
        // Pick the ad list by whether the app requests the INTERNET permission
        boolean internet = false;
        try {
            // Any requested permission containing "INTERNET" counts; any failure here leaves
            // internet false, which selects the paid list and the bottom category.
            String[] permissions = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : permissions) {
                if (permission.indexOf("INTERNET") >= 0) {
                    internet = true;
                    break;
                }
            }
        } catch (Exception ex) {}
        AssetManager assetManager = getAssets();
        InputStream in = null;
        int cnt = 0;
        PreferenceCategory cat1 = (PreferenceCategory) findPreference("recommend_top");
        PreferenceCategory cat2 = (PreferenceCategory) findPreference("recommend_bottom");

        cat1.setTitle("App By TalbeVo");
        cat2.setTitle("App By TalbeVo");

        try {
            String iniName = "ad/ad.ini";
            // Apps without INTERNET read a separate asset list.
            if (!internet) iniName = "ad/adpaid.ini";
            in = assetManager.open(iniName);
            Properties prop = new Properties();
            prop.load(in);

            for (int i = 0; ; i++) {
                String name = prop.getProperty("ad.title." + i);
                String url = prop.getProperty("ad.url." + i);
                String pngFile = prop.getProperty("ad.icon." + i);
                Bitmap bmp = BitmapUtils.loadAssetBitmap(this, "ad/" + pngFile);

                // Example: if index 0 and index 1 are complete and index 2 lacks a url, two
                // entries are added and the loop ends at i = 2 with cnt = 2.
                if (name != null && url != null && bmp != null) {
                    AdPreference pref = new AdPreference(this);
                    pref.setLayoutResource(R.layout.myown_adpref);
                    pref.setTitle(name);
                    Drawable drawable = new BitmapDrawable(bmp);
                    pref.setIcon(drawable);
                    pref.setOnPreferenceClickListener(new UrlPreferenceClickListener(this, url));

                    if (internet) cat1.addPreference(pref);
                    else cat2.addPreference(pref);
                    cnt++;
                } else {
                    // Prints whichever of the three pieces ended the list before leaving the loop.
                    System.out.println("******************** title="+name);
                    System.out.println("******************** url="+url);
                    System.out.println("******************** bmp="+bmp);
                    break;
                }
            }
        } catch (Exception ex) {
        } finally {
            try {
                in.close();
            } catch (Exception ex) { }

            // Runs in finally, so the unused category is removed even after a failure; when
            // nothing was added, both categories are removed.
            PreferenceScreen ps=(PreferenceScreen) findPreference("prefmain");
            if (cnt != 0) {
                if (internet) ps.removePreference(cat2);
                else ps.removePreference(cat1);
            } else {
                ps.removePreference(cat1);
                ps.removePreference(cat2);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager pmgr = getPreferenceManager();
        // The file name must be set before addPreferencesFromResource and getSharedPreferences;
        // otherwise both would bind to the default preferences file.
        pmgr.setSharedPreferencesName("ffname20181209");

        addPreferencesFromResource(R.xml.settings);
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // The full refresh happens before the listener is registered, and moneyNotes must be set
        // by it before setValues runs further down.
        loadSettings(prefs, null);

        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.settings_ad_layout);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        // Example: a 1080x2340 display keeps 2048, while 800x1024 drops to 1024. The field is
        // static, so the lowered value lasts for the rest of the process.
        if (size.x > 1024 || size.y > 1024) {
            // ok
        } else {
            maxImageSize = 1024;
        }

        // Custom layout for the preferences of each category
        String lines[] = new String[]{"general", "money", "galaxy", "background"};
        // Gives every direct child of these four categories the myown2_pref row layout; nested
        // children are not visited.
        for (int i = 0; i < lines.length; i++) {
            PreferenceCategory cat = (PreferenceCategory) findPreference(lines[i]);

            for (int n = 0; n < cat.getPreferenceCount(); n++) {
                Preference p = cat.getPreference(n);
                p.setLayoutResource(R.layout.myown2_pref);
            }
        }

        // Reads one byte, adds one, caps it at 100 and writes it back. A missing or unreadable
        // file leaves 0, so the first open writes 1.
        byte openCount = 0;
        try {
            byte buf[] = new byte[1];
            FileInputStream in = openFileInput("opencount.dat");
            try {
                in.read(buf);
                openCount = buf[0];
            } catch (Exception ex) {
            } finally {
                try {
                    in.close();
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
        try {
            FileOutputStream out = openFileOutput("opencount.dat", MODE_PRIVATE);
            try {
                openCount++;
                // The cap keeps the byte from climbing to 127, where the next increment would wrap
                // it to -128.
                if (openCount > 100) openCount = 100;
                out.write(openCount);
            } catch (Exception ex) {
            } finally {
                try {
                    out.close();
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }

        // The index passed to PreferenceClickListener picks its action: 0 for rateus, 1 for
        // privacy, 2 for ownphoto.
        Preference pref = findPreference("rateus");
        pref.setOnPreferenceClickListener(new PreferenceClickListener(this, 0));

        pref = findPreference("privacy");
        pref.setOnPreferenceClickListener(new PreferenceClickListener(this, 1));

        pref = findPreference("moneynow");
        // The title is the string resource followed by the number, for example the moneynow1 text
        // followed by 0.
        pref.setTitle(getString(R.string.moneynow1) + moneyNow);
        pref.setSummary(getString(R.string.moneynow2));

        pref = findPreference("ownphoto");
        pref.setOnPreferenceClickListener(new PreferenceClickListener(this, 2));

        PreferenceChangeHandler listener = null;
        MultiSelectListPreference mulpref = (MultiSelectListPreference) findPreference("moneynote2");
        // Handler indexes 0, 1 and 2 are used for moneynote2, star_colors and moneybg
        // respectively.
        listener = new PreferenceChangeHandler(this, 0);
        mulpref.setOnPreferenceChangeListener(listener);
        // The labels here and the values in itemStr are parallel arrays with 29 entries each: the
        // label at position i is shown and the value at the same position is stored, so both lists
        // must keep the same length and order.
        String[] items = new String[]{"USD 1", "USD 5", "USD 10", "USD 20", "USD 100", "USD 100 (New)",
                "RUB 200", "RUB 500", "RUB 1000", "RUB 2000", "RUB 5000",
                "JPY 1000", "JYP 2000", "JYP 5000", "JYP 10000",
                "CHF 10", "CHF 20", "CHF 50", "CHF 100", "CHF 200",
                "TRY 50", "TRY 100", "TRY 200",
                "UAH 100", "UAH 200", "UAH 500",
                "BRL 20", "BRL 50", "BRL 100",
        };
        String[] itemStr = new String[]{"usd-1", "usd-5", "usd-10", "usd-20", "usd-100", "usd-100new",
                "rub-200", "rub-500", "rub-1000", "rub-2000", "rub-5000",
                "jyp-1000", "jyp-2000", "jyp-5000", "jyp-10000",
                "chf-10", "chf-20", "chf-50", "chf-100", "chf-200",
                "try-50", "try-100", "try-200",
                "uah-100", "uah-200", "uah-500",
                "brl-20", "brl-50", "brl-100",
        };
        mulpref.setEntries(items);
        mulpref.setEntryValues(itemStr);
        mulpref.setDialogIcon(R.drawable.fff8refactored100);
        // Preselects the notes loaded by loadSettings(prefs, null) above.
        mulpref.setValues(moneyNotes);

        ListPreference lispref = (ListPreference) findPreference("star_colors");
        listener = new PreferenceChangeHandler(this, 1);
        lispref.setOnPreferenceChangeListener(listener);
        lispref = (ListPreference) findPreference("moneybg");
        listener = new PreferenceChangeHandler(this, 2);
        lispref.setOnPreferenceChangeListener(listener);

        try {
            // Failures while building the promoted entries are swallowed so the screen still
            // opens.
            loadAds();
        } catch (Exception ex) {}

        // Banner Ad starter
        BannerAdLoader bannerAdLoader = App.bannerAdLoader;
        FrameLayout layout = findViewById(R.id.adLayout);
        // The banner goes into the adLayout frame of settings_ad_layout, and the returned
        // controller receives the later lifecycle calls.
        adController = bannerAdLoader.loadBanner(layout, this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Fires for every write to this preferences file, including ownphotoasbg, which has no
        // branch in loadSettings and so updates no field.
        loadSettings(sharedPreferences, key);
    }

    /**
     * Request codes matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_IMAGE_PICK = 1001;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_IMAGE_OPEN = 1003;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_IMAGE_PICK:
                // An empty result array, as for an interrupted request, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Creates an empty crop destination file first; any failure is swallowed
                        // and the picker opens anyway.
                        File file = new File(getFilePath(this, "ownimgtmp.jpg"));
                        file.createNewFile();
                        boolean exists = file.exists();
                        if (exists) {}
                    } catch (Exception ex) {}

                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // The picked image comes back to onActivityResult under code 70.
                    startActivityForResult(photoPickerIntent, REQUEST_IMAGE_PICK);
                }
                break;
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_IMAGE_OPEN:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_PICK) {
                if (data != null) {
                    try {
                        File outfile = new File(getFilePath(this, "ownimgtmp.jpg"));
                        Uri imageUri = data.getData();
                        Uri destinationUri = Uri.fromFile(outfile);
                        // First treats the Uri path as a file path; if no such file exists, it
                        // asks MediaStore for the DATA column of the same Uri.
                        String filePath = imageUri.getPath();
                        File infile = filePath != null ? new File(filePath) : null;
                        if (infile != null && infile.exists()) {
                        } else {
                            Uri selectedImage = data.getData();
                            String[] filePathColumn = { MediaStore.Images.Media.DATA };
                            Cursor cursor = getContentResolver().query(selectedImage,
                                    filePathColumn, null, null, null);
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                String filePath1 = cursor.getString(columnIndex);
                                filePath = filePath1;
                            } finally {
                                cursor.close();
                            }
                        }

                        if (filePath != null) {
                            infile = new File(filePath);
                            // The resolved path is used only to confirm that the file exists; the
                            // crop reads from the original imageUri.
                            if (infile != null && infile.exists()) {
                                LinearLayout rl = findViewById(R.id.toolbarLayout);
                                Bundle extra = new Bundle();
                                // Passes the toolbar layout's drawing-cache background color to
                                // the crop screen as its toolbar color.
                                extra.putInt("com.yalantis.ucrop.ToolbarColor", rl.getDrawingCacheBackgroundColor());
                                UCrop request = UCrop.of(imageUri, destinationUri);
                                Bundle options = request.options;
                                options.putFloat("com.yalantis.ucrop.AspectRatioX", 1f);
                                options.putFloat("com.yalantis.ucrop.AspectRatioY", 1f);
                                // A size limit is set only in the 1024 case, giving at most
                                // 1024x1024; the clamp to 10 keeps any smaller value above zero.
                                if (maxImageSize < 2048) {
                                    int maxX = maxImageSize;
                                    int maxY = maxImageSize;
                                    if (maxX < 10) maxX = 10;
                                    if (maxY < 10) maxY = 10;
                                    options.putInt("com.yalantis.ucrop.MaxSizeX", maxX);
                                    options.putInt("com.yalantis.ucrop.MaxSizeY", maxY);
                                }
                                options.putAll(extra);
                                Intent intent = request.cropIntent;
                                intent.setClass(this, UCropActivity.class);
                                intent.putExtras(options);
                                // Code 69 is matched by the crop-result branch below.
                                startActivityForResult(intent, 69);
                            }
                        }
                    } catch (Exception ex) {}
                }
            } else if (requestCode == 69) {
                // The cropped image's location is taken from uCrop's output Uri extra.
                final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                resultUri.getPath();
                try {
                    File outfile = new File(getFilePath(this, "ownimg.jpg"));
                    Bitmap b = BitmapFactory.decodeFile(resultUri.getPath());
                    if (b != null) {
                        int dstW = 2*1024;
                        // The output is 2048 only when the cropped width is at least 2048 and
                        // maxImageSize is 2048; otherwise it is 1024. Example: a 1500x1500 crop
                        // scales by 1024/1500 ≈ 0.683 on each axis to 1024x1024. Both axes target
                        // the same size, so the 1:1 crop keeps the image undistorted.
                        if (b.getWidth() < 2*1024 || maxImageSize < 2*1024) dstW = 1024;
                        int dstH = dstW;
                        int w = b.getWidth();
                        int h = b.getHeight();
                        float scaleWidth = ((float) dstW) / w;
                        float scaleHeight = ((float) dstH) / h;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        Bitmap resizedBitmap = Bitmap.createBitmap(b, 0, 0, w, h, matrix, false);
                        FileOutputStream outputStream = openFileOutput("ownimg.jpg", MODE_PRIVATE);
                        // Written at JPEG quality 95 to private storage, replacing any earlier
                        // ownimg.jpg.
                        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                        outputStream.close();
                        resizedBitmap.recycle();
                    }
                    b.recycle();
                    SharedPreferences _sharedPref = getPreferenceManager().getSharedPreferences();
                    SharedPreferences.Editor prefEditor = _sharedPref.edit();
                    long longMillis = System.currentTimeMillis();
                    // The current time gives a fresh value on every save, so readers of this key
                    // can tell that a new image was written even if the same photo is picked
                    // again.
                    prefEditor.putLong("ownphotoasbg", longMillis);
                    // commit writes synchronously before this handler returns.
                    prefEditor.commit();
                } catch (Exception ex) {}
            } else if (requestCode == REQUEST_IMAGE_OPEN) {
                // Copies the selected content byte for byte into ownimg.jpg in 1 KB chunks, with
                // no decoding or scaling, and then records the same timestamp.
                Uri intentSourceUri = data.getData();
                try {
                    InputStream inputStream = getContentResolver().openInputStream(intentSourceUri);
                    FileOutputStream outputStream = openFileOutput("ownimg.jpg", MODE_PRIVATE);
                    byte[] b = new byte[1024];
                    int len;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((len = inputStream.read(b)) > 0) {
                        outputStream.write(b, 0, len);
                    }
                    inputStream.close();
                    outputStream.flush();
                    outputStream.close();

                    SharedPreferences _sharedPref = getPreferenceManager().getSharedPreferences();
                    SharedPreferences.Editor prefEditor = _sharedPref.edit();
                    prefEditor.putLong("ownphotoasbg", System.currentTimeMillis());
                    prefEditor.commit();
                } catch (IOException e) {}
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad is resumed after super.onResume, and on pause and destroy it is handled before
        // the super call.
        if (adController != null)
            adController.resume();
    }

    @Override
    public final void onPause() {
        if (adController != null)
            adController.pause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (adController != null)
            adController.destroy();
        super.onDestroy();
    }

}
