/*
 * Shows the details of one mediated network as a list, with a dialog for its setup instructions.
 * onCreate inflates the layout and keeps its ListView in b. setNetwork then titles the screen with
 * the network name and fills that list through a NetworkDetailAdapter. Because setNetwork uses b,
 * it must run after onCreate.
 */
package com.applovin.impl.mediation.a.c.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import unnamed.DebuggerIds;
import unnamed.DebuggerLayouts;
import unnamed.DebuggerStrings;
import unnamed.MediatedNetwork;
import unnamed.NetworkDetailAdapter;

public class a
        extends Activity
{
    public ListView b;

    public void setNetwork(MediatedNetwork paramNetwork)
    {
        setTitle(paramNetwork.name);
        NetworkDetailAdapter localAdapter = new NetworkDetailAdapter(paramNetwork, this);
        // When the adapter asks for instructions, the text is shown in a light dialog that has
        // only an OK button, which just dismisses it.
        localAdapter.instructionsCallback = new NetworkDetailAdapter.InstructionsCallback()
        {
            public void showInstructions(String paramAnonymousString)
            {
                new AlertDialog.Builder(a.this, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(DebuggerStrings.applovin_instructions_dialog_title).setMessage(paramAnonymousString).setNegativeButton(android.R.string.ok, null).create().show();
            }
        };
        b.setAdapter(localAdapter);
    }

    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(DebuggerLayouts.mediation_debugger_detail_activity);
        b = ((ListView)findViewById(DebuggerIds.listView));
    }
}
