/*
 * Builds and starts the intents behind three menu actions for the given activity: a chooser
 * sharing the app's store link as plain text, a view intent opening that link, and a view intent
 * for the register_yourself_url string.
 */
package digital.lalganj.com.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import digital.lalganj.com.R;

/**
 * The options menu's share, rate and register-yourself actions.
 */
public class ShareAndLikePage {
  private Activity activity;

  public ShareAndLikePage(Activity activity) {
    this.activity = activity;
  }

  private String storeLink() {
    // The link ends with the running package name, so for digital.lalganj.com it is the URL
    // MenuAndLoginTest expects.
    return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
  }

  public void goMainShare() {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    share.putExtra(Intent.EXTRA_TEXT, storeLink());
    activity.startActivity(Intent.createChooser(share, "Share via"));
  }

  public void goStar() {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
  }

  public void openGoogleDoc() {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.register_yourself_url))));
  }
}
