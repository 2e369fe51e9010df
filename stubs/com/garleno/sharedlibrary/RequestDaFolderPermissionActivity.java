// Stand-in for the maker's folder permission screen.
package com.garleno.sharedlibrary;

public class RequestDaFolderPermissionActivity extends android.app.Activity {
}
