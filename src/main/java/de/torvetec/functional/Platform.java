/*
 * Lists the platforms; UNKNOWN is the value PlatformRegistry holds before a registration.
 */
package de.torvetec.functional;

public enum Platform {

    UNKNOWN,
    ANDROID,
    BROWSER,
    DESKTOP,
}
