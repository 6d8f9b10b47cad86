/*
 * Checks three value mappings between a unit range and their values. An integer mapping snaps to
 * steps, an exponential mapping spans fixed end values and inverts itself, and an array mapping
 * picks the nearest entry.
 */
package de.torvetec.mapping;

import static org.junit.Assert.*;

import org.junit.Test;

public class MappingTest {

    @Test
    public void integerMappingRoundsToTheNearestStep() {
        // With 0..4, each step is a quarter of the unit range: toUnit(1) is 0.25, fromUnit(0.6)
        // gives 0.6 x 4 = 2.4 which rounds to 2, and clamp(0.6) snaps to 2 / 4 = 0.5. clamp(3.0)
        // is capped at 1.0.
        final IntegerMapping mapping = IntegerMapping.of(0, 4);
        assertEquals(0.25, mapping.toUnit(1), 1e-9);
        assertEquals(2, mapping.fromUnit(0.6));
        assertEquals(0.5, mapping.clamp(0.6), 1e-9);
        assertEquals(1.0, mapping.clamp(3.0), 1e-9);
    }

    @Test
    public void exponentialMappingSpansItsRange() {
        final ExponentialMapping mapping = ExponentialMapping.create();
        assertEquals(90.0, (Double) mapping.fromUnit(0.0), 1e-9);
        assertEquals(2500.0, (Double) mapping.fromUnit(1.0), 1e-9);
        // toUnit undoes fromUnit, so 0.5 comes back as 0.5.
        assertEquals(0.5, mapping.toUnit(mapping.fromUnit(0.5)), 1e-9);
    }

    @Test
    public void arrayMappingPicksTheNearestEntry() {
        // Five entries sit at unit positions 0, 0.25, 0.5, 0.75 and 1. 3.9 is nearest 4.0 at index
        // 2, giving 0.5. fromUnit(0.6) gives 0.6 x 4 = 2.4, so index 2 and 4.0; 1.0 gives the last
        // entry, 16.0.
        final ArrayMapping<Double> mapping = ArrayMapping.of(new Double[] {1.0, 2.0, 4.0, 8.0, 16.0}, NearestSearches.NEAREST);
        assertEquals(0.5, mapping.toUnit(3.9), 1e-9);
        assertEquals(Double.valueOf(4.0), mapping.fromUnit(0.6));
        assertEquals(Double.valueOf(16.0), mapping.fromUnit(1.0));
    }
}
