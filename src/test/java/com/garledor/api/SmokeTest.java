/*
 * Under Robolectric, checks that xUtils' x.app() returns an Application once the test starts.
 */
package com.garledor.api;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appStarts() {
        assertNotNull(x.app());
    }
}
