/*
 * Stores, replaces and deletes product bitmaps as JPEG files named after an id, in the MkMobile
 * folder on external storage. It also computes a power-of-two decode sample size. It loads a
 * product's image into an ImageView through Glide, scaled into a 100x100 box. The save and replace
 * paths both compress at jpegQuality and return the absolute file path, or null on failure.
 */
package br.com.brivora.mkmobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import br.com.brivora.mkmobile.model.domain.Produto;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtil {

    // sample limit
    private static int sampleWidthLimit = 100;
    /**
     * Both limits only set the Glide override size in loadProductImage, and calculateInSampleSize
     * does not use them.
     */
    private static int sampleHeightLimit = 100;

    // set the image's quality : from 0 to 100
    private static int jpegQuality = 90;

    /**
     * Any existing file for the id is overwritten, because FileOutputStream truncates it. A null
     * id produces a file named null.jpg.
     */
    public static String saveBitmapToFile(Bitmap pBitmap, Integer pId) {
        java.io.File file = new java.io.File(Environment.getExternalStorageDirectory().toString() + "/MkMobile");

        // The mkdirs result is ignored. If the folder cannot be created, opening the stream throws
        // and null is returned.
        file.mkdirs();

        java.io.File imageFile = new java.io.File(file, pId + ".jpg");

        FileOutputStream fileOutputStream = null;

        try {

            fileOutputStream = new FileOutputStream(imageFile);
            // On failure the error is printed and null is returned instead of the path.
            if (!pBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fileOutputStream)) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream on every return path. A failure to close is
            // only printed and does not change the returned path.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }

        return file.getAbsolutePath() + "/" + pId + ".jpg";
    }

    public static String replaceBitmapFile(Bitmap pBitmap, Integer pId) {
        java.io.File file = new java.io.File(Environment.getExternalStorageDirectory().toString() + "/MkMobile");

        file.mkdirs();

        // Writing happens only if an old file was deleted. For an id with no existing file, delete
        // returns false and the method returns null without saving anything.
        boolean result = new java.io.File(file.getAbsolutePath() + "/" + pId + ".jpg").delete();

        if (result) {

            java.io.File imageFile = new java.io.File(file, pId + ".jpg");

            FileOutputStream fileOutputStream = null;

            try {

                fileOutputStream = new FileOutputStream(imageFile);
                if (!pBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fileOutputStream)) {
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

            return file.getAbsolutePath() + "/" + pId + ".jpg";
        }

        return null;
    }

    // delete the image file
    public static void deleteImageFile(String nome) {
        // The name is given without the .jpg extension. The delete result is ignored, so a missing
        // file passes silently.
        new java.io.File(Environment.getExternalStorageDirectory().toString() + "/MkMobile/" + nome + ".jpg").delete();
    }

    // calculate the sample size scale
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // options must already hold outHeight and outWidth from a bounds-only decode. A result of
        // 1 means no downsampling.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                // For example, 1000x800 with a 100x100 request gives halves of 500x400. The value
                // doubles to 2, 4 and 8, then stops because 500/16 is below 100. The result is 8,
                // giving about 125x100, which is still at least the requested size.
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static void loadProductImage(Context pContext, Produto pProduto, ImageView pView) {
        // A null or empty image id skips loading, and the view keeps whatever it showed before.
        if (!java.util.Objects.toString(pProduto.getIdImagem(), "").isEmpty()) {

            Uri uri = Uri.fromFile(new File(MyApplication.getPastaMkMobile() + pProduto.getIdImagem() + ".jpg"));

            com.bumptech.glide.request.RequestOptions glideRequestOptions = new com.bumptech.glide.request.RequestOptions()
                    .fitCenter()
                    .override(sampleWidthLimit, sampleHeightLimit);

            // signature with the current time so the cached image is not reused
            glideRequestOptions = glideRequestOptions.signature(
                    new com.bumptech.glide.signature.ObjectKey(String.valueOf(System.currentTimeMillis())));

            // Glide loads the image asynchronously, tied to the lifecycle of pContext.
            Glide.with(pContext).as(Drawable.class).load(uri).apply(glideRequestOptions).into(pView);
        }
    }
}
