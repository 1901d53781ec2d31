/*
 * Makes user-facing text from a failed request. It uses the "message" field of an HTTP error's
 * JSON body, a fixed network-error string for I/O failures, and otherwise the throwable's own
 * message.
 */
package app.net.core.rx;

import com.chat.chaliao.App;
import com.chat.chaliao.R;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.HttpException;

public class ErrorParser {

    public static String getMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                String body = ((HttpException) throwable).response().errorBody().string();
                return new JsonParser().parse(body).getAsJsonObject().get("message").getAsString();
            } catch (Exception e) {
                // Reached when reading or parsing the body fails, including when the "message"
                // field is missing.
                return throwable.getMessage();
            }
        }
        if (throwable instanceof IOException) {
            return App.instance.getString(R.string.network_error);
        }
        return throwable.getMessage();
    }
}
