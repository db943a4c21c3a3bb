/*
 * Starts MainActivity under Robolectric and checks that its home tab fills from the portal: the
 * activity list gets rows and the temperature view shows the expected text.
 */
package com.garledor.wuqingculture;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends PortalTestBase {

    @Test
    public void homeTabFillsFromPortal() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView activities = activity.findViewById(R.id.rv_info);
        final TextView wendu = activity.findViewById(R.id.tv_wendu);
        // Both conditions are checked together, so the temperature is only asserted once both
        // portal answers have been applied.
        waitUntil(() -> activities.getAdapter().getItemCount() > 0 && wendu.getText().length() > 0);
        assertEquals("26°", wendu.getText().toString());
    }
}
