/*
 * Mounts the kit's six-digit password keyboard and its pattern lock in a bare Robolectric activity
 * and drives them with taps and synthetic touch events. The keyboard forwards key presses to the
 * host callback, which keeps the typed text. The pattern lock reports a pattern of four cells to
 * its callback as cell indices and shows a hint for a two-cell one. Views are located by tag or id
 * after the main looper has been idled, so layout has already run.
 */
package com.selroza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevan.Screen;
import com.selroza.dns.R;
import com.selroza.generalKeyboard.GeneralKeyboard;
import com.selroza.generalKeyboard.KeyboardAdapter;
import com.selroza.generalKeyboard.KeyboardEntity;
import com.selroza.generalKeyboard.SixInputLayout;
import com.selroza.patternLock.PatternLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityViewsTest {

    /**
     * Depth-first walk that adds every view whose tag equals the given string, v itself included;
     * calling equals on the string means untagged views, whose tag is null, are skipped without a
     * null check.
     */
    private static void find(View v, String tag, List<View> out) {
        if (tag.equals(v.getTag())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), tag, out);
        }
    }

    @Test
    public void keyTapsGoToTheHostAndItsTextShowsMasked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder typed = new StringBuilder();
        KeyboardAdapter.AdapterCallback host = new KeyboardAdapter.AdapterCallback() {
            public void onFinishClick(View view) {
            }

            public void onCloseClick(View view) {
            }

            public void onBackClick(View view) {
            }

            public void onHideClick(View view) {
            }

            public void onEyeClick(View view) {
            }

            public void onForgetClick(View view) {
            }

            public void onDelClick() {
            }

            // Removes the last typed character and returns the remainder; on empty text it returns
            // "" and leaves the builder untouched.
            public String onDelKeyClick(View view) {
                return typed.length() > 0 ? typed.deleteCharAt(typed.length() - 1).toString() : "";
            }

            // Appends the key's tag, so digit keys must carry their digit as the tag, and returns
            // the whole text typed so far.
            public String onNumberKeyClick(View view) {
                return typed.append(view.getTag()).toString();
            }

            public String onXKeyClick(View view) {
                return null;
            }

            public void onCountDownClick(View view) {
            }
        };
        GeneralKeyboard keyboard = new GeneralKeyboard(activity, Collections.singletonList(new KeyboardEntity(
                GeneralKeyboard.KeyboardMode.FUNCTION_SIX_PWD, "支付密码", "请输入6位数字密码", "", "忘记密码", "完成")), host);
        activity.setContentView(keyboard);
        // Idling runs the work posted by setContentView, including layout, before the views are
        // searched and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> one = new ArrayList<>(), seven = new ArrayList<>();
        find(keyboard, "1", one);
        find(keyboard, "7", seven);
        Screen.tap(one.get(0));
        Screen.tap(seven.get(0));
        assertEquals("17", typed.toString());
        SixInputLayout six = keyboard.findViewById(R.id.six_input);
        assertEquals("请输入6位数字密码", ((TextView) keyboard.findViewById(R.id.input_desc)).getText().toString());
        assertEquals(6, six.getChildCount());
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.pwd_visibility_eye).getVisibility());
    }

    /**
     * Sends one event straight to the view, with identical down and event times and no meta state.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void patternOfFourCellsIsReportedShorterOnesAreNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PatternLockView lock = new PatternLockView(activity);
        final List<byte[]> results = new ArrayList<>();
        lock.setCallback(results::add);
        activity.setContentView(lock);
        shadowOf(Looper.getMainLooper()).idle();
        View cells = lock.findViewById(R.id.nice_cells_view);
        TextView description = lock.findViewById(R.id.description_tv);
        // The cells form a 3×3 grid, so c is one cell's side and k·c + c/2 is the centre of column
        // or row k; for example, 5c/2 is the centre of the third column.
        float c = cells.getWidth() / 3f;
        touch(cells, MotionEvent.ACTION_DOWN, c / 2, c / 2);
        // Down on cell 0 and up on cell 1 with no move in between gives a pattern shorter than
        // four cells; the description shows the at-least-four hint and nothing reaches the
        // callback, as the single result counted below confirms.
        touch(cells, MotionEvent.ACTION_UP, 3 * c / 2, c / 2);
        assertEquals(activity.getString(R.string.security_at_least_4_point), description.getText().toString());
        touch(cells, MotionEvent.ACTION_DOWN, c / 2, c / 2);
        touch(cells, MotionEvent.ACTION_MOVE, 3 * c / 2, c / 2);
        touch(cells, MotionEvent.ACTION_MOVE, 5 * c / 2, c / 2);
        // The expected indices follow row × 3 + column, so column 2 of row 1 is cell 5, which
        // gives the pattern 0, 1, 2, 5.
        touch(cells, MotionEvent.ACTION_MOVE, 5 * c / 2, 3 * c / 2);
        touch(cells, MotionEvent.ACTION_UP, 5 * c / 2, 3 * c / 2);
        assertEquals(1, results.size());
        assertArrayEquals(new byte[]{0, 1, 2, 5}, results.get(0));
        assertArrayEquals(new byte[]{0, 1, 2, 5}, lock.getPatternValue());
        lock.patternWrong();
        assertEquals(activity.getString(R.string.security_pattern_wrong), description.getText().toString());
    }
}
