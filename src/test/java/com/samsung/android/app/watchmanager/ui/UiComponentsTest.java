/*
 * Robolectric tests of two UI pieces. The first checks that a three-button dialog fragment does
 * not come back after its activity is recreated. The second checks that a text view whose XML caps
 * its scale at small keeps its XML text size when the system font scale grows.
 */
package com.samsung.android.app.watchmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.dialog.ButtonClickInterface;
import com.samsung.android.app.watchmanager.ui.dialog.TripleButtonsCustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UiComponentsTest {

    @Test
    public void tripleButtonDialogMadeAgainByARecreatedActivityClosesInsteadOfCrashing() {
        // setup() drives the activity through create, start and resume, so its fragment manager is
        // ready to take the dialog.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        TripleButtonsCustomDialog dialog = new TripleButtonsCustomDialog("Title", "Description", activity,
                new ButtonClickInterface() {
                    @Override
                    public void onClickButton1() {
                    }

                    @Override
                    public void onClickButton2() {
                    }

                    @Override
                    public void onCancelButtonPressed() {
                    }
                });
        dialog.show(activity.getSupportFragmentManager(), "triple");
        // show() commits the fragment transaction asynchronously; idling the main looper runs it,
        // so getDialog() is set before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());

        // recreate() destroys the activity and builds a new one that restores its fragments. After
        // the looper idles, a null lookup under the same tag means the restored dialog removed
        // itself instead of staying shown.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("triple"));
    }

    @Test
    public void textCappedAtSmallInXmlKeepsItsSizeUnderALargerFontScale() {
        // The 1.5 font scale is set before the view is built, so the view reads it while applying
        // its size attributes.
        RuntimeEnvironment.setFontScale(1.5f);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textSize, "10sp")
                .addAttribute(R.attr.limitedScale, "small")
                .build();
        LimitedScaleTextView view = new LimitedScaleTextView(RuntimeEnvironment.getApplication(), attrs);
        // getTextSize is in pixels. Uncapped, 10sp at scale 1.5 would be 15 × density, but the
        // small cap must give 10 × density.
        assertEquals(10f * view.getResources().getDisplayMetrics().density, view.getTextSize(), 0.01f);
    }
}
