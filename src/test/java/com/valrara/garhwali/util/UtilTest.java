/*
 * Tests Util's stored values and display rules against the app's real resources under Robolectric.
 * Each test starts from empty stored values, and assertions made before any save depend on that.
 * setting() builds Setting objects the way the server JSON would, through Gson. Once passed to
 * Util.saveSetting, they change the ads, local-ads and link results. Clipboard, toast and
 * started-activity checks read Robolectric shadows.
 */
package com.valrara.garhwali.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.valrara.garhwali.R;
import com.valrara.garhwali.model.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/* Util's stored settings and rules, on the app's own resources */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * The Robolectric application, used as the Context for every Util call and shadow check.
     */
    Application context = RuntimeEnvironment.getApplication();

    /**
     * Gson sets the private fields from JSON keys, because Setting has no setters. Only the two
     * numbers vary; the fixed strings are what savedSettingReplacesTheDefaults expects back.
     */
    static Setting setting(int adsVisibility, int localAdFrequency) {
        return new Gson().fromJson("{\"exit_image_link\":\"http://img/exit.png\",\"exit_image_click_link\":\"http://exit\","
                + "\"youtube_api_key\":\"key-1\",\"local_ad_click_link\":\"http://ad\",\"local_ad_frequency\":" + localAdFrequency
                + ",\"local_ad_img_type\":\"web\",\"local_ad_img_link\":\"http://img/ad.png\",\"ads_visibility\":" + adsVisibility + "}",
                Setting.class);
    }

    @Test
    public void userIdIsKept() {
        // Before any save, the user id reads as an empty string.
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void rateDialogShowsOnEveryThirdOpenUntilTheAppIsRated() {
        boolean[] shown = new boolean[6];
        // The open count is updated before each check, so shown[i] belongs to open count i+1.
        for (int open = 0; open < 6; open++) {
            Util.updateAppOpenCount(context);
            shown[open] = Util.shouldShowRateDialog(context);
        }
        // The dialog is true only at counts 3 and 6, every third open.
        assertArrayEquals(new boolean[]{false, false, true, false, false, true}, shown);
        assertEquals(6, Util.getAppOpenCount(context));
        Util.saveAppRatedToTrue(context);
        // At count 6 the dialog would otherwise show, so rating is what turns it off.
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void localAdsAreHiddenAtFrequencyZeroAndShownOnEveryNthOpen() {
        Util.saveSetting(context, setting(1, 0));
        Util.updateAppOpenCount(context);
        // Frequency 0 hides the dialog even after an open, at count 1.
        assertFalse(Util.shouldShowLocalAdsDialog(context));

        Util.saveSetting(context, setting(1, 2));
        // Still at count 1, which is not a multiple of 2.
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.updateAppOpenCount(context);
        // At count 2, frequency 2 shows the dialog.
        assertTrue(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void adsFollowTheSettingsVisibility() {
        // Ads show when no setting has been saved.
        assertTrue(Util.shouldShowAds(context));
        Util.saveSetting(context, setting(0, 0));
        assertFalse(Util.shouldShowAds(context));
        // A later save overrides the earlier visibility of 0.
        Util.saveSetting(context, setting(1, 0));
        assertTrue(Util.shouldShowAds(context));
    }

    @Test
    public void savedSettingReplacesTheDefaults() {
        // Before a save, the exit image comes from a string resource and the ad image type
        // defaults to "app".
        assertEquals(context.getString(R.string.exit_ad_image_default_link), Util.getExitImageLink(context));
        assertEquals("app", Util.getLocalAdImageType(context));
        Util.saveSetting(context, setting(1, 3));
        assertEquals("http://img/exit.png", Util.getExitImageLink(context));
        assertEquals("http://exit", Util.getExitImageClickLink(context));
        assertEquals("http://img/ad.png", Util.getLocalAdImageLink(context));
        assertEquals("http://ad", Util.getLocalAdImageClickLink(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        // The key from the saved setting is what getYoutubeApiKey returns.
        assertEquals("key-1", Util.getYoutubeApiKey(context));
    }

    @Test
    public void youtubeKeyFallsBackToTheApiKeyString() {
        // With nothing saved, the key is the apiKey string resource.
        assertEquals(context.getString(R.string.apiKey), Util.getYoutubeApiKey(context));
        Util.saveYoutubeApiKey(context, "key-2");
        assertEquals("key-2", Util.getYoutubeApiKey(context));
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboard() {
        // Null text is ignored: no toast, and the latest-toast check stays null.
        Util.copyText(context, null);
        assertNull(ShadowToast.getLatestToast());
        Util.copyText(context, "Bedu Pako");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the copied text.
        assertEquals("Bedu Pako", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentStartsAChooserWithTheText() {
        // Null text starts nothing.
        Util.shareIntent(context, "Song", null);
        assertNull(shadowOf(context).getNextStartedActivity());
        Util.shareIntent(context, "Song", "Bedu Pako");
        // getNextStartedActivity takes the intent off the shadow's queue, so the null check above
        // confirms the first call started nothing.
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps an ACTION_SEND text/plain intent that carries the subject and text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Song", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Bedu Pako", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void typefaceLoadsFromTheAppsFonts() {
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_BOLD));
        // A font name not in the app's assets throws a RuntimeException instead of returning null.
        assertThrows(RuntimeException.class, () -> Util.getTypeface(context, "Missing.ttf"));
    }
}
