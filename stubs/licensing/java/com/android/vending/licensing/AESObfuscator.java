// Stand-in for the licence checker's obfuscator of cached licence data (stubs/licensing/java is a
// source root through build-helper's add-source in pom.xml).
package com.android.vending.licensing;

public class AESObfuscator {

    /**
     * Ignores its arguments, from which the library derives its AES key.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
