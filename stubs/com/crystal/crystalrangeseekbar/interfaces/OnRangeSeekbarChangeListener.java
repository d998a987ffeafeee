// Stand-in for the crystalrangeseekbar library, which no registry here serves: the listener of the
// two-thumb range bar.
package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Told the selected minimum and maximum whenever they change.
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
