/*
 * Wraps one private preferences file holding a sound id and two JSON objects that map package
 * names to a waiting flag. The setters for these maps read the stored JSON, change one key and
 * write the whole object back.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.json.JSONObject;

public class SharedPrefs {

    /**
     * Static, so every instance shares one reference, and each constructor call reassigns it.
     */
    static SharedPreferences sPref;
    private static final String PACKAGES = "PACKAGES";
    private static final String PACKAGES_PROMO = "PACKAGES_PROMO";

    private static final String SOUND_ID = "MUSIC_NAME";

    public SharedPrefs(Context context) {
        sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The preferences file is named after the class's simple name, "SharedPrefs".
     */
    private static final String APP_SHARED_PREFS = SharedPrefs.class
            .getSimpleName();

    //////// SOUND ////////////////

    public void setSoundID(String soundId) {
        Editor ed = sPref.edit();
        ed.putString(SOUND_ID, soundId);
        // commit writes synchronously, while the package setters below use apply, which writes in
        // the background.
        ed.commit();
    }

    public String getSoundID() {
        return sPref.getString(SOUND_ID, "");
    }

    /**
     * Read-modify-write: with the map {"a":true}, setting "b" to false stores
     * {"a":true,"b":false}. Any parse or put error is swallowed and nothing is saved.
     */
    public void setPackages4Install(String packageName, boolean isWaited) {
        try {
            JSONObject jObject = new JSONObject(getPackages4Install());
            jObject.put(packageName, isWaited);
            Editor ed = sPref.edit();
            ed.putString(PACKAGES, jObject.toString());
            ed.apply();
        } catch (Exception e) {

        }
    }

    public String getPackages4Install() {
        // Defaults to "{}" so callers can always parse the result as an empty JSONObject.
        return sPref.getString(PACKAGES, "{}");
    }

    public void setPackages4InstallPromo(String packageName, boolean isWaited) {
        try {
            JSONObject jObject = new JSONObject(getPackages4InstallPromo());
            jObject.put(packageName, isWaited);
            Editor ed = sPref.edit();
            ed.putString(PACKAGES_PROMO, jObject.toString());
            ed.apply();
        } catch (Exception e) {

        }
    }

    public String getPackages4InstallPromo() {
        return sPref.getString(PACKAGES_PROMO, "{}");
    }

}
