/*
 * Any duration of 1000 or more shows a long toast, and anything shorter shows a short one.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class UiUtil {

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration >= 1000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
