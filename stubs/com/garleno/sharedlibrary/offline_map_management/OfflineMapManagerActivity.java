// Stand-in for the maker's offline map manager.
package com.garleno.sharedlibrary.offline_map_management;

public class OfflineMapManagerActivity extends android.app.Activity {
}
