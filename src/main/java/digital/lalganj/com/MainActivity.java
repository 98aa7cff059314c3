/*
 * Home screen that shows every category as a two-column grid of name and icon tiles and registers
 * the device with a server. onCreate builds categoryTileList from the icon_name and icon_path
 * arrays, hands it to RecyclerViewAdapter, then calls registerDevice. registerDevice stores an
 * Android ID if none is saved and asks for a mobile number through CustomAlertDialog if none is
 * saved. It posts both to the registry URL while the stored registered flag is "false". The
 * progress dialog shown at start is hidden after two seconds, and a POST shows and hides it again
 * around its reply.
 */
package digital.lalganj.com;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import digital.lalganj.com.adapter.RecyclerViewAdapter;
import digital.lalganj.com.common.ShareAndLikePage;
import digital.lalganj.com.model.MainActivityRecyclerViewItem;
import digital.lalganj.com.util.CustomAlertDialog;
import digital.lalganj.com.util.ProgressDialogLoader;
import digital.lalganj.com.util.TypefaceSpan;
import digital.lalganj.com.util.preferences.AppSharedPreference;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
  private TelephonyManager mTelephony;
  private List<MainActivityRecyclerViewItem> categoryTileList = null;
  private AppSharedPreference appSharedPreference;
  private ProgressDialogLoader loader;
  private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 198;


  /**
   * Read from the system property device.registry.url when it is set, otherwise the default given
   * here; stringRequest posts to it.
   */
  private String url = System.getProperty("device.registry.url", "https://device-registry.example/home/deviceIdRegister");


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);



    loader = new ProgressDialogLoader(this);
    loader.showProgressDialog();

    SpannableString actionbarTitle = new SpannableString(getResources().getString(R.string.app_name));
    actionbarTitle.setSpan(new TypefaceSpan(this,
        getResources().getString(R.string.action_bar_title_typeface)), 0, actionbarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    getSupportActionBar().setTitle(actionbarTitle);

    // initialize shared preferences
    appSharedPreference = new AppSharedPreference(getApplicationContext());

    // This must run before the adapter is built below, because categoryTileList stays null until
    // it does.
    categoryList();

    // Two columns; each tile comes from one entry of categoryTileList, in array order.
    RecyclerView recyclerView = findViewById(R.id.card_view_recycler_list);
    GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setAdapter(new RecyclerViewAdapter(this, categoryTileList));

    registerDevice();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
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

  /**
   * Pairs each name in icon_name with the resource id at the same index in icon_path, using -1
   * when no id is found there. The list is built only while it is null, so a second call keeps the
   * existing tiles.
   */
  private void categoryList() {

    String[] categoryNameList = getResources().getStringArray(R.array.icon_name);


    TypedArray iconPathList = getResources().obtainTypedArray(R.array.icon_path);
    if (categoryTileList == null) {
      categoryTileList = new ArrayList<MainActivityRecyclerViewItem>();
      for (int i = 0; i < categoryNameList.length; i++) {
        categoryTileList.add(new MainActivityRecyclerViewItem(categoryNameList[i], iconPathList.getResourceId(i, -1)));
      }
    }
    // Recycled after the loop whether or not the list was built.
    iconPathList.recycle();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    ShareAndLikePage share_actionBar = new ShareAndLikePage(this);
    switch (item.getItemId()) {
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
        invalidateOptionsMenu();
        return true;
      case R.id.menu_register_yourself:
        share_actionBar.openGoogleDoc();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Decides from three stored strings, each compared ignoring case with a fixed literal.
   */
  public void registerDevice() {
    // to hide progress dialog after 2 seconds
    Handler handler = new Handler();
    // The 2000 ms timer starts whether or not a request is sent; a request shows the dialog again
    // and hides it on its reply.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        //code to be executed after the time is elapsed.
        loader.hideProgressDialog();
      }
    }, 2000);

    String deviceId = appSharedPreference.getDeviceId();
    String mobileNumber = appSharedPreference.getMobileNumber();

    // When the stored id equals "-0000", the ANDROID_ID from Settings.Secure is saved. The local
    // deviceId still holds "-0000", so the send check below is false on this call, and the saved
    // id is used on a later call.
    if(deviceId.equalsIgnoreCase("-0000") ) {
      String ANDROID_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
      // save device id to shared preferences
      appSharedPreference.saveDeviceId(ANDROID_ID);
    }

    // Shows the dialog when the stored number equals "-00000000"; mobileNumber keeps that value,
    // so this call does not send.
    if(mobileNumber.equalsIgnoreCase("-00000000") ) {
      CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
      customAlertDialog.alertDialog();
    }

    boolean flag = appSharedPreference.getDeviceRegistered().equalsIgnoreCase("false"); // true when device id is not added to server db.

    // Sends only when the flag is "false" and both values differ from their literals. For example,
    // a stored id "abc", number "12345" and flag "false" send one POST.
    if(flag && !deviceId.equalsIgnoreCase("-0000") && !mobileNumber.equalsIgnoreCase("-00000000")) {
      stringRequest(deviceId, mobileNumber);
    }


  }

  /**
   * Posts deviceId and mobileNumber as a JSON body, using a new request queue each call that is
   * stopped once it answers.
   */
  public void stringRequest(final String deviceId, final String mobNo) {
    // A new queue per call; both listeners stop it after the single answer.
    RequestQueue request = Volley.newRequestQueue(this);
    loader.showProgressDialog();
    StringRequest stringRequest = new StringRequest(
        Request.Method.POST,
        url,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            Log.d("TAG"," response=" + response);
            request.stop();
            loader.hideProgressDialog();
            // Only this exact text, ignoring case, marks the device registered. Any other reply or
            // an error leaves the flag "false", so a later registerDevice call tries again.
            if(response.equalsIgnoreCase("Device Id added successfully")) {
              loader.appToast("Device Id added successfully");
              appSharedPreference.setDeviceRegistered("true");
            } else {
              loader.appToast("Error!!");
            }
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            Log.d("TAG"," error=" + error);
            request.stop();
            loader.hideProgressDialog();
            loader.appToast("Error in registering device.");
          }
        }
    ) {
      @Override
      public byte[] getBody() throws AuthFailureError {
        // The body is a JSON object with keys deviceId and mobileNumber, encoded as UTF-8; null is
        // returned only if the UTF-8 encoding is unsupported.
        JSONObject jsonBody = null;


        try {
          jsonBody = new JSONObject();
          try {
            jsonBody.put("deviceId",deviceId);
            jsonBody.put("mobileNumber",mobNo);
          } catch (JSONException e) {
            e.printStackTrace();
          }

          return jsonBody.toString().getBytes("utf-8");

        } catch (UnsupportedEncodingException uee) {
          return null;
        }
      }

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        // Declares the JSON content type to match the body built in getBody.
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("Content-Type","application/json; charset=utf-8");
        return headers;
      }
    };

    // Sending starts once the request is added; Volley delivers both listeners on the main thread,
    // so they can touch the loader directly.
    request.add(stringRequest);
  }

}
