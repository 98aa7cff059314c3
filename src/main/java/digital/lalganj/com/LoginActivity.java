/*
 * Lets the user set a display name. logIn reads the name field and trims it. A blank name is
 * refused with a toast; any other name is stored through AppSharedPreference and the screen
 * closes.
 */
package digital.lalganj.com;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import digital.lalganj.com.util.preferences.AppSharedPreference;

/**
 * Saves the typed user name as the logged-in user. There is no password and no server.
 */
public class LoginActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
  }

  public void logIn(View view) {
    // Because of the trim, a name of only spaces counts as empty and is refused.
    String userName = ((EditText) findViewById(R.id.user_name)).getText().toString().trim();
    if (userName.isEmpty()) {
      Toast.makeText(this, "Please enter a user name", Toast.LENGTH_SHORT).show();
      return;
    }
    new AppSharedPreference(getApplicationContext()).saveLoggedUser(userName);
    finish();
  }
}
