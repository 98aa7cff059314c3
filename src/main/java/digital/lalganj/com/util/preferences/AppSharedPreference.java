/*
 * Stores the login name, device id, mobile number and device registration status as strings in one
 * private SharedPreferences file. Each getter returns a fixed default when its key is absent.
 */
package digital.lalganj.com.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class to handle Shared Preferences
 */
public class AppSharedPreference
{
    public  static final String LOGGED_IN_USER = "LoggedInUser";
    public  static final String DEVICE_ID = "GetDeviceId";
    public static final String SAVE_USER_MOBILE = "SaveMobileNumber";
    public static final String DEVICE_REGISTERED = "DeviceRegistered";

    private SharedPreferences sp;
    public static final String DIGITAL_LALGANJ_PREFS = "digital.lalganj.com.prefs";

    public AppSharedPreference(Context context)
    {
        sp = context.getSharedPreferences(DIGITAL_LALGANJ_PREFS, Context.MODE_PRIVATE);
    }

    //save login info
    public void saveLoggedUser(String loggedUser)
    {
        // commit() writes the value to storage on the calling thread before returning. Its success
        // result is ignored here and in every other setter.
        sp.edit().putString(LOGGED_IN_USER, loggedUser).commit();

    }

    //get login info
    public String getLoggedUser()
    {
        // Returns "Log In" until a user has been saved, and again after removeLoggedUser.
        return sp.getString(LOGGED_IN_USER,"Log In");

    }


    public void removeLoggedUser()
    {
        sp.edit().remove(LOGGED_IN_USER).commit();
    }

    //Save device ID
    public void saveDeviceId(String id)
    {
        sp.edit().putString(DEVICE_ID, id).commit();

    }

    //get device ID
    public String getDeviceId()
    {
        // Callers can recognise an unsaved id only by comparing against this default.
        return sp.getString(DEVICE_ID,"-0000");

    }

    //save mobile number
    public void saveMobileNumber(String number)
    {
        sp.edit().putString(SAVE_USER_MOBILE, number).commit();
    }

    //get mobile number
    public String getMobileNumber()
    {
        return sp.getString(SAVE_USER_MOBILE,"-00000000");
    }

    /**
     * The status is kept as a string, not a boolean. getDeviceRegistered returns "false" until
     * this method has been called.
     */
    public void setDeviceRegistered(String status)
    {
        sp.edit().putString(DEVICE_REGISTERED, status).commit();
    }

    //get device registered status
    public String getDeviceRegistered()
    {
        return sp.getString(DEVICE_REGISTERED,"false");
    }

}
