package calrenor.io.shivanicollege.Utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Red at 0 % correct, through amber, to green at 100 %.
     */
    public static int getColor(float correctPercent) {
        float percent = Math.max(0f, Math.min(100f, correctPercent));
        return Color.HSVToColor(new float[]{percent * 1.2f, 0.7f, 0.9f});
    }
}
