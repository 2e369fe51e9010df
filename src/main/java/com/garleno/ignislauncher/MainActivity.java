/*
 * Runs the launcher's home screen. onCreate loads the layout, asks for VPN permission through
 * FirewallStarter, shows the EULA dialogue if it has not been accepted, and draws the logo. The
 * render() override then checks app state on each call: it requests runtime permissions, then
 * folder access, and updates the status line. The Fly button only sets a flag. Later render()
 * calls copy offline maps to the paired app when needed and then launch that app's MainActivity.
 * The other buttons open screens from the shared library.
 */
package com.garleno.ignislauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleno.sharedlibrary.PeriodicRenderingActivity;
import com.garleno.sharedlibrary.RequestDaFolderPermissionActivity;
import com.garleno.sharedlibrary.StaticApp;
import com.garleno.sharedlibrary.firewall.FirewallStarter;
import com.garleno.sharedlibrary.logging.FlightLogBrowserActivity;
import com.garleno.sharedlibrary.offline_map_management.OfflineMapManagerActivity;
import com.garleno.sharedlibrary.offline_map_management.TransferOfflineMaps;
import com.garleno.sharedlibrary.overlays.OverlayActivity;
import com.garleno.sharedlibrary.preferences.SettingsActivity;

public class MainActivity extends PeriodicRenderingActivity {
    LauncherApplication app = (LauncherApplication) StaticApp.getInstance();
    TextView statusView;
    /**
     * Set by onClickFly and cleared just before the launch attempt. While it is true, each
     * render() call re-checks whether the offline maps need transferring.
     */
    boolean wantsToFly = false;
    /**
     * Splits the transfer over two render() calls. The first only shows the transferring text, and
     * the copy runs on the next call, so that text is set before the copy starts.
     */
    boolean setCopyingStatus = false;
    /**
     * Ensures the folder-permission activity is started at most once for this activity instance,
     * even if access is still missing on later calls.
     */
    boolean requestedGarleNoFolderPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        statusView = findViewById(R.id.status);

        FirewallStarter.askUserForVpnPermission(this);

        if(!app.agreedToEula()) {
            app.showAcceptEulaDialogue(this);
        }

        ImageView view = findViewById(R.id.background_image);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decodes the logo at its stored pixel size instead of scaling it for screen density.
        opt.inScaled = false;
        view.setImageBitmap(BitmapFactory.decodeResource(StaticApp.getContext().getResources(), R.drawable.logo_small, opt));
    }

    @Override
    protected void render() {
        // If we are able to, bring up the permission dialogue
        if(app.agreedToEula() && !app.requestedPermissions()) {
            app.requestPermissions(this);
        }

        // If we are able to, bring up the GarleNo folder permission request
        if(app.missingPermissions().isEmpty() && !requestedGarleNoFolderPermission && !app.hasGarleNoFolderPermission()) {
            startActivity(new Intent(this, RequestDaFolderPermissionActivity.class));
            requestedGarleNoFolderPermission = true;
        }

        // Set status text
        // (But don't override the status text if we are showing transfer progress or a missing flight app)
        if(!statusView.getText().equals(StaticApp.getStr(R.string.transferring_offline_maps)) &&
                !statusView.getText().equals(StaticApp.getStr(R.string.flight_app_not_found))) {
            // On Android 10 and later this fixed message wins over all the other status checks.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                statusView.setText("This app only works on Android 9 or earlier.");
            } else if(!app.missingPermissions().isEmpty()) {
                statusView.setText(StaticApp.getStr(R.string.missing_permissions));
            } else if(!app.cachedHasGarleNoFolderPermission) {
                statusView.setText(StaticApp.getStr(R.string.missing_da_folder_permission));
            } else {
                statusView.setText("");
            }
        }

        // Check to see if we need to transfer the offline maps to the flight app
        if(wantsToFly) {
            if(TransferOfflineMaps.needsToCopy(this, StaticApp.getInstance().pairedAppPackage)) {
                if(!setCopyingStatus) {
                    statusView.setText(StaticApp.getStr(R.string.transferring_offline_maps));
                    setCopyingStatus = true;
                } else {
                    TransferOfflineMaps.copyDbToAnotherAppsExternalStorage(this, StaticApp.getInstance().pairedAppPackage);
                    statusView.setText(StaticApp.getStr(R.string.done_transferring_offline_maps));
                    // wantsToFly stays true, so the next call checks needsToCopy again and
                    // launches the paired app once no copy is needed.
                    setCopyingStatus = false;
                }
            } else {
                try {
                    // The flag is cleared before startActivity, so a failed launch is not retried
                    // on every call and the error text stays up.
                    wantsToFly = false;
                    Intent intent = new Intent();
                    // The target activity name is the paired package plus ".MainActivity", e.g. a
                    // package "x.y" gives "x.y.MainActivity".
                    intent.setComponent(new ComponentName(StaticApp.getInstance().pairedAppPackage, StaticApp.getInstance().pairedAppPackage + ".MainActivity"));
                    startActivity(intent);
                    statusView.setText("");
                } catch(Exception e) {
                    statusView.setText(StaticApp.getStr(R.string.flight_app_not_found));
                }
            }
        }
    }

    public void onClickFly(View v) {
        wantsToFly = true;
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        // Every activity result is passed to FirewallStarter with its request and result codes,
        // and super is not called.
        FirewallStarter.onActivityResult(this, requestCode, resultCode);
    }

    public void onClickDownloadMaps(View v) {
        TransferOfflineMaps.listAllFiles(this);

        Intent intent = new Intent(this, OfflineMapManagerActivity.class);
        startActivity(intent);
    }

    public void onClickSettings(View v) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    public void onClickOverlays(View v) {
        Intent intent = new Intent(this, OverlayActivity.class);
        startActivity(intent);
    }

    public void onClickFlightLogs(View v) {
        Intent intent = new Intent(this, FlightLogBrowserActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
