/*
 * Builds a three-tab bottom bar and checks how a tap and a call from code differ. A tap goes
 * through the item-selected listener, which can refuse the change. A call to setSelected changes
 * the selection without asking the listener. The listener records each question it is asked, so
 * the test can check both the order and the tab data.
 */
package com.brisafen.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.brisafen.support.widget.tab.BottomTab;
import com.brisafen.support.widget.tab.BottomTabLayout;
import com.evnevan.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomTabLayoutTest {

    @Test
    public void tapSelectsOnlyWhenTheListenerAgreesAndCodeSelectsWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomTabLayout layout = new BottomTabLayout(activity);
        for (String title : new String[]{"书架", "书城", "我的"}) {
            layout.addTab(new BottomTab<>(android.R.drawable.star_on, android.R.drawable.star_off, title, title));
        }
        activity.setContentView(layout, new ViewGroup.LayoutParams(-1, -2));
        // Selecting tab 0 before the listener is attached gives the first tap an old tab, and this
        // call is never recorded.
        layout.setSelected(0);
        List<String> asked = new ArrayList<>();
        layout.setOnItemSelectedListener((newIndex, oldIndex, newTab, oldTab) -> {
            asked.add(newIndex + "<-" + oldIndex + ":" + newTab.getData() + "<-" + oldTab.getData());
            // Agrees to every change except a move to index 2.
            return newIndex != 2;
        });

        Screen.tap(layout.getChildAt(1));
        assertTrue(layout.getChildAt(1).isSelected());
        assertFalse(layout.getChildAt(0).isSelected());

        // The listener is asked about this tap and refuses it, so tab 1 stays selected.
        Screen.tap(layout.getChildAt(2));
        assertTrue(layout.getChildAt(1).isSelected());
        assertFalse(layout.getChildAt(2).isSelected());

        // Tapping the tab that is already selected adds nothing to the list, and setSelected(2)
        // selects without asking. That is why only two entries are recorded.
        Screen.tap(layout.getChildAt(1));
        layout.setSelected(2);
        assertTrue(layout.getChildAt(2).isSelected());
        assertEquals(2, asked.size());
        assertEquals("1<-0:书城<-书架", asked.get(0));
        assertEquals("2<-1:我的<-书城", asked.get(1));
    }
}
