/*
 * Opens PhotoPreviewActivity through its openUi with three paths and checks that the title shows
 * current position over total as the pager moves, and that back closes the screen.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    @Test
    public void pagesThroughThePhotosWithAnNOfNTitle() throws Exception {
        TestSupport.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPreviewActivity.openUi(host, 5, new ArrayList<>(List.of("a.png", "b.png", "c.png")));
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        assertEquals("1/3", activity.tvTitle.getText().toString());
        // setCurrentItem is zero-based, so item 2 is the third photo and the title must read 3/3
        // right after the call.
        activity.vpPhoto.setCurrentItem(2);
        assertEquals("3/3", activity.tvTitle.getText().toString());
        // TestSupport.click idles the looper after the click, so the back handler has run before
        // isFinishing is checked.
        TestSupport.click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }
}
