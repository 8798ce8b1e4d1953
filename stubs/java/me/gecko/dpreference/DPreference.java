// Replacement for DPreference (me.gecko.dpreference): int and string preferences kept in the named
// SharedPreferences file, written synchronously so another instance reads them at once.
package me.gecko.dpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class DPreference {

    private final SharedPreferences prefs;

    public DPreference(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getPrefInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setPrefInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public String getPrefString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void setPrefString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
