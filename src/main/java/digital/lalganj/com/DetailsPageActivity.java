/*
 * Shows the details of one entry received as a CategoryItemParcelable in the launching intent.
 * onCreate shows a progress dialog, styles the action bar title and reads the parcelable into
 * item. It then calls initView, which fills the name, address, icon, phone and website views and
 * hides the dialog after one second. The options menu reads and clears the logged-in user through
 * AppSharedPreference, in the same way as the category list screen.
 */
package digital.lalganj.com;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import digital.lalganj.com.common.ShareAndLikePage;
import digital.lalganj.com.model.CategoryItemParcelable;
import digital.lalganj.com.util.ProgressDialogLoader;
import digital.lalganj.com.util.TypefaceSpan;
import digital.lalganj.com.util.preferences.AppSharedPreference;

public class DetailsPageActivity extends AppCompatActivity {
  /**
   * Set only when the intent has extras; initView reads it without a null check.
   */
  private CategoryItemParcelable item;

  private TextView tvName,
      tvAddress,
      tvWeb,
      tvPhone;
  private ImageView imgIcon;
  private ProgressDialogLoader loader;
  private AppSharedPreference appSharedPreference;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_details_page);

    loader = new ProgressDialogLoader(this);
    loader.showProgressDialog();

    SpannableString actionbarTitle = new SpannableString(getResources().getString(R.string.app_name));
    actionbarTitle.setSpan(new TypefaceSpan(this,
        getResources().getString(R.string.action_bar_title_typeface)), 0, actionbarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(actionbarTitle);
    }

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      item = bundle.getParcelable("categoryItemParcelable");
    }

    // initialize shared preferences
    appSharedPreference = new AppSharedPreference(getApplicationContext());
    // Must follow the bundle read, since initView copies the fields of item into the views.
    initView();
  }

  private void initView() {

    tvName = findViewById(R.id.org_name);
    tvAddress = findViewById(R.id.org_address);
    imgIcon = findViewById(R.id.category_icon);

    tvPhone = findViewById(R.id.org_phone);
    tvWeb = findViewById(R.id.org_web);

    tvName.setText(item.getTitle());
    tvAddress.setText(item.getAddress());
    // The value is a drawable resource id carried over from the category list, so it goes to
    // setImageResource.
    imgIcon.setImageResource(item.getImagePath());

    tvPhone.setText(item.getPhone());
    tvWeb.setText(item.getWebsiteAddress());

    // Hides the dialog 1000 ms after the views are filled; the Handler runs on the main thread
    // that created it.
    Handler handler=new Handler();
    handler.postDelayed(new Runnable(){
      @Override
      public void run(){
        //code to be executed after the time is elapsed.
        loader.hideProgressDialog();
      }
    },1000);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Any stored user name other than "Log In" (ignoring case) replaces the login entry as
    // disabled black text, and the sign-out entry becomes visible.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
      String userName = appSharedPreference.getLoggedUser();
      if(!userName.equalsIgnoreCase("Log In")) {
        String styledText = "<font color='black'>" + userName +"</font>";
        menu.findItem(R.id.logged_user).setTitle(Html.fromHtml(styledText));
        menu.findItem(R.id.logged_user).setEnabled(false);
        menu.findItem(R.id.menu_sign_out).setVisible(true);
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Created on every selection, even for the home, login and sign-out cases that do not use it.
    ShareAndLikePage share_actionBar = new ShareAndLikePage(this);
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      case R.id.share_icon:
        share_actionBar.goMainShare();
        return true;
      case R.id.star_icon:
        share_actionBar.goStar();
        return true;
      case R.id.logged_user:
        Intent intent = new Intent(this.getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        return true;
      case R.id.menu_sign_out:
        appSharedPreference.removeLoggedUser();
        // Makes the menu rebuild, so onPrepareOptionsMenu sees the removed user.
        invalidateOptionsMenu();
        return true;
      case R.id.menu_register_yourself:
        share_actionBar.openGoogleDoc();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed here and handled by onBackPressed, the same as the up button.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
