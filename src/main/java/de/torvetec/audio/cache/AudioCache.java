/*
 * Holds one static map from string keys to Audio instances.
 */
package de.torvetec.audio.cache;

import de.torvetec.audio.repository.Audio;

import java.util.HashMap;

public final class AudioCache
{
    private static final HashMap<String, Audio> audios = new HashMap<>();
}
