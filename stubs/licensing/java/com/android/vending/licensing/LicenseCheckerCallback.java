// Stand-in for the licence checker's callback interface (stubs/licensing/java is a source root through
// build-helper's add-source in pom.xml).
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

    /** The licence was granted. */
    void a();

    /** The licence could not be validated. */
    void b();

    /** The check failed with an application error. */
    void a(v error);
}
