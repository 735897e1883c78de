/*
 * Robolectric test of the mediation debugger's per-network detail activity. It sets up the
 * activity and gives it one network, then checks the action bar title, the list rows, and the
 * dialog opened by the instructions row.
 */
package com.applovin.impl.mediation.a.c.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.MediatedNetwork;

/** Job 45: the AppLovin mediation debugger's detail screen shows one network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetailTest {
    @Test
    public void detailScreenShowsTheNetworkAndItsInstructions() {
        a activity = Robolectric.buildActivity(a.class).setup().get();
        activity.setNetwork(new MediatedNetwork("ExampleNetwork", "1.2", "1.2.0.1", true, "Add the adapter"));
        assertEquals("ExampleNetwork", activity.getActionBar().getTitle().toString());

        ListView list = activity.b;
        // The network gives five rows. Row 0 reads "Network: " plus the name, and row 4, the last,
        // is clicked to open the dialog whose title and message are then checked.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Network: ExampleNetwork", list.getAdapter().getItem(0));
        list.getAdapter().getView(4, null, list).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Instructions", shadowOf(dialog).getTitle().toString());
        assertEquals("Add the adapter", shadowOf(dialog).getMessage().toString());
    }
}
