/*
 * Pins the fixed answers the qh adapters give the host: channel SDK version 1.2.2, sub-version
 * 0.0.8, that an exit dialog is shown, and which extend function codes are supported.
 */
package com.quicksdk.apiadapter.qh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdapterFactsTest {

    @Test
    public void adaptersTellTheHostWhatTheySupport() {
        assertEquals("1.2.2", SdkAdapter.getInstance().getChannelSdkVersion());
        assertEquals("0.0.8", SdkAdapter.getInstance().getSdkSubVersion());
        assertTrue(SdkAdapter.getInstance().isShowExitDialog());
        // Code 102 is the one QuickSdkChannelAPITest drives as the anti-addiction query; code 109
        // must stay unsupported.
        assertTrue(ExtendAdapter.getInstance().isFunctionSupported(107));
        assertTrue(ExtendAdapter.getInstance().isFunctionSupported(102));
        assertFalse(ExtendAdapter.getInstance().isFunctionSupported(109));
    }
}
