/*
 * Helpers for an Android app. They check whether a file exists under external storage, check free
 * internal storage before a download, show a two-button dialog that can open system settings or
 * close the activity, format sizes, decimals and durations, and hash a login with a password. The
 * methods keep no state between calls and need no call order. Only memoryAvailabilityCheck calls
 * another helper, formatSize, and it uses the result just for logging.
 */
package calrenor.io.shivanicollege.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {
    private static final String TAG = "SriRam -" + Utils.class.getName();

    public static boolean isFileDataAvailableOrNot(Context context, String question_paper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The name is appended to the base directory with no separator, so question_paper must
            // start with "/". From Android R on, the base is the app's own external files
            // directory; before R, it is the shared external storage root.
            if (new File(context.getExternalFilesDir(null) + question_paper).exists()) {
                File file = new File(context.getExternalFilesDir(null) + question_paper);
                return file.exists();
            } else {
                return false;
            }
        } else {
            if (new File(Environment.getExternalStorageDirectory() + question_paper).exists()) {
                File file = new File(Environment.getExternalStorageDirectory() + question_paper);
                return file.exists();
            } else {
                return false;
            }
        }
    }

    /**
     * Divides by 1024 at most twice and adds no unit. For example, 5,242,880 gives 5120 and then
     * 5, while 1023 comes back unchanged. The caller cannot tell which unit the result is in.
     */
    public static String formatSize(long size) {
        if (size >= 1024) {
            size=size/1024;
            if (size >= 1024) {
                size=size/1024;
            }
        }
        return new StringBuilder(Long.toString(size)).toString();
    }

    public static void deleteFile(String filePath) {
        File fdelete = new File(filePath);
        fdelete.delete();
    }

    public void alertDialog(final int func_id, final Activity activity, String title, String msg, String action, String action2) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // The dialog can't be cancelled, so it closes only through one of its two buttons.
        alertDialogBuilder.setMessage(msg).setTitle(title).setCancelable(false);
        alertDialogBuilder.setPositiveButton(action, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // With func_id 1 the positive button opens system settings. With func_id 2 either
                // button finishes the activity. Any other value only dismisses the dialog.
                if (func_id == 1) {
                    activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
                if (func_id == 2) {
                    activity.finish();
                }
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton(action2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (func_id == 2) {
                    activity.finish();
                }
                dialog.dismiss();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public boolean memoryAvailabilityCheck() {
        // if less than 600 MB of data space is free, don't allow downloading the file.
        int fileSizeMbInt = 600;
        Boolean flag = false;
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // download the file only when at least 600 MB are available.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long blockSize = stat.getBlockSizeLong();
                long blockCount = stat.getAvailableBlocksLong();
                Log.v(TAG, "sri - " + formatSize(blockCount * blockSize));
                // Compares whole mebibytes against the limit. Example: 629,145,600 bytes gives
                // 600 and passes.
                if ((blockCount * blockSize) / (1024 * 1024) >= fileSizeMbInt) {
                    flag = true;
                }
        } else {
            StatFs stats = new StatFs((Environment.getDataDirectory().getAbsolutePath()));
            // Casting to long before the multiplication keeps the byte count from overflowing an
            // int on large volumes.
            long sdAvailSize = (long) stats.getAvailableBlocks() * stats.getBlockSize();
            if ((sdAvailSize / (1024 * 1024)) >= fileSizeMbInt) {
                flag = true;
            }
        }
        return flag;
    }

    public static double roundTwoDecimals(double d) {
        // Locale.US makes the decimal separator a dot, which Double.valueOf can parse. "#.##"
        // drops trailing zeros, so 3.14159 becomes "3.14" and 2.5 stays "2.5".
        DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    /** What the device keeps of a student's password for the old-password check: SHA-256 of the login and the password, in hex. */
    public static String passwordHash(String user, String password) {
        try {
            StringBuilder hex = new StringBuilder();
            // The colon joins login and password before hashing, so the same password hashes
            // differently for different users.
            for (byte b : MessageDigest.getInstance("SHA-256").digest((user + ":" + password).getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lowercase hex digits, so the result is always 64
                // characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public String formateSeconds(int time) {
        // Hours are not capped at 24. For example, 3725 gives 01:02:05, and 360000 gives
        // 100:00:00.
        int hours = (int) (time / 3600);
        int minute = (int) (time % 3600) / 60;
        String formattedTime = null;
        int seconds = (int) (time % 60);
        formattedTime = String.format("%02d:%02d:%02d", hours, minute, seconds);
        return formattedTime;
    }
}
