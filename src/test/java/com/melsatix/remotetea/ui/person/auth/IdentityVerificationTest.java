/*
 * Drives the identity-verification form as a teacher would and checks what reaches the backend.
 * addPhoto walks the whole picture path: tap the image, choose the gallery entry in the popup,
 * return a file, run the crop screen and pass its result back. It returns the uploaded URL read
 * from ImageLoader, and TeacherCertificateTest reuses it. The tests cover a full submission
 * recorded on the server and in preferences, the order in which missing or malformed fields are
 * refused, and an already verified teacher whose form is locked. Every form is used only after the
 * loading dialog of its first request has closed.
 */
package com.melsatix.remotetea.ui.person.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.Screens;
import com.melsatix.remotetea.ui.utils.CropImageActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The identity verification form, its photos through the COS stand-in, and what the server records. */
public class IdentityVerificationTest extends AppTest {

    /**
     * Logs in first because the form loads the account's existing verification when it starts, and
     * it is opened with the "ToCheckXmpp" extra set to true.
     */
    private AuthIdentityActivity openForm(String user, String password) {
        login(user, password);
        AuthIdentityActivity form = Robolectric.buildActivity(AuthIdentityActivity.class,
                new Intent().putExtra("ToCheckXmpp", true)).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // GetIDAuthentica answered
        return form;
    }

    /** Tap the photo, pick one from the gallery, crop it: the app uploads it and shows it; its URL. */
    static String addPhoto(Activity form, int imageId, String name) throws Exception {
        // Writes a three-byte file to the app's cache, to be handed back as the gallery choice.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        ImageView image = form.findViewById(imageId);
        press(image);
        // Tapping the photo shows a popup window rather than a dialog, and its storage entry
        // starts the gallery for a result.
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_dialog_photo_select_storage));
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        // Robolectric records started activities instead of running them, so the gallery's reply
        // is delivered by hand with the picked file's URI.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        // The form next starts the crop screen and passes the picked file's path in the "path"
        // extra.
        assertEquals(picked.getPath(), crop.getStringExtra("path"));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        press(cropper, R.id.gl_modify_avatar_save);
        await(cropper::isFinishing);
        // The crop screen's own result code and intent are passed back to the form, which then
        // uploads the picture.
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Waits until the loader has a URI for the view, which happens once the upload has
        // produced a URL and the form displays it.
        await(() -> ImageLoader.getInstance().getLoadingUriForView(image) != null);
        // the loader's key for the view: the URL and "_<width>x<height>"
        return ImageLoader.getInstance().getLoadingUriForView(image).replaceAll("_\\d+x\\d+$", "");
    }

    private static void submit(Activity form) {
        press(form, R.id.txtRight);
    }

    /**
     * Parses the server's teacher dump as a JSON array and returns the entry whose AccountID
     * matches; an unknown account fails the test with the id as the message.
     */
    private static JsonObject teacher(String accountId) {
        for (JsonElement t : new JsonParser().parse(backend.BackendServer.dump("teachers")).getAsJsonArray()) {
            if (accountId.equals(t.getAsJsonObject().get("AccountID").getAsString())) {
                return t.getAsJsonObject();
            }
        }
        throw new AssertionError(accountId);
    }

    @Test
    public void submittedFormIsRecordedForReview() throws Exception {
        // the 作业 tab's 普通作业 sends a teacher without certification to the verification screen
        PersonAuthActivity auth = Screens.assign(Screens.homeworkTab(startFromLogin("13800000002", "teacher2")),
                "普通作业", PersonAuthActivity.class);
        // The identity row starts the form, and next() takes the activity that the verification
        // screen started.
        press(auth, R.id.auth_rel_identity);
        AuthIdentityActivity form = next(auth, AuthIdentityActivity.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        String photo1 = addPhoto(form, R.id.auth_identify_up, "hold.jpg");
        String photo2 = addPhoto(form, R.id.auth_identify_up1, "front.jpg");
        // The upload URL uses HTTPS and lies under the account's TeacherDetail folder, 10002 being
        // this teacher's AccountID.
        assertTrue(photo1, photo1.startsWith("https://") && photo1.contains("/TeacherDetail/10002/"));
        ((EditText) form.findViewById(R.id.auth_identify_cernum)).setText("32010219920721002X");
        submit(form);
        await(form::isFinishing);

        JsonObject t = teacher("10002");
        // A successful submission sets IsRealName to "1" and stores the number and both photo URLs
        // exactly as addPhoto returned them.
        assertEquals("1", t.get("IsRealName").getAsString());
        assertEquals("32010219920721002X", t.get("IDCard").getAsString());
        assertEquals(photo1, t.get("IDCardPhoto1").getAsString());
        assertEquals(photo2, t.get("IDCardPhoto2").getAsString());
        assertEquals("1", PreferencesUtils.getString(KeysPref.IsRealName));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void emptyOrWrongFieldsAreRefusedBeforeSending() throws Exception {
        AuthIdentityActivity form = openForm("13800000002", "teacher2");
        EditText number = form.findViewById(R.id.auth_identify_cernum);
        // The checks run in a fixed order and each submit stops at the first failing field: empty
        // number, then a five-digit number of the wrong form, then the holding photo, then the
        // front photo.
        submit(form);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        number.setText("12345");
        submit(form);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        number.setText("32010219920721002X");
        submit(form);
        assertEquals("请输入手持身份证照片", ShadowToast.getTextOfLatestToast());
        addPhoto(form, R.id.auth_identify_up, "hold.jpg");
        submit(form);
        assertEquals("请输入身份证正面照片", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions reached the server, since IsRealName is still "0".
        assertEquals("0", teacher("10002").get("IsRealName").getAsString());
    }

    @Test
    public void approvedIdentityCannotBeChanged() {
        // The default TEACHER account is already verified, so its number field is disabled and
        // submitting only shows a toast.
        AuthIdentityActivity form = openForm(TEACHER, TEACHER_PASSWORD);
        assertFalse(form.findViewById(R.id.auth_identify_cernum).isEnabled());
        submit(form);
        assertEquals("验证已通过！", ShadowToast.getTextOfLatestToast());
    }
}
