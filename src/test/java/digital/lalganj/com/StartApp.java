/*
 * Starts whatever activity the manifest names as launcher and lets two seconds of looper time
 * pass. It then prints the action bar title, the grid's tile names and the text of each dialog
 * still showing, and draws the window into a PNG. NATIVE graphics mode makes Robolectric draw with
 * real graphics code, which the saved image needs.
 */
package digital.lalganj.com;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone's launcher does: mvn -B test -Dtest=StartApp. Prints what the screen
 * shows and saves it as target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Reading the launch component by reflection keeps this runner following the manifest instead
    // of naming MainActivity.
    Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    // Two seconds let timed work finish first; MainActivityTest expects the progress dialog to be
    // gone by then.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

    System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
    RecyclerView grid = activity.findViewById(R.id.card_view_recycler_list);
    for (int i = 0; i < grid.getChildCount(); i++) {
      System.out.println("Tile: " + ((TextView) grid.getChildAt(i).findViewById(R.id.card_view_image_title)).getText());
    }
    // getShownDialogs lists every dialog shown since start, so dialogs already dismissed are
    // filtered out here.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        System.out.println("Dialog: " + texts);
      }
    }

    View decor = activity.getWindow().getDecorView();
    // After setup the decor view is laid out, so its size is the emulated screen's.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File png = new File("target/screens/home.png");
    // Creates target/screens on a first run.
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen: " + png.getAbsolutePath());
  }

  private static void collectTexts(View view, List<String> texts) {
    // Walks the tree depth-first in child order; hidden and empty text views are skipped, so only
    // visible labels and buttons are listed.
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
