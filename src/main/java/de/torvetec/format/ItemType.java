/*
 * Kinds of content items, each carrying a fixed integer code. Void has -1 and the rest run from 0
 * through 6.
 */
package de.torvetec.format;

public enum ItemType {

    Void(-1),
    NOTE_REGION(0),
    NOTE_ITEM(1),
    AUTOMATION_REGION(2),
    AUTOMATION_ITEM(3),
    PATTERN_ITEM(4),
    AUDIO_REGION(5),
    AUDIO_ITEM(6);

    private final int code;

    private ItemType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
