package calrenor.io.shivanicollege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the tests: the app's AsyncTasks run on real threads, their results come back through the main looper. */
final class TestSupport {
    private TestSupport() {}

    /** Idles the main looper until {@code done} holds, for at most 20 seconds. */
    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Taps {@code view}; first re-arms ButterKnife's click debounce, a static flag that an earlier tap (or test) may leave off. */
    static void click(View view) {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until {@code from} starts an activity and returns that intent. */
    static Intent nextStarted(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the activity that {@code intent} names, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Signs in against the stand-in and leaves the prefs that LoginActivity leaves for the next screens
     * (student: loginStudent; parent, staff: loginUser). To be driven through LoginActivity once it builds.
     */
    static SharedPreferences signIn(boolean student, String id, String password) throws Exception {
        JSONObject body = new JSONObject().put(student ? "userId" : "loginId", id).put("password", password);
        String url = "http://college.example/" + (student ? "loginStudent" : "loginUser");
        String reply = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build())
                .execute().body().string();
        JSONObject object = new JSONObject(reply);
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        JSONObject college = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url(calrenor.io.shivanicollege.Utils.AppUrls.GetCollegeCode).build()).execute().body().string());
        edit.putString("schema", college.getString("schemaName")).putString("access", college.getString("access"));
        if (student) {
            edit.putString("studentObj", object.getJSONObject("StudentObj").toString())
                    .putBoolean("studentloggedin", true).putString("studentuser", id).putString("studentpassword", password);
        } else if (object.getString("roleId").matches("[12]")) {
            edit.putString("adminObj", reply).putBoolean("admin_loggedin", true).putString("admin_branchId", object.getString("branchId"));
        } else if (object.getString("roleId").equals("4")) {
            int children = object.getJSONArray("studentDetails").length();
            edit.putString("parentObj", reply).putBoolean("parent_loggedin", true).putInt("parent_StudentsCount", children);
            if (children == 1) edit.putString("studentObj", object.getJSONArray("studentDetails").getJSONObject(0).toString());
        } else {
            edit.putString("teacherObj", reply).putBoolean("teacher_loggedin", true);
        }
        edit.commit();
        return prefs;
    }
}
