/*
 * Shows, as its whole content, one text view holding the user id that Navigator puts in the intent
 * under USER_ID; without that extra the text is empty.
 */
package app.client.main.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.client.main.Navigator;

public class UserPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView userId = new TextView(this);
        userId.setText(getIntent().getStringExtra(Navigator.USER_ID));
        setContentView(userId);
    }
}
