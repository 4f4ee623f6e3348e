/*
 * Calls XCSUPrivacySDK.requestPermission twice for storage and collects each event's flag. The
 * first call runs with the permission granted. The second runs with it denied, which brings up an
 * AlertDialog carrying the explanation text, and the test refuses it with the negative button.
 */
package com.dalletia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evnevan.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XCSUPrivacySDKTest {

    @Test
    public void grantedPermissionReportsFlag4AndRefusedRationaleReportsFlag1() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> flags = new ArrayList<>();
        // With the permission already granted, the first request reports flag 4.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XCSUPrivacySDK.instance().requestPermission(activity, "需要获取存储权限", "保存图片时需要获取存储权限",
                event -> flags.add(event.getFlag()), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XCSUPrivacySDK.instance().requestPermission(activity, "需要获取存储权限", "保存图片时需要获取存储权限",
                event -> flags.add(event.getFlag()), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The denied request shows an AlertDialog whose message is the second text argument.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("保存图片时需要获取存储权限", shadowOf(dialog).getMessage().toString());
        Screen.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

        // Flags arrive in order: 4 for the granted request, then 1 for the refused explanation.
        assertEquals(List.of(4, 1), flags);
    }
}
