/*
 * Runs the avatar change from the Me tab end to end: a tap opens ModifyMineActivity for a result,
 * and the gallery pick and crop are answered with fake activity results. The cropped file is
 * written by hand where the screen reads it, and the screen uploads it through the OSS SDK to the
 * test server. The result then flows back to the tab, whose saved avatar path must point at the
 * OSS base URL and serve exactly the bytes written.
 */
package com.selravik.family.app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import app.resource.ids.ViewIds;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.mine.ModifyMineActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the Me tab's avatar, changed on ModifyMineActivity, goes up through the OSS SDK to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {

    @Test
    public void theNewAvatarLandsInTheStoreAndTheMeTabReadsIt() throws Exception {
        AppHarness.useServer();
        AppHarness.logIn();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(ViewIds.img_mine_icon).performClick();
        // The tab starts the edit screen for a result, so the same Intent is later handed back to
        // the tab with RESULT_OK.
        Intent modifyIntent = shadowOf(tabs).getNextStartedActivityForResult().intent;
        ModifyMineActivity modify = Robolectric.buildActivity(ModifyMineActivity.class, modifyIntent).setup().get();
        // the STS credentials come while the loading dialogs show (the home tab's elder avatar's may open later)
        AppHarness.waitForLoadingDialogs();

        // a photo picked from the gallery, then its crop, handed back as Android would
        shadowOf(modify.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ClickListenerKt.setFirst(0);
        modify.findViewById(R.id.img_mine_avatar).performClick();
        Intent pick = shadowOf(modify).getNextStartedActivityForResult().intent;
        // Answers the gallery pick with a media content Uri, which makes the screen start its crop
        // step next.
        shadowOf(modify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
        // The crop Intent carries the output Uri the screen chose; only its last path segment is
        // used to name the file below.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // Arbitrary bytes written into the app's external files folder under that name, as a crop
        // app would write them, so the upload has a file to read.
        Files.write(new File(modify.getExternalFilesDir(""), output.getLastPathSegment()).toPath(), image);
        // A null data Intent is what the screen gets back from the crop, since the result is the
        // file at the output Uri.
        shadowOf(modify).receiveResult(crop, Activity.RESULT_OK, null);

        AppHarness.waitUntil(() -> modify.getString(R.string.toast_avatar_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        shadowOf(tabs).receiveResult(modifyIntent, Activity.RESULT_OK, null);
        // The tab reloads the avatar after the result, and the saved path switches to a URL under
        // the OSS base URL once that is done.
        AppHarness.waitUntil(() -> PrefsUtilsKt.getAvatarPath().startsWith(PrefsUtilsKt.getOssBaseUrl()));
        // Downloads the avatar from that URL and compares it byte for byte with what was written,
        // so the file itself must have been uploaded.
        assertArrayEquals(image, new URL(PrefsUtilsKt.getAvatarPath()).openStream().readAllBytes());
    }
}
