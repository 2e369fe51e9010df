// Stand-in for the maker's firewall VPN service.
package com.garleno.sharedlibrary.firewall;

public class FirewallService extends android.net.VpnService {
}
