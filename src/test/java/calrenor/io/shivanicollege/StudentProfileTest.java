/*
 * Tests the student's own profile: its details, the change-password dialog and the profile picture
 * upload, each checked against the server the app calls. profile() opens the screen with lookinto
 * set to false and waits for its main layout. changePassword() opens the dialog from the menu,
 * fills the old, new and confirm fields and presses change.
 */
package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentViews.text;
import static calrenor.io.shivanicollege.StudentViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calrenor.io.shivanicollege.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class StudentProfileTest {

    /** Opens the own profile as the drawer header of StudentHome does. */
    static StudentProfileInDetail profile(String studentId) {
        StudentProfileInDetail profile = TestSupport.open(StudentProfileInDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentProfileInDetail.class)
                        .putExtra("studentId", studentId).putExtra("lookinto", false));
        waitFor(() -> profile.llMain.isShown());
        return profile;
    }

    static void changePassword(StudentProfileInDetail profile, String old, String fresh, String confirm) {
        // Acts on the latest dialog, so it must be the one this menu item just opened.
        shadowOf(profile).clickMenuItem(R.id.changePassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText(confirm);
        dialog.findViewById(R.id.btn_change).performClick();
    }

    @Test
    public void showsTheStudentsDetails() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentProfileInDetail profile = profile("1001");
        assertEquals("Ravi Kumar", profile.tvName.getText().toString());
        assertEquals("MPC", profile.tvCourse.getText().toString());
        assertEquals("Inter 1st Year", profile.tvClass.getText().toString());
        assertEquals("A", profile.tvSection.getText().toString());
        assertEquals("Ramesh Kumar", profile.tvParentsName.getText().toString());
        assertEquals("12 Lake Road, Hyderabad 500001", profile.tvAddress.getText().toString());
        // With lookinto false that layout stays hidden.
        assertEquals(android.view.View.GONE, profile.llLookinto.getVisibility());
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        SharedPreferences prefs = TestSupport.signIn(true, "sneha", "sneha123");
        StudentProfileInDetail profile = profile("1002");
        changePassword(profile, "sneha123", "sneha456", "sneha456");
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is the hash of the login name and the new password, not the plain
        // text.
        assertEquals(Utils.passwordHash("sneha", "sneha456"), prefs.getString("studentpassword", ""));
        // Signing in again with the new password must return the same student.
        try {
            assertEquals("1002", new JSONObject(TestSupport.signIn(true, "sneha", "sneha456").getString("studentObj", "")).getString("studentId"));
        } finally {
            // Sets the server password back to the original so that later sign-ins with it still
            // succeed, even when an assertion above fails.
            String body = new JSONObject().put("loginName", "sneha").put("oldPassword", "sneha456").put("newPassword", "sneha123").toString();
            new OkHttpClient().newCall(new Request.Builder().url("http://campus.example/changeStudentPassword")
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        }
    }

    @Test
    public void passwordIsKeptWhenTheNewOnesDifferOrTheServerRefuses() throws Exception {
        SharedPreferences prefs = TestSupport.signIn(true, "ravi", "ravi123");
        StudentProfileInDetail profile = profile("1001");
        changePassword(profile, "ravi123", "new1", "new2");
        // Mismatched new and confirm fields are refused with a toast.
        assertEquals("The new passwords does not match!", ShadowToast.getTextOfLatestToast());

        // A stale stored hash lets the dialog accept the old password locally while the server
        // refuses it.
        prefs.edit().putString("studentpassword", Utils.passwordHash("ravi", "stale")).commit();
        changePassword(profile, "stale", "new1", "new1");
        // Waits until the dialog closes, after the server has answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server's refusal shows the same toast text as a mismatch.
        assertEquals("The new passwords does not match!", ShadowToast.getTextOfLatestToast());
        // Both the stored hash and the server password are unchanged, since the original password
        // still signs in.
        assertEquals(Utils.passwordHash("ravi", "stale"), prefs.getString("studentpassword", ""));
        assertEquals("1001", new JSONObject(TestSupport.signIn(true, "ravi", "ravi123").getString("studentObj", "")).getString("studentId"));
    }

    @Test
    public void defaultPictureIsUploadedAndBecomesTheProfilePicture() throws Exception {
        SharedPreferences prefs = TestSupport.signIn(true, "arjun", "arjun123");
        StudentProfileInDetail profile = profile("1003");
        shadowOf(profile).clickMenuItem(R.id.edit);
        Intent edit = shadowOf(profile).getNextStartedActivity();
        // The edit menu passes the admission number to the picture editor.
        assertEquals("ADM1003", edit.getStringExtra("admissionNo"));
        ProfilePicEdit picEdit = TestSupport.open(ProfilePicEdit.class, edit);
        ((android.view.View) text(picEdit.getWindow().getDecorView(), "Set default picture")).performClick();
        // The upload's toast here is a lower-case success, unlike the password change.
        waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening the profile reloads the student, so the stored object then holds the new
        // picture path, which starts with profile/ and the student id.
        profile("1003");
        String pic = new JSONObject(prefs.getString("studentObj", "")).getString("profilePic");
        assertTrue(pic.startsWith("profile/1003_"));
        // Downloading that path returns a non-empty PNG image.
        try (Response file = new OkHttpClient().newCall(new Request.Builder()
                .url("http://campus.example/studentProfileDownload?filePath=" + pic).build()).execute()) {
            assertEquals("image/png", file.header("Content-Type"));
            assertTrue(file.body().bytes().length > 0);
        }
    }

    @Test
    public void galleryPictureIsUploaded() throws Exception {
        TestSupport.signIn(true, "arjun", "arjun123");
        // The editor is opened directly, with pic set to NA and the ids the profile would pass.
        ProfilePicEdit picEdit = TestSupport.open(ProfilePicEdit.class, new Intent(RuntimeEnvironment.getApplication(), ProfilePicEdit.class)
                .putExtra("pic", "NA").putExtra("studentId", "1003").putExtra("admissionNo", "ADM1003"));
        ((android.view.View) text(picEdit.getWindow().getDecorView(), "Change picture")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // The gallery option starts a pick for result, which the test answers itself.
        Intent pick = shadowOf(picEdit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 4 by 4 PNG written to the cache dir is returned as the picked image through a file
        // Uri.
        File chosen = new File(picEdit.getCacheDir(), "chosen.png");
        try (FileOutputStream out = new FileOutputStream(chosen)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picEdit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        // The picked image is uploaded and confirmed by the same success toast.
        waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
    }
}
