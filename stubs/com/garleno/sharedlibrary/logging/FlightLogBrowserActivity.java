// Stand-in for the maker's flight log browser.
package com.garleno.sharedlibrary.logging;

public class FlightLogBrowserActivity extends android.app.Activity {
}
