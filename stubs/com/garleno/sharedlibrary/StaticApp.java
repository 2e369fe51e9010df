// Stand-in for the maker's shared library: the app's EULA, permission and folder state.
package com.garleno.sharedlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StaticApp extends Application {
    static StaticApp instance;
    public String pairedAppPackage;
    public boolean cachedHasGarleNoFolderPermission;
    boolean requestedPermissions;

    public StaticApp() {
        instance = this;
    }

    public static StaticApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static String getStr(int id) {
        return instance.getString(id);
    }

    public boolean agreedToEula() {
        return getSharedPreferences("eula", 0).getBoolean("agreed", false);
    }

    public void showAcceptEulaDialogue(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Accept the EULA to use this app.").setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> getSharedPreferences("eula", 0).edit().putBoolean("agreed", true).apply()).show();
    }

    public boolean requestedPermissions() {
        return requestedPermissions;
    }

    public void requestPermissions(Activity activity) {
        activity.requestPermissions(missingPermissions().toArray(new String[0]), 1);
        requestedPermissions = true;
    }

    public List<String> missingPermissions() {
        try {
            return Stream.of(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                    .filter(permission -> checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED).collect(Collectors.toList());
        } catch(PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean hasGarleNoFolderPermission() {
        return cachedHasGarleNoFolderPermission = !getContentResolver().getPersistedUriPermissions().isEmpty();
    }
}
