// Stand-in for the maker's shared library: asks for the VPN permission, then starts the firewall.
package com.garleno.sharedlibrary.firewall;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;

public class FirewallStarter {
    static final int VPN_REQUEST = 1;

    public static void askUserForVpnPermission(Activity activity) {
        Intent intent = VpnService.prepare(activity);
        if(intent == null) {
            onActivityResult(activity, VPN_REQUEST, Activity.RESULT_OK);
        } else {
            activity.startActivityForResult(intent, VPN_REQUEST);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode) {
        if(requestCode == VPN_REQUEST && resultCode == Activity.RESULT_OK) {
            activity.startService(new Intent(activity, FirewallService.class));
        }
    }
}
