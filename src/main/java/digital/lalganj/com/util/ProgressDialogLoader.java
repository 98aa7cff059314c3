/*
 * Wraps one ProgressDialog, made in the constructor with the text Loading..., plus a short-toast
 * helper, all bound to the activity passed in.
 */
package digital.lalganj.com.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * One progress dialog per screen, and the screen's toasts.
 */
public class ProgressDialogLoader {
  private Activity activity;
  private ProgressDialog progressDialog;

  public ProgressDialogLoader(Activity activity) {
    this.activity = activity;
    progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage("Loading...");
  }

  public void showProgressDialog() {
    // The isShowing checks make show and hide idempotent, so repeated calls neither show the
    // dialog twice nor dismiss one that is already gone.
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  public void hideProgressDialog() {
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  public void appToast(String message) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
  }
}
