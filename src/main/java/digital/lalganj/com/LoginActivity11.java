/*
 * Screen whose goSignIn click handler opens LoginActivity.
 */
package digital.lalganj.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class LoginActivity11 extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login11);
  }

  /**
   * Takes a View so a layout click attribute can call it.
   */
  public void goSignIn(View view) {
    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
    startActivity(intent);
  }
}
