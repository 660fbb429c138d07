/*
 * Static helpers shared by the app's screens: tables of drawable resource IDs for frames and
 * sticker categories, a list of font file names, a two-pass bitmap downsampler, builders for image
 * output paths on external storage, and launchers that open the app store. Nothing here keeps
 * instance state; the tables are public, non-final static arrays, so any caller can read, reassign
 * or change entries, and every reader sees the change. Callers reach entries by array position, so
 * reordering, inserting or removing an entry shifts what every later index points to. resizeBitmap
 * reads the file twice: once for dimensions only, then for pixels. The path helpers only build
 * File objects and create the folder; they never create or write the image file itself.
 */
package v.streets.app.abcd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Holds only static members, so callers use it without an instance.
 */
public class ExtraClass {

    /**
     * Frame overlays, looked up by position: index 0 is frame1, index 16 is frame17.
     */
    public static int frameArray[] = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
            R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, R.drawable.frame16,
            R.drawable.frame17};


    /**
     * Emotion sticker IDs in suffix order, so index i holds emotionsticker(i+1).
     */
    public static int[] emotionsticker = {R.drawable.emotionsticker1, R.drawable.emotionsticker2, R.drawable.emotionsticker3, R.drawable.emotionsticker4, R.drawable.emotionsticker5, R.drawable.emotionsticker6, R.drawable.emotionsticker7, R.drawable.emotionsticker8,
            R.drawable.emotionsticker9, R.drawable.emotionsticker10, R.drawable.emotionsticker11, R.drawable.emotionsticker12, R.drawable.emotionsticker13, R.drawable.emotionsticker14, R.drawable.emotionsticker15, R.drawable.emotionsticker16, R.drawable.emotionsticker17,
            R.drawable.emotionsticker18, R.drawable.emotionsticker19, R.drawable.emotionsticker20, R.drawable.emotionsticker21, R.drawable.emotionsticker22, R.drawable.emotionsticker23, R.drawable.emotionsticker24, R.drawable.emotionsticker25, R.drawable.emotionsticker26,
            R.drawable.emotionsticker27, R.drawable.emotionsticker28, R.drawable.emotionsticker29};

    /**
     * Sticker IDs in suffix order; index i holds sticker(i+1), running from sticker1 to sticker30.
     */
    public static int[] hotsticker = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4,
            R.drawable.sticker5, R.drawable.sticker6, R.drawable.sticker7, R.drawable.sticker8, R.drawable.sticker9,
            R.drawable.sticker10, R.drawable.sticker11, R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14,
            R.drawable.sticker15, R.drawable.sticker16, R.drawable.sticker17, R.drawable.sticker18, R.drawable.sticker19,
            R.drawable.sticker20, R.drawable.sticker21, R.drawable.sticker22, R.drawable.sticker23, R.drawable.sticker24,
            R.drawable.sticker25, R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28, R.drawable.sticker29,
            R.drawable.sticker30};

    /**
     * Local sticker IDs in suffix order, from localsticker1 at index 0 to localsticker28 at index
     * 27.
     */
    public static int[] localsticker = {R.drawable.localsticker1, R.drawable.localsticker2, R.drawable.localsticker3, R.drawable.localsticker4, R.drawable.localsticker5
            , R.drawable.localsticker6, R.drawable.localsticker7, R.drawable.localsticker8, R.drawable.localsticker9, R.drawable.localsticker10
            , R.drawable.localsticker11, R.drawable.localsticker12, R.drawable.localsticker13, R.drawable.localsticker14, R.drawable.localsticker15
            , R.drawable.localsticker16, R.drawable.localsticker17, R.drawable.localsticker18, R.drawable.localsticker19, R.drawable.localsticker20
            , R.drawable.localsticker21, R.drawable.localsticker22, R.drawable.localsticker23, R.drawable.localsticker24, R.drawable.localsticker25
            , R.drawable.localsticker26, R.drawable.localsticker27, R.drawable.localsticker28};

    /**
     * After smileysticker29 at index 28 comes sticker30 at index 29, so from index 30 on, index i
     * holds smileysticker(i); the array length is one more than the highest suffix.
     */
    public static int[] smileysticker = {R.drawable.smileysticker1, R.drawable.smileysticker2, R.drawable.smileysticker3, R.drawable.smileysticker4, R.drawable.smileysticker5,
            R.drawable.smileysticker6, R.drawable.smileysticker7, R.drawable.smileysticker8, R.drawable.smileysticker9, R.drawable.smileysticker10,
            R.drawable.smileysticker11, R.drawable.smileysticker12, R.drawable.smileysticker13, R.drawable.smileysticker14, R.drawable.smileysticker15,
            R.drawable.smileysticker16, R.drawable.smileysticker17, R.drawable.smileysticker18, R.drawable.smileysticker19, R.drawable.smileysticker20,
            R.drawable.smileysticker21, R.drawable.smileysticker22, R.drawable.smileysticker23, R.drawable.smileysticker24, R.drawable.smileysticker25,
            R.drawable.smileysticker26, R.drawable.smileysticker27, R.drawable.smileysticker28, R.drawable.smileysticker29, R.drawable.sticker30,
            R.drawable.smileysticker30, R.drawable.smileysticker31, R.drawable.smileysticker32, R.drawable.smileysticker33, R.drawable.smileysticker34,
            R.drawable.smileysticker35, R.drawable.smileysticker36, R.drawable.smileysticker37, R.drawable.smileysticker38, R.drawable.smileysticker39,
            R.drawable.smileysticker40, R.drawable.smileysticker41, R.drawable.smileysticker42, R.drawable.smileysticker43, R.drawable.smileysticker44,
            R.drawable.smileysticker45, R.drawable.smileysticker46, R.drawable.smileysticker47, R.drawable.smileysticker48, R.drawable.smileysticker49,
            R.drawable.smileysticker50, R.drawable.smileysticker51, R.drawable.smileysticker52, R.drawable.smileysticker53, R.drawable.smileysticker54,
            R.drawable.smileysticker55, R.drawable.smileysticker56, R.drawable.smileysticker57, R.drawable.smileysticker58, R.drawable.smileysticker59,
            R.drawable.smileysticker60, R.drawable.smileysticker61, R.drawable.smileysticker62, R.drawable.smileysticker63, R.drawable.smileysticker64,
            R.drawable.smileysticker65, R.drawable.smileysticker66, R.drawable.smileysticker67, R.drawable.smileysticker68, R.drawable.smileysticker69,
            R.drawable.smileysticker70, R.drawable.smileysticker71, R.drawable.smileysticker72, R.drawable.smileysticker73, R.drawable.smileysticker74,
            R.drawable.smileysticker75};

    /**
     * The same layout as the smiley table: sticker30 sits at index 29, so from index 30 on, index
     * i holds textsticker(i) rather than textsticker(i+1).
     */
    public static int[] textstickers = {R.drawable.textsticker1, R.drawable.textsticker2, R.drawable.textsticker3, R.drawable.textsticker4, R.drawable.textsticker5,
            R.drawable.textsticker6, R.drawable.textsticker7, R.drawable.textsticker8, R.drawable.textsticker9, R.drawable.textsticker10,
            R.drawable.textsticker11, R.drawable.textsticker12, R.drawable.textsticker13, R.drawable.textsticker14, R.drawable.textsticker15,
            R.drawable.textsticker16, R.drawable.textsticker17, R.drawable.textsticker18, R.drawable.textsticker19, R.drawable.textsticker20,
            R.drawable.textsticker21, R.drawable.textsticker22, R.drawable.textsticker23, R.drawable.textsticker24, R.drawable.textsticker25,
            R.drawable.textsticker26, R.drawable.textsticker27, R.drawable.textsticker28, R.drawable.textsticker29, R.drawable.sticker30,
            R.drawable.textsticker30, R.drawable.textsticker31, R.drawable.textsticker32, R.drawable.textsticker33, R.drawable.textsticker34,
            R.drawable.textsticker35, R.drawable.textsticker36, R.drawable.textsticker37, R.drawable.textsticker38, R.drawable.textsticker39,
            R.drawable.textsticker40, R.drawable.textsticker41, R.drawable.textsticker42, R.drawable.textsticker43, R.drawable.textsticker44,
            R.drawable.textsticker45, R.drawable.textsticker46, R.drawable.textsticker47, R.drawable.textsticker48, R.drawable.textsticker49,
            R.drawable.textsticker50};

    /**
     * sticker30 sits at index 29 here as well, so weathersticker30 is at index 30 and
     * weathersticker50 is the last entry, at index 50.
     */
    public static int[] weatherstickers = {R.drawable.weathersticker1, R.drawable.weathersticker2, R.drawable.weathersticker3, R.drawable.weathersticker4, R.drawable.weathersticker5,
            R.drawable.weathersticker6, R.drawable.weathersticker7, R.drawable.weathersticker8, R.drawable.weathersticker9, R.drawable.weathersticker10,
            R.drawable.weathersticker11, R.drawable.weathersticker12, R.drawable.weathersticker13, R.drawable.weathersticker14, R.drawable.weathersticker15,
            R.drawable.weathersticker16, R.drawable.weathersticker17, R.drawable.weathersticker18, R.drawable.weathersticker19, R.drawable.weathersticker20,
            R.drawable.weathersticker21, R.drawable.weathersticker22, R.drawable.weathersticker23, R.drawable.weathersticker24, R.drawable.weathersticker25,
            R.drawable.weathersticker26, R.drawable.weathersticker27, R.drawable.weathersticker28, R.drawable.weathersticker29, R.drawable.sticker30,
            R.drawable.weathersticker30, R.drawable.weathersticker31, R.drawable.weathersticker32, R.drawable.weathersticker33, R.drawable.weathersticker34,
            R.drawable.weathersticker35, R.drawable.weathersticker36, R.drawable.weathersticker37, R.drawable.weathersticker38, R.drawable.weathersticker39,
            R.drawable.weathersticker40, R.drawable.weathersticker41, R.drawable.weathersticker42, R.drawable.weathersticker43, R.drawable.weathersticker44,
            R.drawable.weathersticker45, R.drawable.weathersticker46, R.drawable.weathersticker47, R.drawable.weathersticker48, R.drawable.weathersticker49,
            R.drawable.weathersticker50};


    /**
     * Entries are not in suffix order and some suffixes are absent, so an index cannot be turned
     * into a suffix: index 0 is city11, index 8 is city1.
     */
    public static int[] citysticker = {R.drawable.city11, R.drawable.city28, R.drawable.city30, R.drawable.city14, R.drawable.city25,
            R.drawable.city17, R.drawable.city8, R.drawable.city9, R.drawable.city1, R.drawable.city13,
            R.drawable.city4, R.drawable.city15, R.drawable.city16, R.drawable.city7, R.drawable.city18,
            R.drawable.city19, R.drawable.city20, R.drawable.city21, R.drawable.city23, R.drawable.city5,
            R.drawable.city26, R.drawable.city27, R.drawable.city2, R.drawable.city29, R.drawable.city3};

    /**
     * Crown IDs in suffix order; index i holds crown(i+1).
     */
    public static int[] crownsticker = {R.drawable.crown1, R.drawable.crown2, R.drawable.crown3, R.drawable.crown4, R.drawable.crown5,
            R.drawable.crown6, R.drawable.crown7, R.drawable.crown8, R.drawable.crown9, R.drawable.crown10,
            R.drawable.crown11, R.drawable.crown12, R.drawable.crown13, R.drawable.crown14, R.drawable.crown15,
            R.drawable.crown16, R.drawable.crown17, R.drawable.crown18, R.drawable.crown19, R.drawable.crown20,
            R.drawable.crown21};

    /**
     * Suffixes skip numbers (6, 8, 10 and others), so position and suffix drift apart: index 5 is
     * glasses_7, index 23 is glasses_30.
     */
    public static int[] glassessticker = {R.drawable.glasses_1, R.drawable.glasses_2, R.drawable.glasses_3, R.drawable.glasses_4, R.drawable.glasses_5,
            R.drawable.glasses_7, R.drawable.glasses_9, R.drawable.glasses_11, R.drawable.glasses_13, R.drawable.glasses_14,
            R.drawable.glasses_15, R.drawable.glasses_16, R.drawable.glasses_17, R.drawable.glasses_18, R.drawable.glasses_19,
            R.drawable.glasses_20, R.drawable.glasses_21, R.drawable.glasses_23, R.drawable.glasses_25, R.drawable.glasses_26,
            R.drawable.glasses_27, R.drawable.glasses_28, R.drawable.glasses_29, R.drawable.glasses_30};


    /**
     * Suffixes are sparse, so for example index 2 is hairstyle_10; index and suffix are unrelated
     * after index 0.
     */
    public static int[] hairsticker = {R.drawable.hairstyle_1, R.drawable.hairstyle_4, R.drawable.hairstyle_10, R.drawable.hairstyle_11, R.drawable.hairstyle_12,
            R.drawable.hairstyle_13, R.drawable.hairstyle_14, R.drawable.hairstyle_15, R.drawable.hairstyle_16, R.drawable.hairstyle_18,
            R.drawable.hairstyle_19, R.drawable.hairstyle_21, R.drawable.hairstyle_22, R.drawable.hairstyle_23, R.drawable.hairstyle_24};

    /**
     * Sequential up to mask_11 at index 10, then jumps to mask_13, mask_23 and mask_26.
     */
    public static int[] masksticker = {R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4, R.drawable.mask_5,
            R.drawable.mask_6, R.drawable.mask_7, R.drawable.mask_8, R.drawable.mask_9, R.drawable.mask_10,
            R.drawable.mask_11, R.drawable.mask_13, R.drawable.mask_23, R.drawable.mask_26};


    /**
     * Sequential through monkey_23 at index 22; the last seven entries pick scattered suffixes
     * from monkey_36 to monkey_53.
     */
    public static int[] monkeysticker = {R.drawable.monkey_1, R.drawable.monkey_2, R.drawable.monkey_3, R.drawable.monkey_4, R.drawable.monkey_5,
            R.drawable.monkey_6, R.drawable.monkey_7, R.drawable.monkey_8, R.drawable.monkey_9, R.drawable.monkey_10,
            R.drawable.monkey_11, R.drawable.monkey_12, R.drawable.monkey_13, R.drawable.monkey_14, R.drawable.monkey_15,
            R.drawable.monkey_16, R.drawable.monkey_17, R.drawable.monkey_18, R.drawable.monkey_19, R.drawable.monkey_20,
            R.drawable.monkey_21, R.drawable.monkey_22, R.drawable.monkey_23, R.drawable.monkey_36, R.drawable.monkey_40,
            R.drawable.monkey_41, R.drawable.monkey_47, R.drawable.monkey_50, R.drawable.monkey_51, R.drawable.monkey_53};

    /**
     * Mostly sequential, but some slots hold other suffixes: index 5 is panda_99, index 6 is
     * panda_49, and indexes 21, 22 and 24 hold panda_48, panda_47 and panda_46.
     */
    public static int[] pandasticker = {R.drawable.panda_1, R.drawable.panda_2, R.drawable.panda_3, R.drawable.panda_4, R.drawable.panda_5,
            R.drawable.panda_99, R.drawable.panda_49, R.drawable.panda_8, R.drawable.panda_9, R.drawable.panda_10,
            R.drawable.panda_11, R.drawable.panda_12, R.drawable.panda_13, R.drawable.panda_14, R.drawable.panda_15,
            R.drawable.panda_16, R.drawable.panda_17, R.drawable.panda_18, R.drawable.panda_19, R.drawable.panda_20,
            R.drawable.panda_21, R.drawable.panda_48, R.drawable.panda_47, R.drawable.panda_24, R.drawable.panda_46,
            R.drawable.panda_26, R.drawable.panda_27, R.drawable.panda_28, R.drawable.panda_29, R.drawable.panda_30};


    /**
     * Mix sticker IDs in suffix order, mix_1 at index 0 through mix_50 at index 49.
     */
    public static int[] mixstickers = {R.drawable.mix_1, R.drawable.mix_2, R.drawable.mix_3, R.drawable.mix_4, R.drawable.mix_5
            , R.drawable.mix_6, R.drawable.mix_7, R.drawable.mix_8, R.drawable.mix_9, R.drawable.mix_10
            , R.drawable.mix_11, R.drawable.mix_12, R.drawable.mix_13, R.drawable.mix_14, R.drawable.mix_15
            , R.drawable.mix_16, R.drawable.mix_17, R.drawable.mix_18, R.drawable.mix_19, R.drawable.mix_20
            , R.drawable.mix_21, R.drawable.mix_22, R.drawable.mix_23, R.drawable.mix_24, R.drawable.mix_25
            , R.drawable.mix_26, R.drawable.mix_27, R.drawable.mix_28, R.drawable.mix_29, R.drawable.mix_30
            , R.drawable.mix_31, R.drawable.mix_32, R.drawable.mix_33, R.drawable.mix_34, R.drawable.mix_35
            , R.drawable.mix_36, R.drawable.mix_37, R.drawable.mix_38, R.drawable.mix_39, R.drawable.mix_40
            , R.drawable.mix_41, R.drawable.mix_42, R.drawable.mix_43, R.drawable.mix_44, R.drawable.mix_45
            , R.drawable.mix_46, R.drawable.mix_47, R.drawable.mix_48, R.drawable.mix_49, R.drawable.mix_50};


    /**
     * Emoji IDs in suffix order, emoji_1 at index 0 through emoji_32 at index 31.
     */
    public static int[] emojisticker = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4, R.drawable.emoji_5
            , R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8, R.drawable.emoji_9, R.drawable.emoji_10
            , R.drawable.emoji_11, R.drawable.emoji_12, R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15
            , R.drawable.emoji_16, R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20
            , R.drawable.emoji_21, R.drawable.emoji_22, R.drawable.emoji_23, R.drawable.emoji_24, R.drawable.emoji_25
            , R.drawable.emoji_26, R.drawable.emoji_27, R.drawable.emoji_28, R.drawable.emoji_29, R.drawable.emoji_30, R.drawable.emoji_31, R.drawable.emoji_32};


    /**
     * Decodes the image at photoPath at a reduced size chosen so that neither side drops below the
     * target, rather than scaling to exactly targetW by targetH.
     */
    public static Bitmap resizeBitmap(String photoPath, int targetW, int targetH) {
// Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixel memory, so a
        // large photo's size is known before any memory is spent on it.
        bmOptions.inJustDecodeBounds = true;


        // The return value is ignored: with inJustDecodeBounds set this call yields no bitmap and
        // only fills the options.
        BitmapFactory.decodeFile(photoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;


// Determine how much to scale down the image
        int scaleFactor = 1;

        if ((targetW > 0) && (targetH > 0)) {
            // Integer division and the smaller ratio keep both sides at or above the target.
            // Example: a 4000x3000 photo with target 1000x1000 gives min(4, 3) = 3; the decoder
            // rounds that down to 2 and returns 2000x1500. A target larger than the photo gives 0,
            // which the decoder treats as 1.
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }


// Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        // The bounds flag must be cleared before this pass, or the second decode would again
        // return no bitmap.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        // The same options object is reused for the real decode; it returns null if the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(photoPath, bmOptions);
    }

    /**
     * Builds a fixed temp path in a subfolder of the shared Pictures directory; every call returns
     * the same path, so a new write replaces the previous temp image.
     */
    public static File getOutputMediaFiletemp() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp_image");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            // Creation failed and the folder still does not exist, so callers must handle a null
            // result.
            Log.d("MyCameraApp", "failed to create directory");
            return null;
        } else {
            // Registers the folder, not the file, for deletion when the JVM exits normally;
            // File.delete only removes a directory that is empty at that point.
            mediaStorageDir.deleteOnExit();
            // Create a media file name
            String fileName = "IMG_TEMP";
            // Only a path object is returned; the file is not created until a caller writes to it.
            return new File(mediaStorageDir.getPath() + File.separator + fileName + ".jpg");
        }

    }

    /**
     * Builds a time-stamped image path in a fixed folder at the root of external storage, so
     * successive saves get distinct names instead of replacing one another.
     */
    public static File getOutputMediaFiletemp1() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/SnapChat Selfie");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            // Same failure rule as the temp path: null means the folder could not be created.
            Log.d("MyCameraApp", "failed to create directory");
            return null;
        } else {
            // As above, the directory is removed at normal JVM exit only if it is empty then.
            mediaStorageDir.deleteOnExit();
            // Create a media file name
            String fileName = "Image" + System.currentTimeMillis();
            // The name holds the current time in milliseconds, for example Image1700000000000.jpg;
            // two calls within the same millisecond yield the same path.
            return new File(mediaStorageDir.getPath() + File.separator + fileName + ".jpg");
        }

    }

    /**
     * Font file names with their exact case, spaces and extensions; Android file and asset lookups
     * are case-sensitive, so an entry must match the stored file name character for character.
     */
    public static String[] fontName = {"abc.ttf", "acidic.ttf", "adamgorrylights.otf", "adamgorrylights.otf", "angle.otf", "atreyu.otf", "BaltimoreTypewriterBold Beveled.otf", "BaltimoreTypewriterBold Beveled.ttf",
            "BOOSTA__.TTF", "CalligraphyFLF.ttf", "Capsmall.ttf", "Capsmall_clean.ttf", "CheekyRabbit.ttf", "CHERI___.TTF", "CHERL___.TTF", "ChillyMoe.ttf", "CutOutsFLF.ttf", "Demo_ConeriaScript.ttf", "Demo_ConeriaScript_Slanted.ttf", "digital.ttf",
            "Escuela.ttf", "FaracoHand.ttf", "Fat Tats.ttf", "FreebooterScript.ttf", "Garineldo.otf", "Yummy Lollipop.ttf", "QuentinCaps.ttf", "Marlboro.ttf", "MarcelleScript.ttf", "LoveLetters.ttf"};

    /**
     * Opens this app's own details page, using the package name of the given context.
     */
    public static void rateApp(Context mContext) {
        // The market scheme is handled only if a store app is installed; otherwise startActivity
        // throws and the catch below takes over.
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed when the context is not an Activity; the other flags keep the store
        // in its own task and drop it from history once the user leaves.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // If the store app cannot take the intent, ActivityNotFoundException is thrown and the web
        // page is opened instead.
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The web fallback is a new intent with only NEW_TASK set, so a browser opens the
            // page; if nothing handles it either, the exception is not caught here and reaches the
            // caller.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens the publisher's apps in the store app and falls back to the same search on the web.
     */
    public static void moreApp(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The query is the pub: prefix followed by the quoted value of the more_link string
        // resource, so that resource sets which publisher is searched.
        intent.setData(Uri.parse("market://search?q=pub:\"" + context.getString(R.string.more_link) + "\""));
        // Set once on the shared intent, so the flag also applies to the web retry in the catch
        // block.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Fails with ActivityNotFoundException when no app handles the market scheme.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reuses the same intent and swaps only its data URI, keeping the action and NEW_TASK
            // flag.
            intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:\"" + context.getString(R.string.more_link) + "\""));
            // Unlike the first attempt, this call has no catch, so a device with no browser passes
            // the exception on to the caller.
            context.startActivity(intent);
        }
    }
}
