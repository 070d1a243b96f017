/*
 * Downloads product images, shrinks each one to fit the device screen, saves it as a file and
 * records the file path in the local image table through imageCache. syncImages runs the given
 * call once. For each received image it inserts a new row, replaces the file and row when the
 * stored entry differs, or skips it. Only rows actually written add to the inherited syncCount,
 * which registerHistory then logs against the server's Server-Date header. When the images table
 * has no sync history, every item is treated as new without a lookup.
 */
package br.com.brivora.mkmobile.model.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import br.com.brivora.mkmobile.model.dao.ImagemProdutoDao;
import br.com.brivora.mkmobile.model.domain.ImagemProduto;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.ImageUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class ImagemProdutoService extends SyncService<ImagemProduto> {
    /**
     * Table access for stored images; the rows written here carry the saved file path in the
     * imagem field, not the Base64 data.
     */
    public ImagemProdutoDao imageCache;
    public static final Integer DEFAULT_SIZE = 50;

    public ImagemProdutoService() {
        super(ImagemProduto.class);
        imageCache = new ImagemProdutoDao();
    }

    public final void syncImages(Call<List<ImagemProduto>> call) {
        // Fallback bounds used when the screen size preferences are 0.
        Integer maxWidth = 480, maxHeight = 800;
        BitmapFactory.Options opts;
        Bitmap b;
        ImagemProduto loaded;
        byte[] decoded;
        ImagemProduto img;
        Boolean isFullImport = SyncHistoryUtils.hasNoHistory(TabelaSistema.IMAGENS_PRODUTOS.codigo);

        Response<List<ImagemProduto>> response = null;
        try {
            // An IOException leaves response null, so nothing is stored and no history is
            // registered.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null) {
            if (response.body() != null) {

                maxWidth = Preferences.getScreenX() != 0 ? Preferences.getScreenX() : maxWidth;
                maxHeight = Preferences.getScreenY() != 0 ? Preferences.getScreenY() : maxHeight;

                for (ImagemProduto i : response.body()) {

                    if (isFullImport)
                        loaded = null;
                    else
                        loaded = imageCache.findById(i.getId());

                    opts = new BitmapFactory.Options();
                    // The first decode pass reads only the width and height, so inSampleSize can
                    // be chosen before any pixels are allocated; an inSampleSize of 2 halves each
                    // dimension.
                    opts.inJustDecodeBounds = true;

                    // A null lookup means insert. An existing entry is rewritten only when it
                    // differs from the received object and carries image data; equal entries are
                    // skipped and not counted.
                    if (loaded == null) {
                        //insercao
                        if (i.getImagem() != null) {
                            decoded = Base64.decode(i.getImagem(), Base64.DEFAULT);

                            BitmapFactory.decodeByteArray(decoded, 0, decoded.length, opts);

                            opts.inSampleSize = ImageUtil.calculateInSampleSize(opts, maxWidth, maxHeight);
                            opts.inJustDecodeBounds = false;

                            b = BitmapFactory.decodeByteArray(decoded, 0, decoded.length, opts);
                            if (b != null) {
                                img = new ImagemProduto(i.getId(), ImageUtil.saveBitmapToFile(b, i.getId()));
                                // Pixels are released right after the file is written, since each
                                // loop item decodes a new bitmap.
                                b.recycle();
                                // The cache is written only when saving the file produced a path.
                                if (img.getImagem() != null) {
                                    imageCache.insert(img);
                                    syncCount += 1;
                                }
                            }
                        }
                    } else if (!loaded.equals(i) && i.getImagem() != null) {
                        //atualiza imagem
                        decoded = Base64.decode(i.getImagem(), Base64.DEFAULT);

                        BitmapFactory.decodeByteArray(decoded, 0, decoded.length, opts);

                        opts.inSampleSize = ImageUtil.calculateInSampleSize(opts, maxWidth, maxHeight);
                        opts.inJustDecodeBounds = false;

                        b = BitmapFactory.decodeByteArray(decoded, 0, decoded.length, opts);
                        if (b != null) {
                            // The update path overwrites the existing file for this id through
                            // replaceBitmapFile instead of saving a new one.
                            img = new ImagemProduto(i.getId(), ImageUtil.replaceBitmapFile(b, i.getId()));
                            b.recycle();
                            if (img.getImagem() != null) {
                                imageCache.update(img);
                                syncCount += 1;
                            }
                        }
                    }
                    System.gc();
                }
            }
            registerHistory(response.headers().get("Server-Date"), syncCount);
            
        }
    }
}
