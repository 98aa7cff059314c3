/*
 * Shows a dialog whose only content is a phone-type text field. When OK is pressed, the trimmed
 * text is stored through AppSharedPreference unless it is blank.
 */
package digital.lalganj.com.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import digital.lalganj.com.util.preferences.AppSharedPreference;

/**
 * Asks for the user's mobile number and saves it. An empty field saves nothing, so the next start
 * asks again.
 */
public class CustomAlertDialog {
  private Activity activity;

  public CustomAlertDialog(Activity activity) {
    this.activity = activity;
  }

  public void alertDialog() {
    final EditText mobileNumber = new EditText(activity);
    // The fixed id android.R.id.edit lets callers find the field inside the dialog, as
    // DeviceRegistrationTest does when it types an answer.
    mobileNumber.setId(android.R.id.edit);
    mobileNumber.setInputType(InputType.TYPE_CLASS_PHONE);
    mobileNumber.setHint("Mobile number");

    new AlertDialog.Builder(activity)
        .setTitle("Enter your mobile number")
        .setView(mobileNumber)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Only the OK button saves anything; closing the dialog any other way stores nothing.
            String number = mobileNumber.getText().toString().trim();
            if (!number.isEmpty()) {
              new AppSharedPreference(activity.getApplicationContext()).saveMobileNumber(number);
            }
          }
        })
        .show();
  }
}
