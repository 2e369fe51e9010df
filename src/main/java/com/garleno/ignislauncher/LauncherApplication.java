/*
 * Shared application whose paired app package is set to com.garleno.ignis.
 */
package com.garleno.ignislauncher;

import com.garleno.sharedlibrary.StaticApp;

public class LauncherApplication extends StaticApp {
    public LauncherApplication() {
        pairedAppPackage = "com.garleno.ignis";
    }
}
