/*
 * Shows the entries of one category as a vertical list and opens a details screen for the tapped
 * entry. onCreate takes the category name from the launching intent and finds its position in the
 * icon_name array; that same position picks both the icon resource and the text file name.
 * parseJson then reads that file into itemList, and it wires up the RecyclerView only when at
 * least one entry was parsed. A progress dialog shown at the start is hidden one second after
 * parsing, and the options menu reflects the login state held in AppSharedPreference.
 */
package digital.lalganj.com;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import digital.lalganj.com.adapter.RecyclerViewListAdapter;
import digital.lalganj.com.common.ShareAndLikePage;
import digital.lalganj.com.model.CategoryItem;
import digital.lalganj.com.model.CategoryItemParcelable;
import digital.lalganj.com.util.ProgressDialogLoader;
import digital.lalganj.com.util.TypefaceSpan;
import digital.lalganj.com.util.preferences.AppSharedPreference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListActivity extends AppCompatActivity {
  /**
   * Category name received in the "category" extra; it is used only to find its index in the icon
   * arrays.
   */
  private String category;
  /**
   * Icon resource id shared by every item of this category and passed on to the details screen.
   */
  private int imagePath;
  /**
   * Path opened from assets by loadJSONFromAsset; it is set only when the intent carries extras.
   */
  private String jsonDataSourcePath;

  /**
   * Replaced by a new list in parseJson before the adapter is created, so the adapter holds the
   * parsed list.
   */
  private List<CategoryItem> itemList = new ArrayList<>();
  private RecyclerView recyclerView;
  private RecyclerViewListAdapter mAdapter;
  private AppSharedPreference appSharedPreference;
  private ProgressDialogLoader loader;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_list);

    loader = new ProgressDialogLoader(this);
    loader.showProgressDialog();

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      category = bundle.getString("category");
      List<String> categoryNameList = Arrays.asList(getResources().getStringArray(R.array.icon_name));
      TypedArray iconPathList = getResources().obtainTypedArray(R.array.icon_path);
      // icon_name, icon_path and icon_path_as_string are read with this one index, so they must
      // list categories in the same order. The file name is the piece at position 1 after
      // splitting on "_": a path name "ic_bank" gives "raw/bank.txt", and "ic_bank_atm" still
      // gives "raw/bank.txt".
      int index = categoryNameList.indexOf(category);
      imagePath = iconPathList.getResourceId(index, -1); // -1 when the resource is not found
      // Releases the TypedArray once the id is read; it must not be used after this.
      iconPathList.recycle();

      // json file name is taken from the part after "_" in the icon path name
      jsonDataSourcePath = "raw/"+getResources().getStringArray(R.array.icon_path_as_string)[index].split("_")[1]+".txt";
    }


    SpannableString actionbarTitle = new SpannableString(getResources().getString(R.string.app_name));
    actionbarTitle.setSpan(new TypefaceSpan(this,
        getResources().getString(R.string.action_bar_title_typeface)), 0, actionbarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(actionbarTitle);
    }


    // initialize shared preferences
    appSharedPreference = new AppSharedPreference(getApplicationContext());

    // Runs last so that imagePath and jsonDataSourcePath are already set when the items are built.
    parseJson();
  }

  /**
   * Called by parseJson only after itemList is filled, since the adapter receives that list as it
   * is at this point.
   */
  public void initRecyclerView() {

    recyclerView = findViewById(R.id.recycler_view);
    mAdapter = new RecyclerViewListAdapter(getApplicationContext(), itemList, new RecyclerViewListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(CategoryItem item) {
          // Copies the clicked item's fields into a CategoryItemParcelable so DetailsPageActivity
          // can read it back under the "categoryItemParcelable" key.
          Intent detailsPageIntent = new Intent(getApplicationContext(), DetailsPageActivity.class);
          CategoryItemParcelable itemParcelable = new CategoryItemParcelable(item.getTitle(), item.getAddress(), item.getPhone(), item.getCategoryType(), item.getWebsiteAddress(), item.getImagePath());
          detailsPageIntent.putExtra("categoryItemParcelable", itemParcelable);
          startActivity(detailsPageIntent);
          Toast.makeText(getApplicationContext(), item.getAddress(), Toast.LENGTH_SHORT).show();
      }
    });


    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    recyclerView.setAdapter(mAdapter);
  }

  /**
   * Reads the whole asset into a byte buffer sized by available() and decodes it as UTF-8; it
   * returns null if opening or reading throws IOException.
   */
  public String loadJSONFromAsset() {
    String json = null;
    try {

      InputStream is = getAssets().open(jsonDataSourcePath);

      int size = is.available();

      byte[] buffer = new byte[size];

      is.read(buffer);

      is.close();

      json = new String(buffer, "UTF-8");


    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
    return json;

  }

  /**
   * Builds one CategoryItem per element of the top-level "data" array. "name" is read with
   * optString, which gives an empty string when the key is missing. address, phone, type and
   * website use getString, so one missing key throws JSONException, ends the loop, and keeps only
   * the items added before it.
   */
  public void parseJson() {
    itemList = new ArrayList<CategoryItem>();
    try {
      JSONObject obj = new JSONObject(loadJSONFromAsset());
      JSONArray arr = obj.getJSONArray("data");

      for (int i = 0; i < arr.length(); i++) {
        JSONObject jsonobject = arr.getJSONObject(i);
        CategoryItem categoryItem = new CategoryItem();

        categoryItem.setTitle(jsonobject.optString("name"));
        categoryItem.setAddress(jsonobject.getString("address"));
        categoryItem.setPhone(jsonobject.getString("phone"));
        categoryItem.setCategoryType(jsonobject.getString("type"));
        categoryItem.setWebsiteAddress(jsonobject.getString("website"));
        categoryItem.setImagePath(imagePath);

        itemList.add(categoryItem);

      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
    // With no parsed items the RecyclerView gets no adapter or layout manager, and the list stays
    // empty.
    if(itemList.size() > 0) {
      initRecyclerView();
    }

    // Hides the dialog one second after parsing, whatever the outcome; the Handler posts to the
    // main thread that created it.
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
    // Runs only above Honeycomb. Any stored user name other than "Log In" (ignoring case) replaces
    // the login entry as disabled black text, and the sign-out entry is made visible.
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
    // Built on every selection, including the cases that never use it.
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
        // Makes onPrepareOptionsMenu run again so the menu reflects the removed user.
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
    // Consumes the back key by routing it through onBackPressed, so a change there applies to both
    // the key and the up button.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }


}
