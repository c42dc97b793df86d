package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.prefs.TeamSession;
import com.example.butterflys.butterflys.store.RefreshState;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric test of accepting a team applicant. It saves team 1 in TeamSession, opens the member
 * list, waits for three items and idles the looper so the rows are laid out before the third row's
 * agree button is clicked. It then waits until the server's fourth teamMembers row has status 1
 * and RefreshState asks for a refresh. Finally it idles again and looks up the third row by
 * position afresh, so the checks see the view as it is after the list rebinds.
 */
@RunWith(RobolectricTestRunner.class)
public class QuanMembersTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void acceptingAnApplicantChangesTheBackendAndTheRow() {
        TeamSession.save("1", "闪电战队");
        QuanSettingUserListActivity a = Robolectric.buildActivity(QuanSettingUserListActivity.class).setup().get();
        Backend.await(() -> a.items.size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        View row = a.mRecyclerView.getChildAt(2);
        assertEquals("九球阿芳", ((TextView) row.findViewById(R.id.text_quan_user_name)).getText().toString());
        row.findViewById(R.id.btn_quan_user_agree).performClick();

        JsonObject member = backend.server.rows("teamMembers").get(3);
        Backend.await(() -> member.get("status").getAsInt() == 1 && RefreshState.needsRefresh());
        shadowOf(Looper.getMainLooper()).idle();
        row = a.mRecyclerView.getChildAt(2);
        assertEquals("已同意", ((TextView) row.findViewById(R.id.text_quan_user_status)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_quan_user_agree).getVisibility());
    }
}
