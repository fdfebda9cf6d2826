/*
 * Static helpers that keep the app's local state in one private SharedPreferences file and act on
 * it: the user id, an app open counter, the YouTube key, exit and local ad image links, and flags
 * for ads and rating. Getters fall back to defaults, several taken from string resources, when
 * nothing is stored yet. saveSetting copies a server Setting into these keys in one edit and also
 * bumps the open counter. shouldShowRateDialog and shouldShowLocalAdsDialog then test that counter
 * with modulo arithmetic. copyText and shareIntent are separate UI helpers for the clipboard and
 * the share chooser.
 */
package com.valrara.garhwali.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.Toast;

import com.valrara.garhwali.R;
import com.valrara.garhwali.model.Setting;

public class Util {

    /**
     * Every helper opens this same preferences file, so the key constants below are shared across
     * all readers and writers.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String YOUTUBE_API_KEY = "youtubeApi";


    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String IS_APP_RATED = "isAppRated";
    /**
     * Font file names meant for getTypeface, which prefixes them with the fonts/ asset folder.
     */
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";


    public static final String LOCAL_AD_IMG_LINK="adImgLink";
    public static final String LOCAL_AD_IMG_TYPE="adImgType";
    public static final String LOCAL_AD_IMG_FREQUENCY="adImgFreq";
    public static final String LOCAL_AD_IMG_CLICK_LINK="adImgClickLink";

    public static final String USER_ID="userid";


    public static Typeface getTypeface(Context context,String tfName){
        // Typeface.createFromAsset throws a RuntimeException when no asset exists at this path, so
        // tfName must name a file under assets/fonts.
        String assetPath = "fonts/" + tfName;
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    /*Save userid*/
    public static void saveUserId(Context context,String userId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID,userId);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getUserId already sees the new id.
        editor.apply();
    }

    /*Get userid*/
    public static String getUserId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no id has been saved yet.
        return sharedPreferences.getString(USER_ID,"");
    }


    /*To save app open count*/
    public static void updateAppOpenCount(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // With nothing stored, 0 is read and 1 is written. Each later call adds one.
        int openCount = sharedPreferences.getInt(APP_OPEN_COUNT,0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(APP_OPEN_COUNT,openCount+1);
        editor.apply();
    }

    /*Save youtube API key*/
    public static void saveYoutubeApiKey(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(YOUTUBE_API_KEY,key);
        editor.apply();
    }


    /*To retrieve app open count*/
    public static int getAppOpenCount(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Before any increment this default gives 1, which is odd-numbered for the modulo checks
        // in the dialog helpers.
        return sharedPreferences.getInt(APP_OPEN_COUNT,1);
    }


    /*To get youtube API key. If it is not saved then get the api key from string resource and return*/
    public static String getYoutubeApiKey(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // The string resource apiKey serves as the key until saveYoutubeApiKey or saveSetting
        // stores one.
        return sharedPreferences.getString(YOUTUBE_API_KEY,context.getResources().getString(R.string.apiKey));
    }


    /*To copy text to clipboard*/
    public static void copyText(Context context,String text){
        // A null text does nothing at all, including no "Copied" toast.
        if (text!=null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text",text));
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }


    /*To share text*/
    public static void shareIntent(Context context,String subject,String text){
        // Only text guards the share. A null subject is still put into the intent as the extra.
        if (text!=null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // Wrapping the intent in a chooser makes the system show the share target list titled
            // with the share_via resource.
            context.startActivity(Intent.createChooser(intent,
                    context.getResources().getString(R.string.share_via)));
        }
    }





    public static String getExitImageLink(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_LINK,context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_CLICK_LINK,context.getString(R.string.exit_ad_image_click_default_link));
    }



    public static String getLocalAdImageLink(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Falls back to the same default resources as the exit image getters until saveSetting
        // stores local ad values.
        return sharedPreferences.getString(LOCAL_AD_IMG_LINK,context.getString(R.string.exit_ad_image_default_link));
    }
    public static String getLocalAdImageClickLink(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_CLICK_LINK,context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String  getLocalAdImageType(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Defaults to the literal "app" when no type has been stored.
        return sharedPreferences.getString(LOCAL_AD_IMG_TYPE,"app");
    }


    /*Ads are shown when the saved adsVisibility is true, the share count check passes
    * and the ADS_VISIBILITY string resource is YES*/
    public static boolean shouldShowAds(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        int youtubeShareCount = sharedPreferences.getInt(VIDEO_SHARE_COUNT,10);
        int youtubeShareCount2 = sharedPreferences.getInt(VIDEO_SHARE_COUNT,1);

        boolean isAppShared = false;

        if (youtubeShareCount!=0 || youtubeShareCount2!=0){
            isAppShared = true;
        }

        // All three conditions must hold. ADS_VISIBILITY defaults to true before saveSetting ever
        // runs, and the resource must equal "YES" exactly, case included.
        return sharedPreferences.getBoolean(ADS_VISIBILITY, true) && isAppShared && (context.getString(R.string.ADS_VISIBILITY).equals("YES"));
    }


    public static boolean shouldShowRateDialog(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Once saveAppRatedToTrue has run, this method returns false for good.
        boolean isRated = sharedPreferences.getBoolean(IS_APP_RATED,false);

        if (!isRated){
            int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT,1);

            // Shows on every third open. Counts 3 and 6 give true, 4 gives false, and the default
            // count of 1 gives false.
            return appOpenCount % 3 == 0;
        }

        return false;
    }


    public static boolean shouldShowLocalAdsDialog(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Defaults to 0, so local ads stay hidden until saveSetting stores a frequency.
        int frequency = sharedPreferences.getInt(LOCAL_AD_IMG_FREQUENCY,0);

        //frequency 0 means local ads should be hidden.
        if (frequency==0){
            return false;
        }
        else{
            //If frequency is 2 then it means if app open count is 2,4,6,8,10
            //then we need to show local ads
            int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT,1);
            // For example, frequency 3 with open count 9 gives true and with count 7 gives false.
            // Frequency 1 shows the ad on every open.
            return appOpenCount % frequency == 0;
        }
    }


    public static void saveAppRatedToTrue(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_APP_RATED,true);
        editor.apply();
    }


    /*Save setting values*/
    public static void saveSetting(Context context, Setting setting){
        // setting must be non-null, since the first getter call below would throw a
        // NullPointerException.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EXIT_IMAGE_LINK,setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK,setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY,setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK,setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY,setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE,setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK,setting.getLocal_ad_img_link());

        // Any positive ads_visibility enables ads. Zero or a negative value disables them.
        if (setting.getAds_visibility()>0){
            editor.putBoolean(ADS_VISIBILITY,true);
        }else{
            editor.putBoolean(ADS_VISIBILITY,false);
        }

        // The open counter is incremented here too, so each saveSetting call raises the count by
        // one, just as updateAppOpenCount does.
        int appOpen = sharedPreferences.getInt(APP_OPEN_COUNT,0);
        editor.putInt(APP_OPEN_COUNT,appOpen+1);

        // A single apply commits every value from this edit together.
        editor.apply();
    }

}
