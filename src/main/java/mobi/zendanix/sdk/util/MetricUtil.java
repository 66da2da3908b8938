package mobi.zendanix.sdk.util;

import android.content.Context;
import android.util.TypedValue;

public class MetricUtil {

    /**
     * Converts dp to pixels for the screen of the context.
     */
    public static int getDip(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
