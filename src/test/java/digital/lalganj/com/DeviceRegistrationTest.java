/*
 * Runs MainActivity against a local DeviceRegistry over real HTTP to check the first-start flow.
 * The device id comes from Settings.Secure.ANDROID_ID, a mobile number is asked for until one is
 * given, and then the device is posted to the registry once. Each test gets a fresh registry on a
 * free port, whose address goes in the device.registry.url system property. The outcome is read
 * from the latest toast and the stored registered flag.
 */
package digital.lalganj.com;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import digital.lalganj.com.util.preferences.AppSharedPreference;

import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.DeviceRegistry;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {
  private DeviceRegistry registry;
  private AppSharedPreference preferences;

  @Before
  public void startRegistry() throws Exception {
    // Port 0 lets the system pick a free port; url() reports the port actually bound.
    registry = new DeviceRegistry(0);
    System.setProperty("device.registry.url", registry.url());
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    preferences = new AppSharedPreference(RuntimeEnvironment.getApplication());
  }

  @After
  public void stopRegistry() {
    registry.stop();
    // Clearing the property keeps the stopped registry's address out of later tests.
    System.clearProperty("device.registry.url");
  }

  private static void start() {
    Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(getMainLooper()).idle();
  }

  private static void answerMobileNumberDialog(String number) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(android.R.id.edit)).setText(number);
    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(getMainLooper()).idle();
  }

  /** Runs the main looper until a toast has shown or the time is up; returns its text or null. */
  private static String awaitToast(long millis) throws InterruptedException {
    // Real time must pass here, because the registry answers from its own server thread. Each
    // round sleeps 20 ms, then idles the main looper so a posted toast can show.
    for (long end = System.currentTimeMillis() + millis; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
      Thread.sleep(20);
      shadowOf(getMainLooper()).idle();
    }
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void startsAskForTheNumberThenRegisterTheDeviceOnce() throws Exception {
    start();
    assertEquals("a1b2c3", preferences.getDeviceId());
    // A blank answer stores nothing, so the second start must ask again.
    answerMobileNumberDialog("");
    assertEquals("-00000000", preferences.getMobileNumber());

    start();
    answerMobileNumberDialog("9876543210");
    assertEquals("9876543210", preferences.getMobileNumber());

    start();
    assertEquals("Device Id added successfully", awaitToast(10000));
    assertEquals(Collections.singletonMap("a1b2c3", "9876543210"), registry.devices());
    assertEquals("true", preferences.getDeviceRegistered());

    // After a reset, a fourth start must show no toast within a second, so a registered device is
    // not posted again.
    ShadowToast.reset();
    start();
    assertEquals(null, awaitToast(1000));
  }

  @Test
  public void deviceTheRegistryAlreadyHoldsGetsErrorAndStaysUnregistered() throws Exception {
    // The registry already holds this id, so it replies "Device Id already registered" with status
    // 200. The app must still toast Error!! and keep the flag false.
    registry.devices().put("a1b2c3", "1111111111");
    preferences.saveDeviceId("a1b2c3");
    preferences.saveMobileNumber("9876543210");
    start();
    assertEquals("Error!!", awaitToast(10000));
    assertEquals("false", preferences.getDeviceRegistered());
  }

  @Test
  public void unreachableRegistryToastsTheRegistrationError() throws Exception {
    // Binding port 0 and closing the socket at once yields a port nothing listens on, so the app's
    // connection is refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      System.setProperty("device.registry.url", "http://127.0.0.1:" + socket.getLocalPort() + DeviceRegistry.PATH);
    }
    preferences.saveDeviceId("a1b2c3");
    preferences.saveMobileNumber("9876543210");
    start();
    assertEquals("Error in registering device.", awaitToast(10000));
    assertEquals("false", preferences.getDeviceRegistered());
  }
}
