// Stand-in for the maker's shared library: copies this app's map database to the flight app.
package com.garleno.sharedlibrary.offline_map_management;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TransferOfflineMaps {
    static File copyFor(String appPackage) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + appPackage + "/files/maps.db");
    }

    public static boolean needsToCopy(Context context, String appPackage) {
        return context.getDatabasePath("maps.db").lastModified() > copyFor(appPackage).lastModified();
    }

    public static void copyDbToAnotherAppsExternalStorage(Context context, String appPackage) {
        File copy = copyFor(appPackage);
        copy.getParentFile().mkdirs();
        try {
            Files.copy(context.getDatabasePath("maps.db").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch(IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void listAllFiles(Context context) {
        for(String name : context.databaseList()) {
            Log.i("TransferOfflineMaps", name);
        }
    }
}
