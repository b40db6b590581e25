/*
 * Checks the ad SDK's GDPR consent activity under Robolectric. The activity is started with its
 * dialog intent and shows a prompt fragment. "More" adds a page fragment on the back stack, and
 * saving there finishes the activity with the chosen status. The stored status and the completion
 * callback are read only after the activity is destroyed. A rotation must keep the prompt and
 * leave the callback uncalled. ConsentSettings and SdkPrefs are process-wide singletons shared
 * across both tests.
 */
package com.adsdk.android.ads.gdpr.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import app.BackgroundWork;

import barcode.scanner.qrcode.reader.flashlight.R;

import com.adsdk.core.ConsentSettings;
import com.adsdk.core.SdkPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ad SDK's GDPR consent screen: prompt, more options, saved choice. */
@RunWith(RobolectricTestRunner.class)
public class CustomConsentActivityTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    @Test
    public void moreOptionsThenSaveStoresTheChoice() {
        ActivityController<CustomConsentActivity> controller = Robolectric.buildActivity(CustomConsentActivity.class,
                CustomConsentActivity.newDialogIntent(RuntimeEnvironment.getApplication())).setup();
        CustomConsentActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the prompt is attached under ConsentDialogFragment.TAG.
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConsentDialogFragment.TAG);
        assertNotNull(prompt);
        prompt.requireView().findViewById(R.id.oxsdk_consent_privacy_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment page = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConsentPageFragment.TAG);
        assertNotNull(page);
        // Exactly one back-stack entry shows that the options page was stacked on top of the
        // prompt.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        ((CheckBox) page.requireView().findViewById(R.id.oxsdk_consent_cb)).setChecked(false);
        page.requireView().findViewById(R.id.oxsdk_consent_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.consentStatus);

        // The stored status is read only after the activity goes through pause, stop and destroy.
        controller.pause().stop().destroy();
        assertEquals(0, SdkPrefs.INSTANCE.getGdprStatus());
    }

    @Test
    public void aRotationKeepsTheConsentPending() {
        boolean[] completed = {false};
        // Replaces the shared singleton's callback, so this test sees only its own completion.
        ConsentSettings.getInstance().callback = () -> completed[0] = true;
        ActivityController<CustomConsentActivity> controller = Robolectric.buildActivity(CustomConsentActivity.class,
                CustomConsentActivity.newDialogIntent(RuntimeEnvironment.getApplication())).setup();
        // recreate() rebuilds the activity as a rotation would; the consent must neither complete
        // nor lose its prompt.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(completed[0]);
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(ConsentDialogFragment.TAG));

        // Destroying the activity without a choice is what finally calls the callback.
        controller.pause().stop().destroy();
        assertTrue(completed[0]);
    }
}
