// Stand-in for the licence checker's policy (stubs/licensing/java is a source root through
// build-helper's add-source in pom.xml). Its licensed flag is never set.
package com.android.vending.licensing;

import android.content.Context;

public class i {

    /** Whether a licence has been granted: never. */
    public static final boolean a = false;

    public i(Context context, AESObfuscator obfuscator) {
    }
}
