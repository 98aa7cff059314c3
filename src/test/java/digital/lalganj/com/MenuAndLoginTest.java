/*
 * Checks the options menu shared by the main, list and details screens, and the name-only login.
 * The first test clicks share, rate and register yourself and inspects the started intents. The
 * second logs in, checks that each screen's menu shows the name and sign-out, then signs out. The
 * third checks the buttons of LoginActivity11 and SignUpActivity11.
 */
package digital.lalganj.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.widget.EditText;

import digital.lalganj.com.model.CategoryItemParcelable;
import digital.lalganj.com.util.preferences.AppSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAndLoginTest {

  @Test
  public void shareRateAndRegisterYourselfStartTheirIntents() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The store prefix plus the package name digital.lalganj.com, built the same way as in
    // ShareAndLikePage.
    String storeLink = "https://play.google.com/store/apps/details?id=digital.lalganj.com";

    shadowOf(activity).clickMenuItem(R.id.share_icon);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser carries the actual send intent in its EXTRA_INTENT extra.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));

    shadowOf(activity).clickMenuItem(R.id.star_icon);
    Intent star = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, star.getAction());
    assertEquals(Uri.parse(storeLink), star.getData());

    shadowOf(activity).clickMenuItem(R.id.menu_register_yourself);
    Intent form = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, form.getAction());
    assertEquals(Uri.parse(activity.getString(R.string.register_yourself_url)), form.getData());
  }

  @Test
  public void loggedInNameShowsOnEveryScreenUntilSignOut() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.id.logged_user);
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

    // Building from the intent MainActivity started checks that the login screen opens the way the
    // menu opens it.
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    AppSharedPreference preferences = new AppSharedPreference(login);
    // Pressing with an empty name must keep the stored user at Log In, keep the screen open and
    // toast a prompt.
    login.findViewById(R.id.login_button).performClick();
    assertEquals("Log In", preferences.getLoggedUser());
    assertFalse(login.isFinishing());
    assertEquals("Please enter a user name", ShadowToast.getTextOfLatestToast());

    ((EditText) login.findViewById(R.id.user_name)).setText("Asha");
    login.findViewById(R.id.login_button).performClick();
    assertEquals("Asha", preferences.getLoggedUser());
    assertTrue(login.isFinishing());

    // The details screen only needs some parcel under categoryItemParcelable; these values are
    // arbitrary.
    Intent list = new Intent(login, CategoryListActivity.class).putExtra("category", "Banks");
    Intent details = new Intent(login, DetailsPageActivity.class)
        .putExtra("categoryItemParcelable", new CategoryItemParcelable("a", "b", "c", "d", "e", 0));
    Activity[] screens = {main, Robolectric.buildActivity(CategoryListActivity.class, list).setup().get(),
        Robolectric.buildActivity(DetailsPageActivity.class, details).setup().get()};
    for (Activity screen : screens) {
      // A standalone MenuBuilder lets the test call onCreateOptionsMenu and onPrepareOptionsMenu
      // itself and inspect the menu between the two calls.
      Menu menu = new MenuBuilder(screen);
      screen.onCreateOptionsMenu(menu);
      // Right after inflation, sign-out is hidden. Only onPrepareOptionsMenu, which Android runs
      // before each showing of the menu, applies the logged-in state.
      assertFalse(menu.findItem(R.id.menu_sign_out).isVisible());
      screen.onPrepareOptionsMenu(menu);
      assertEquals("Asha", menu.findItem(R.id.logged_user).getTitle().toString());
      // Once someone is logged in, the name item becomes a disabled label.
      assertFalse(menu.findItem(R.id.logged_user).isEnabled());
      assertTrue(menu.findItem(R.id.menu_sign_out).isVisible());
    }

    // Signing out on the details screen resets the stored user, which every screen reads, back to
    // Log In.
    shadowOf(screens[2]).clickMenuItem(R.id.menu_sign_out);
    assertEquals("Log In", preferences.getLoggedUser());
  }

  @Test
  public void extraScreensButtonsOpenTheSignInScreens() {
    LoginActivity11 signIn = Robolectric.buildActivity(LoginActivity11.class).setup().get();
    signIn.findViewById(R.id.sign_in_button).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());

    SignUpActivity11 signUp = Robolectric.buildActivity(SignUpActivity11.class).setup().get();
    signUp.findViewById(R.id.sign_up_button).performClick();
    assertEquals(LoginActivity11.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
  }
}
