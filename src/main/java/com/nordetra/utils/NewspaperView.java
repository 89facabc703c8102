/*
 * Shows a newspaper's logo in an ImageView by one of two routes chosen by whether the entry was
 * added manually. Manual entries are read from a PNG in the app cache named by their id. If that
 * file is missing, a tile is composed from a remote image placed on a tinted mask, or from the
 * name's initials when there is no image URL, and the tile is written to that cache so the next
 * call reads it back. Other entries use a bundled raw resource and fall back to a remote URL.
 * setNewspaperImage first clears any pending Glide load on the view, and clearCacheFor deletes the
 * cached file so the next call rebuilds it.
 */
package com.nordetra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Diario;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class NewspaperView {

    /**
     * Cancels any Glide request bound to the view and puts back the loading drawable, so a
     * recycled view never keeps showing the previous entry's logo while the new one loads.
     */
    private static void resetViews(ImageView ivNewspaper) {
        Glide.with(ivNewspaper.getContext()).clear(ivNewspaper);
        ivNewspaper.setVisibility(View.VISIBLE);
        ivNewspaper.setImageResource(R.drawable.newspaper_loading);
    }

    public static void setNewspaperImage(final Diario diario, final ImageView ivNewspapers) {

        // Resources, the cache directory and the colour lookups all come from the application
        // context, not from the view.
        final Context context = DiariosApplication.get().getAppContext();
        resetViews(ivNewspapers);

        //Manual diario
        if(diario.getAddedManually()){

            // A tile cached by an earlier call takes priority, so the network and the composition
            // run only when loadFromFile returns null because the file is missing or cannot be
            // decoded.
            Bitmap bitmap = loadFromFile(diario, context);
            if(bitmap != null){
                ivNewspapers.setImageBitmap(bitmap);
            }
            else {

                //Dont have a link with a img of the newspaper --> we will generate the image
                if(diario.getImagenUrl().isEmpty()){
                    setupWithInitialsImage(ivNewspapers, diario, context);
                }
                // We have a link of the img --> we have to load it, and then crop it
                else {

                    // Requests the remote image at its full size so that getBackgroundColorFor
                    // samples the original corner pixels and palette. The transparent placeholder
                    // replaces the loading drawable while the request runs.
                    Glide.with(ivNewspapers.getContext())
                            .setDefaultRequestOptions(new RequestOptions().placeholder(new ColorDrawable(Color.TRANSPARENT)))
                            .asBitmap()
                            .load(diario.getImagenUrl())
                            .override(Target.SIZE_ORIGINAL)
                            .into(new BitmapImageViewTarget(ivNewspapers) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    try {
                                        // Composes the downloaded image onto the tinted mask. Any
                                        // exception while picking the colour or drawing falls
                                        // through to the initials tile, and that tile is then
                                        // cached in its place.
                                        Bitmap croppedBitmap = generateImageWith(resource, diario.getNombre(), context);
                                        ivNewspapers.setImageBitmap(croppedBitmap);
                                        // Caching here means the next call for this entry takes
                                        // the loadFromFile branch and skips the download.
                                        saveFileToCache(croppedBitmap, diario, context);
                                    }
                                    catch (Exception ex){
                                        setupWithInitialsImage(ivNewspapers, diario, context);
                                    }

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // A failed download also caches the initials tile, so the
                                    // remote image is not requested again until clearCacheFor
                                    // removes the file.
                                    setupWithInitialsImage(ivNewspapers, diario, context);
                                }

                            });
                }
            }
        }

        //We use the bundled img, or the remote one if it is not bundled
        else{

            // getIdentifier returns 0 when no raw resource with the name "img_" plus
            // imageNameWithoutExtension() is packaged, and that 0 selects the remote branch below.
            int resID = context.getResources().getIdentifier("img_" + diario.imageNameWithoutExtension(), "raw", context.getPackageName());
            if (resID != 0) {
                // The bundled resource is loaded with the loading drawable as its placeholder and
                // with Glide's default sizing to the view.
                Glide.with(ivNewspapers.getContext())
                        .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.newspaper_loading))
                        .asBitmap()
                        .load(resID)
                        .into(ivNewspapers);
            }
            else{
                // The target is bound to the view, so a later load into the reused view, or the
                // clear in resetViews, cancels this one.
                Glide.with(context)
                        .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.newspaper_loading))
                        .asBitmap()
                        .load(diario.fullImageURL())
                        .override(Target.SIZE_ORIGINAL)
                        .into(new BitmapImageViewTarget(ivNewspapers) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Wrapping the bitmap with the app's Resources gives the drawable
                                // the display density instead of drawing the full-size bitmap at
                                // its raw pixel size.
                                ivNewspapers.setImageDrawable(new BitmapDrawable(context.getResources(), resource));
                            }
                        });
            }
        }
    }

    /**
     * Passing null as the source image makes generateImageWith draw initials on the default
     * colour. The tile is cached exactly as a downloaded logo would be.
     */
    private static void setupWithInitialsImage(final ImageView ivNewspapers, Diario diario, Context context){

        Bitmap bitmap = generateImageWith(null, diario.getNombre(), context);
        ivNewspapers.setImageBitmap(bitmap);
        saveFileToCache(bitmap, diario, context);
    }

    /**
     * Takes the first letters of the first two whitespace-separated words, and %S upper-cases
     * them, so "El Pais" gives "EP". A single word gives its first letter upper-cased and its
     * second letter unchanged, so "Marca" gives "Ma". A one-letter word makes charAt(1) throw, and
     * the catch returns only the first letter, so "X" gives "X".
     */
    private static String getInitialsFromName(String name){

        try {
            String[] words = name.split("\\s+");
            if (words.length > 1) {
                return String.format("%S%S", words[0].charAt(0), words[1].charAt(0));
            } else {
                return String.format("%S%s", words[0].charAt(0), words[0].charAt(1));
            }
        } catch (Exception e){
            return String.format("%S", name.charAt(0));
        }
    }

    /**
     * Drops the alpha byte and prints the RGB part as six upper-case hex digits, e.g. 0xFF336699
     * becomes "#336699".
     */
    private static String colorToHex(int color){
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Chooses the tint for the mask behind a downloaded image. When all four corner pixels match
     * and are not fully transparent (Color.TRANSPARENT is 0), that flat background colour is used
     * so the logo blends into the tile. Otherwise Palette swatches decide the colour.
     */
    private static int getBackgroundColorFor(Bitmap bitmap, Context context){
        int colorLeftTop = bitmap.getPixel(0,0);
        int colorRightTop = bitmap.getPixel(bitmap.getWidth()-1,0);
        int colorRightBottom = bitmap.getPixel(bitmap.getWidth()-1, bitmap.getHeight()-1);
        int colorLeftBottom = bitmap.getPixel(0, bitmap.getHeight()-1);
        boolean samePixel = colorLeftTop == colorLeftBottom && colorLeftTop == colorRightTop && colorLeftTop == colorRightBottom;
        if(samePixel && colorLeftTop != Color.TRANSPARENT)
            return colorLeftTop;

        //We get our custom colorDominant if the 4 pixels aren`t the same. We get the dominant color
        Palette palette = Palette.from(bitmap).generate();
        // White doubles as the fallback here, so this value is white both when there is no
        // dominant swatch and when the dominant swatch really is white.
        int dominantColor = palette.getDominantColor(Color.WHITE);

        //Sometimes the getDominantColor get white color. When this happens, we get others colors
        if(dominantColor == Color.WHITE){
            //We get the Vibrant Color. If it is dark we use white, otherwise a color from resources
            int vibrantColor = palette.getVibrantColor(Color.WHITE);
            // Luminance runs from 0 to 1. A vibrant colour below 0.5 is dark, so white is
            // returned. When there is no vibrant swatch, the white fallback has luminance 1, so
            // the resource colour is chosen.
            if(ColorUtils.calculateLuminance(vibrantColor) < 0.5)
                return Color.WHITE;
            else
                return context.getResources().getColor(R.color.background_manual_newspaper);
        }
        // Contrast ratios run from 1 to 21. When dominant against vibrant and vibrant against
        // light vibrant are both under 2.6, the swatches are too alike to stand apart, and the
        // same dark-or-light rule as above picks the colour.
        double contrast = ColorUtils.calculateContrast(dominantColor, palette.getVibrantColor(Color.WHITE));
        double contrast2 = ColorUtils.calculateContrast(palette.getVibrantColor(Color.WHITE), palette.getLightVibrantColor(Color.WHITE));
        if(contrast< 2.6 && contrast2 < 2.6){
            int vibrantColor = palette.getVibrantColor(Color.WHITE);
            if(ColorUtils.calculateLuminance(vibrantColor) < 0.5)
                return Color.WHITE;
            else
                return context.getResources().getColor(R.color.background_manual_newspaper);
        }
        return palette.getVibrantColor(Color.WHITE);

    }

    /**
     * Builds a tile the size of the newspaper_mask drawable. The mask is tinted first, then either
     * the source image scaled into a centred box or white initials are drawn, and the shadow is
     * drawn last so it lies over both.
     */
    private static Bitmap generateImageWith(Bitmap bitmapWithBackground, String name, Context context){

        //BACKGROUND
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.newspaper_mask);
        // ARGB_8888 keeps an alpha channel, so the mask's transparent areas stay transparent in
        // the tile.
        Bitmap bmOverlay = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmOverlay);

        //SHADOW
        Bitmap shadow = BitmapFactory.decodeResource(context.getResources(), R.drawable.newspaper_shadow);

        Paint paintOverlay = new Paint();

        //Get color
        int color = context.getResources().getColor(R.color.background_manual_newspaper);
        if(bitmapWithBackground != null)
            color = getBackgroundColorFor(bitmapWithBackground, context);

        // SRC_IN keeps the mask's alpha and replaces its colour with the tint, so the mask's shape
        // decides where the colour shows.
        PorterDuffColorFilter srcIn = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paintOverlay.setColorFilter(srcIn);
        canvas.drawBitmap(background, 0,0,paintOverlay);

        if(bitmapWithBackground != null) {

            //IMAGE
            int width = (int)Math.round(background.getWidth()*0.65);
            int height = (int)Math.round(background.getHeight()*0.65);
            Bitmap bitmapSized = resize(bitmapWithBackground, width, height);
            canvas.drawBitmap(bitmapSized, (float) (background.getWidth()-bitmapSized.getWidth())/2, (float) (background.getHeight()-bitmapSized.getHeight())/2, new Paint());

        }
        else {

            //INITIALS
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Typeface  boldFont = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            textPaint.setTypeface(boldFont);
            // The text size is 40% of the tile height and the baseline sits at 60%, which roughly
            // centres the capitals vertically. Align.CENTER makes the x coordinate the middle of
            // the text.
            textPaint.setTextSize(canvas.getHeight() * 0.4f);
            canvas.drawText(getInitialsFromName(name), (float)canvas.getWidth()/2, (float)canvas.getHeight()*0.6f, textPaint);
        }

        //SHADOW TOP ALL
        canvas.drawBitmap(shadow, 0,0, new Paint());
        return bmOverlay;
    }

    /**
     * Scales the image to fit inside maxWidth x maxHeight while keeping its aspect ratio,
     * enlarging small images as well. For example, a 400x100 image into 130x65 has ratio 4 against
     * 2, so the width stays 130 and the height becomes (int)(130/4) = 32. Non-positive bounds
     * return the image unchanged.
     */
    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    /**
     * Writes the tile to cacheDir/<id>.png, the same path that loadFromFile and clearCacheFor use.
     * Any error is printed and ignored, so a failed write only means the tile is rebuilt on a
     * later call.
     */
    private static void saveFileToCache(Bitmap bitmap, Diario diario, Context context){

        try {
            File f = new File(context.getCacheDir(), diario.getId() + ".png");
            f.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
            byte[] bitmapdata = bos.toByteArray();
            // The stream is closed in the finally block even when the write throws.
            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                fos.close();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Returns null when the file is absent, cannot be decoded, or any exception occurs, which
     * sends the caller into regenerating the tile.
     */
    private static Bitmap loadFromFile(Diario diario, Context context){

        try {
            File f = new File(context.getCacheDir(), diario.getId() + ".png");
            if(!f.exists())
                return null;

            return BitmapFactory.decodeFile(f.getAbsolutePath());

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes the cached tile so the next setNewspaperImage for a manual entry composes it again.
     * Errors are swallowed, and a view already showing the old bitmap is not changed.
     */
    public static void clearCacheFor(Diario diario, Context context){

        try {
            File f = new File(context.getCacheDir(), diario.getId() + ".png");
            if(f.exists())
                f.delete();

        } catch (Exception e) {
        }
    }

}
