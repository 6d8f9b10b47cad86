package de.torvetec.functional;

public final class PlatformRegistry { 

    /**
     * Stays UNKNOWN until the first register call with another value.
     */
    private static Platform platform = Platform.UNKNOWN;

    // only the first registration of a known platform takes effect
    public static void register(Platform platform) {
        // Once a platform is set, later calls return without checking or changing anything.
        if (PlatformRegistry.platform == Platform.UNKNOWN) {
            com.google.common.base.Preconditions.checkArgument(platform != Platform.UNKNOWN,
                    "Cannot register unknown platform.");
            PlatformRegistry.platform = platform;
        }
    }
}
