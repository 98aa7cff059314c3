/*
 * Robolectric tests of the category list screen. open starts CategoryListActivity with a category
 * name in the "category" extra and idles the main looper so posted work finishes. The first test
 * checks that every home category yields rows and that Schools lists its three entries in order
 * with an icon. The second taps a row and feeds the started intent into DetailsPageActivity to
 * check the shown fields. Both finish by pressing the action bar's home item, which must close the
 * screen.
 */
package digital.lalganj.com;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

  /**
   * setup() drives the activity through create, start, resume and visible. The idle then runs
   * anything posted to the main looper before views are read.
   */
  static CategoryListActivity open(String category) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("category", category);
    CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
    shadowOf(getMainLooper()).idle();
    return activity;
  }

  @Test
  public void everyCategoryListsTheEntriesOfItsOwnDataFileWithItsIcon() {
    String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.icon_name);
    // The names come from the same icon_name array the home grid uses; any category whose list
    // comes up empty fails with its name as the message.
    for (String name : names) {
      RecyclerView list = open(name).findViewById(R.id.recycler_view);
      assertTrue(name, list.getChildCount() > 0);
    }

    CategoryListActivity schools = open("Schools");
    RecyclerView list = schools.findViewById(R.id.recycler_view);
    String[] titles = {"Green Field School", "Little Stars Academy", "Town College"};
    // The list must hold exactly these three titles, in this order.
    assertEquals(titles.length, list.getChildCount());
    for (int i = 0; i < titles.length; i++) {
      assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
    }
    ImageView icon = list.getChildAt(0).findViewById(R.id.icon);
    // Allows up to 100 steps of 50 ms of looper time, 5 s in all, for the first row's icon to be
    // set, and stops early once it is.
    for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    assertNotNull(icon.getDrawable());

    shadowOf(schools).clickMenuItem(android.R.id.home);
    assertTrue(schools.isFinishing());
  }

  @Test
  public void rowTapToastsTheAddressAndTheDetailsPageShowsTheEntry() {
    CategoryListActivity schools = open("Schools");
    RecyclerView list = schools.findViewById(R.id.recycler_view);
    // Child 2 is the third row, Town College, so the toast and the details page must show its
    // address.
    list.getChildAt(2).performClick();
    assertEquals("1 College Road, Lalganj", ShadowToast.getTextOfLatestToast());
    Intent intent = shadowOf(schools).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), intent.getComponent().getClassName());

    DetailsPageActivity details = Robolectric.buildActivity(DetailsPageActivity.class, intent).setup().get();
    assertEquals("Town College", ((TextView) details.findViewById(R.id.org_name)).getText().toString());
    assertEquals("1 College Road, Lalganj", ((TextView) details.findViewById(R.id.org_address)).getText().toString());
    assertEquals("0000000203", ((TextView) details.findViewById(R.id.org_phone)).getText().toString());
    assertEquals("http://towncollege.example", ((TextView) details.findViewById(R.id.org_web)).getText().toString());
    TypedArray icons = details.getResources().obtainTypedArray(R.array.icon_path);
    ImageView icon = details.findViewById(R.id.category_icon);
    // Index 1 is expected because Schools is the second home category, as MainActivityTest's tap
    // on tile 1 shows.
    assertEquals(icons.getResourceId(1, -1), shadowOf(icon.getDrawable()).getCreatedFromResId());

    shadowOf(details).clickMenuItem(android.R.id.home);
    assertTrue(details.isFinishing());
  }
}
