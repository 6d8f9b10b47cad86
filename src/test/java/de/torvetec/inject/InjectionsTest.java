package de.torvetec.inject;

import static org.junit.Assert.*;

import android.media.AudioTrack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InjectionsTest {
    @Test
    public void smoke() {
        assertNotNull(AudioTrack.class);
    }
}
