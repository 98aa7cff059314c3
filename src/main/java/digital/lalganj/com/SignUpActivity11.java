/*
 * Screen whose goSignUp click handler opens LoginActivity11.
 */
package digital.lalganj.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SignUpActivity11 extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signup11);
  }

  /**
   * Takes a View so a layout click attribute can call it.
   */
  public void goSignUp(View view) {
    Intent intent = new Intent(getApplicationContext(), LoginActivity11.class);
    startActivity(intent);
  }
}
