/*
 * Shows a short toast using the application context held by App.instance.
 */
package app.kit.base.util;

import android.widget.Toast;

import com.chat.chaliao.App;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
    }
}
