package com.pelvalix.unlock.yudi;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * The host's part: Android tells a spinner's or gallery's listener of a new selection once, after
 * layout, while Robolectric's own shadow calls it inside every setSelection. This shadow
 * implements nothing, so AbsSpinner's own code runs, as on a device.
 */
@Implements(AbsSpinner.class)
public class HostAbsSpinner extends ShadowAdapterView<SpinnerAdapter> {
}
