package com.bridelor.callblock.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bridelor.callblock.R;
import com.bridelor.callblock.blockcontactlist.BlockContactListActivity;
import com.bridelor.callblock.databasehelper.DBHelperSingleton;
import com.bridelor.callblock.utility.CallBlockApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsBothButtonsAndOpensTheBlockList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof CallBlockApplication);
        assertNotNull(DBHelperSingleton.getInstance().mDBDbHelper);
        assertTrue(activity.findViewById(R.id.buttonChooseContactForBlock).isShown());
        View buttonBlockList = activity.findViewById(R.id.buttonBlockList);
        assertTrue(buttonBlockList.isShown());

        buttonBlockList.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockContactListActivity.class.getName(), next.getComponent().getClassName());
    }
}
