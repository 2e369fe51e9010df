// Stand-in for the maker's overlay screen.
package com.garleno.sharedlibrary.overlays;

public class OverlayActivity extends android.app.Activity {
}
