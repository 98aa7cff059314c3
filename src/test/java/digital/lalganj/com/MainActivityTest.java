/*
 * Robolectric tests of the home screen, started from the package manager's launch intent so the
 * manifest's launcher entry is checked too. One test compares the title, the two-column grid and
 * each tile's name and icon with the icon_name and icon_path arrays, then checks the progress
 * dialog closes within two seconds. The other taps a tile image and checks the snackbar and the
 * category intent.
 */
package digital.lalganj.com;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  static MainActivity startFromLauncher() {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Fails if the manifest launches some other activity.
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    shadowOf(getMainLooper()).idle();
    return activity;
  }

  @Test
  public void homeShowsTitleAndOneTilePerCategoryWithItsIcon() {
    MainActivity activity = startFromLauncher();
    assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());

    String[] names = activity.getResources().getStringArray(R.array.icon_name);
    TypedArray icons = activity.getResources().obtainTypedArray(R.array.icon_path);
    RecyclerView grid = activity.findViewById(R.id.card_view_recycler_list);
    assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    // getChildCount counts only attached tiles, so this also requires every tile to be laid out at
    // once.
    assertEquals(names.length, grid.getChildCount());
    for (int i = 0; i < names.length; i++) {
      View tile = grid.getChildAt(i);
      assertEquals(names[i], ((TextView) tile.findViewById(R.id.card_view_image_title)).getText().toString());
      ImageView image = tile.findViewById(R.id.card_view_image);
      // icon_name and icon_path are parallel arrays: tile i must show name i and the drawable at
      // index i.
      assertEquals(icons.getResourceId(i, -1), shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    ProgressDialog progress = null;
    // Keeps the last ProgressDialog shown and skips other dialogs, such as the mobile number
    // prompt.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof ProgressDialog) {
        progress = (ProgressDialog) dialog;
      }
    }
    assertTrue(progress.isShowing());
    // Two seconds of looper time must be enough for the screen to hide its progress dialog.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertFalse(progress.isShowing());
  }

  @Test
  public void tileImageTapShowsSnackbarAndOpensItsCategory() {
    MainActivity activity = startFromLauncher();
    RecyclerView grid = activity.findViewById(R.id.card_view_recycler_list);
    // Tile 1 is Schools; the click goes to the image view, not to the whole tile.
    grid.getChildAt(1).findViewById(R.id.card_view_image).performClick();
    // Idling lets the snackbar be added to the view tree before it is looked up.
    shadowOf(getMainLooper()).idle();

    TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
    assertEquals("You click Schools image", snackbar.getText().toString());
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(CategoryListActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("Schools", started.getStringExtra("category"));
  }
}
