// Stand-in for the licence checker of the store's licensing library (stubs/licensing/java is a source
// root through build-helper's add-source in pom.xml). It refuses every check: nothing can pass it.
package com.android.vending.licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public class LicenseChecker implements ServiceConnection {

    public LicenseChecker(Context context, i policy, String encodedPublicKey) {
    }

    /** Always reports that the licence could not be validated. */
    public void checkAccess(LicenseCheckerCallback callback) {
        // Calls back at once, skipping the policy and store-service check the library makes.
        callback.b();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
