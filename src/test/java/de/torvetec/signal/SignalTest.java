/*
 * Checks the Signal listener rules: a listener connected once hears one emission and is removed, a
 * disconnected listener hears nothing more, and a listener added during an emission hears only
 * later ones.
 */
package de.torvetec.signal;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SignalTest {

    @Test
    public void connectOnceAndDisconnect() {
        final Signal<String> signal = new Signal<>();
        final List<String> heard = new ArrayList<>();
        final Listener<String> always = value -> heard.add("always " + value);
        signal.connect(always);
        // Though connected second, this once-listener is heard before the first listener on "a",
        // then drops out.
        signal.connectOnce(value -> heard.add("once " + value), true);

        signal.emit("a");
        signal.emit("b");
        signal.disconnect(always);
        signal.emit("c");

        assertEquals(List.of("once a", "always a", "always b"), heard);
        // Both listeners are gone: the once-listener after its first emission, the other by
        // disconnect.
        assertEquals(0, signal.size());
    }

    @Test
    public void listenerAddedDuringEmitHearsOnlyTheNext() {
        final Signal<String> signal = new Signal<>();
        final List<String> heard = new ArrayList<>();
        // On "first", the once-listener connects a new listener; the new one does not hear
        // "first", only "second".
        signal.connectOnce(value -> signal.connect(v -> heard.add(v)), true);
        signal.emit("first");
        signal.emit("second");
        assertEquals(List.of("second"), heard);
    }
}
