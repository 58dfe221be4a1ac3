package com.brivovia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovia.payment.lib.callback.Callback;
import com.brivovia.payment.lib.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void dialogShowsItsTextsAndCallsBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> calls = new ArrayList<String>();
        MessageDialog.Builder builder = new MessageDialog.Builder(activity, "Notice", "Paid", "OK", 720,
                new Callback() {
                    public void call() {
                        calls.add("ok");
                    }
                });
        builder.setShowTitle(true);
        builder.setShowCloseBtn(true);
        builder.setCloseListener(new Callback() {
            public void call() {
                calls.add("close");
            }
        });
        MessageDialog dialog = builder.create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        View root = dialog.getWindow().getDecorView();
        List<TextView> texts = find(root, TextView.class, new ArrayList<TextView>());
        assertEquals("Notice", texts.get(0).getText().toString());
        assertEquals("Paid", texts.get(1).getText().toString());
        MessageDialog.setMessage("Refunded");
        assertEquals("Refunded", texts.get(1).getText().toString());

        find(root, Button.class, new ArrayList<Button>()).get(0).performClick();
        ImageView close = find(root, ImageView.class, new ArrayList<ImageView>()).get(0);
        StateListDrawable states = (StateListDrawable) close.getBackground();
        assertNotNull(states.getStateDrawable(0));
        assertNotNull(states.getStateDrawable(1));
        ((View) close.getParent()).performClick();
        assertEquals(2, calls.size());
        assertEquals("ok", calls.get(0));
        assertEquals("close", calls.get(1));
    }

    @Test
    public void styledStringResourcesAreShownAsText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        int styled = activity.getResources().getIdentifier("sms_short_code_details", "string", "android");
        assertTrue(activity.getText(styled) instanceof Spanned);
        MessageDialog.Builder builder = new MessageDialog.Builder(activity, null, null, "OK", 720, null);
        builder.setShowTitle(true);
        MessageDialog dialog = builder.setTitle(styled).setMessage(styled).create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        List<TextView> texts = find(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>());
        assertEquals(activity.getString(styled), texts.get(0).getText().toString());
        assertEquals(activity.getString(styled), texts.get(1).getText().toString());
    }
}
