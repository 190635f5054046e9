/*
 * Tests the Settings screen that keeps the company details used for PDFs, the logo pick-and-crop
 * flow, and the PDFDetail store behind them. Home starts Settings for a result; openSettings takes
 * that intent, builds the activity from it and keeps it in the settings field, which the other
 * helpers read. The gallery and crop apps are played by the tests: installCropApp registers a crop
 * activity with the shadow package manager, and pickImage inserts a media row and hands its uri
 * back as the gallery result. Assertions then check started intents, dialogs, toasts, the saved
 * logo file and the values PDFDetail reads back.
 */
package com.valbevan.simpleinvoicesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.valbevan.other.PDFDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashMap;

/**
 * J14, J15: Settings, opened from Home. The gallery and the crop apps are other programs of a
 * phone: these tests play their part.
 */
public class SettingsTest extends AppTest {

    /**
     * Set by openSettings and read by set, shown, installCropApp and pickImage, so openSettings
     * must run first; each reopen replaces it.
     */
    Settings settings;

    private Settings openSettings() {
        click(R.id.imgSet);
        // Settings is started for a result, so its intent comes from the for-result queue, and the
        // activity is then built from that same intent.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        settings = Robolectric.buildActivity(Settings.class, started).setup().get();
        return settings;
    }

    private void set(int id, String value) {
        ((EditText) settings.findViewById(id)).setText(value);
    }

    private String shown(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /** A crop app as the package manager lists it for the crop action. */
    private void installCropApp(String name) {
        // The class name is what the crop intent later targets, and the non-localized label is the
        // name the chooser list shows.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example." + name;
        info.activityInfo.name = "org.example." + name + ".Crop";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
        info.activityInfo.applicationInfo.nonLocalizedLabel = name;
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setType("image/*");
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(crop, info);
    }

    /** Choose Logo, then the gallery hands back the picked image. */
    private Uri pickImage() {
        // A real MediaStore row gives the gallery result a content uri; the crop intent is later
        // expected to carry this same uri.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picked = settings.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        settings.findViewById(R.id.pdfChooseLogo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(settings).getNextStartedActivityForResult();
        // Choose Logo wraps the gallery request in a chooser intent, and the result is delivered
        // back to it with RESULT_OK.
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        idle();
        return picked;
    }

    @Test
    public void switchShowsPanelAndSaveStoresCompanyDetails() {
        openSettings();
        Switch pdfSwitch = (Switch) settings.findViewById(R.id.pdfSwitch);
        View panel = settings.findViewById(R.id.pdfLay);
        // With nothing saved, the switch starts off and the panel is hidden.
        assertFalse(pdfSwitch.isChecked());
        assertEquals(View.GONE, panel.getVisibility());

        pdfSwitch.setChecked(true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // offPdf() reads true right after the switch is checked, before any Save, and false right
        // after it is unchecked, so each change of the switch reaches the store.
        assertTrue(new PDFDetail(settings).offPdf());

        set(R.id.pdfCompnyName, "Val Traders");
        set(R.id.pdfVatTinNO, "VT-1");
        set(R.id.pdfAddLine1, "Main Road");
        set(R.id.pdfAddLine2, "Market");
        set(R.id.pdfPin, "411001");
        set(R.id.pdfState, "MH");
        // Six fields are filled but phone is left empty, so Save marks phone and the screen stays
        // open. City is also empty yet gets no error and is later read back as "".
        settings.findViewById(R.id.pdfSetSave).performClick();
        assertEquals("FIELD CAN NOT BE EMPTY", ((EditText) settings.findViewById(R.id.pdfPhoneNumber)).getError());
        assertFalse(settings.isFinishing());

        set(R.id.pdfPhoneNumber, "020-1234");
        settings.findViewById(R.id.pdfSetSave).performClick();
        assertEquals("Settings Saved", toast());
        assertTrue(settings.isFinishing());

        // Reopening reads the saved set back into the screen, with the switch on and the panel
        // shown.
        openSettings();
        assertTrue(((Switch) settings.findViewById(R.id.pdfSwitch)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.pdfLay).getVisibility());
        assertEquals("Val Traders", shown(R.id.pdfCompnyName));
        assertEquals("020-1234", shown(R.id.pdfPhoneNumber));
        assertEquals("", shown(R.id.pdfCity));

        ((Switch) settings.findViewById(R.id.pdfSwitch)).setChecked(false);
        assertEquals(View.GONE, settings.findViewById(R.id.pdfLay).getVisibility());
        assertFalse(new PDFDetail(settings).offPdf());
        assertEquals("Val Traders", new PDFDetail(settings).getPDFDetail().get(PDFDetail.COMPANY_NAME));
    }

    @Test
    public void oneCropAppCropsTheLogoIntoStorage() {
        // Details are saved first so that the later Save presses in this test have every required
        // field.
        new PDFDetail(activity).createPdf(true, null, "Val Traders", "VT-1", "Main Road", "Market", "",
                "411001", "MH", "020-1234", "", "");
        openSettings();
        installCropApp("cropper");
        Uri picked = pickImage();

        // With one crop app, it is started directly with no chooser; the picked uri is its data,
        // and return-data asks for the bitmap in the result.
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("org.example.cropper.Crop", crop.intent.getComponent().getClassName());
        assertEquals(picked, crop.intent.getData());
        assertTrue(crop.intent.getBooleanExtra("return-data", false));

        // The crop result carries a 210 by 100 bitmap under "data"; the saved logo.jpg decodes
        // back at width 210, and the logo view becomes visible.
        Bitmap cropped = Bitmap.createBitmap(210, 100, Bitmap.Config.ARGB_8888);
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        idle();
        File logo = new File(Environment.getExternalStorageDirectory(), "SIS/.pvt/logo.jpg");
        assertTrue(logo.exists());
        assertEquals(210, BitmapFactory.decodeFile(logo.getPath()).getWidth());
        ImageView shownLogo = (ImageView) settings.findViewById(R.id.pdfChoosedLogo);
        assertEquals(View.VISIBLE, shownLogo.getVisibility());
        assertTrue(shownLogo.getDrawable() != null);

        // Saved, the logo stays through later saves.
        settings.findViewById(R.id.pdfSetSave).performClick();
        openSettings();
        settings.findViewById(R.id.pdfSetSave).performClick();
        assertEquals(logo.getPath(), new PDFDetail(activity).getPDFDetail().get(PDFDetail.IMAGE_PATH));
    }

    @Test
    public void severalCropAppsAreOfferedAndNoneIsRefused() {
        // With no crop app, the pick ends in a toast and no further activity is started.
        openSettings();
        pickImage();
        assertEquals("Can not find image crop app", toast());
        assertNull(shadowOf(settings).getNextStartedActivityForResult());

        // With two apps, a dialog lists both, the second row showing "beta" in tv_name; clicking
        // it starts beta's crop activity.
        installCropApp("alpha");
        installCropApp("beta");
        pickImage();
        AlertDialog chooser = dialog();
        assertEquals("Choose Crop App", shadowOf(chooser).getTitle().toString());
        ListView apps = chooser.getListView();
        assertEquals(2, apps.getAdapter().getCount());
        View second = apps.getAdapter().getView(1, null, apps);
        assertEquals("beta", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());

        shadowOf(chooser).clickOnItem(1);
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("org.example.beta.Crop", crop.intent.getComponent().getClassName());

        // Cancelling the chooser keeps the picked image in the gallery.
        pickImage();
        // The check runs after idle(), so work the cancel queues has finished; the shadow
        // resolver's list of deleted uris stays empty.
        dialog().cancel();
        idle();
        assertTrue(shadowOf(settings.getContentResolver()).getDeletedUris().isEmpty());
    }

    @Test
    public void pdfDetailStoresAndReadsBackTheWholeSet() {
        // A fresh store reports the switch off, holds IS_PDF as the string "false", and has no
        // company name.
        PDFDetail pdf = new PDFDetail(activity);
        assertFalse(pdf.offPdf());
        HashMap<String, String> none = pdf.getPDFDetail();
        assertEquals("false", none.get(PDFDetail.IS_PDF));
        assertNull(none.get(PDFDetail.COMPANY_NAME));

        // The flag true is stored as the string "true", and each detail comes back under its own
        // key.
        pdf.createPdf(true, "/logo.jpg", "Val Traders", "VT-1", "Main Road", "Market", "Pune", "411001", "MH",
                "020-1234", "", "");
        HashMap<String, String> stored = new PDFDetail(activity).getPDFDetail();
        assertEquals("true", stored.get(PDFDetail.IS_PDF));
        assertEquals("/logo.jpg", stored.get(PDFDetail.IMAGE_PATH));
        assertEquals("Pune", stored.get(PDFDetail.CITY));
        assertEquals("020-1234", stored.get(PDFDetail.PHONE));

        // A second createPdf replaces the whole set, so null path and city read back as null
        // instead of keeping the earlier values.
        pdf.createPdf(false, null, "Other", null, null, null, null, null, null, null, null, null);
        stored = pdf.getPDFDetail();
        assertFalse(pdf.offPdf());
        assertEquals("Other", stored.get(PDFDetail.COMPANY_NAME));
        assertNull(stored.get(PDFDetail.IMAGE_PATH));
        assertNull(stored.get(PDFDetail.CITY));
    }
}
