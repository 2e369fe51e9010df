// Stand-in for the maker's settings screen.
package com.garleno.sharedlibrary.preferences;

public class SettingsActivity extends android.app.Activity {
}
