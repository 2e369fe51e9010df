// Stand-in for the maker's shared library: render() on the main thread every 100 ms while shown.
package com.garleno.sharedlibrary;

import android.app.Activity;
import android.os.Handler;

public abstract class PeriodicRenderingActivity extends Activity {
    final Handler handler = new Handler();
    final Runnable tick = () -> {
        render();
        handler.postDelayed(this.tick, 100);
    };

    protected abstract void render();

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(tick);
    }
}
