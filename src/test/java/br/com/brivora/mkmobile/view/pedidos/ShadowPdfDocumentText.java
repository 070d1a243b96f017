/*
 * Replaces PdfDocument under Robolectric so a test can read back the text a page renderer drew.
 * startPage returns a real Page whose canvas is a TextCanvas, and every non-blank run drawn on
 * that canvas is appended to one text buffer shared across the document's pages. finishPage
 * records the page info and closes that page's text with a separator, so pages must be finished in
 * the order they were drawn for the separators to fall between them. writeTo emits a header line
 * and then the buffer, and close touches nothing but the document's close guard.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import dalvik.system.CloseGuard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Robolectric has no native PDF writer (its PdfDocument is closed from the start). Here each page
 * is drawn on a bitmap canvas that keeps the text drawn on it, and writeTo writes a PDF header
 * followed by that text, one drawn run per line.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocumentText {

    /**
     * Only finished pages are listed here, so a page that was started but never finished is not
     * counted by getPages.
     */
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    /**
     * Written by every TextCanvas of this document because TextCanvas is an inner class; the
     * buffer grows across pages and is never cleared.
     */
    private final StringBuilder text = new StringBuilder();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // The bitmap takes the page size, so a page info with zero width or height makes
        // createBitmap throw before any page exists.
        Canvas canvas = new TextCanvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
        // Page has no public constructor, so reflection builds it from the canvas and info with
        // their exact parameter types.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                from(Canvas.class, canvas), from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(page.getInfo());
        // Form feed then newline ends each page; pages drawing "A" and then "B" leave
        // "A\n\f\nB\n\f\n".
        text.append("\f\n");
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        // Read-only view: callers see pages finished later but cannot add or remove any.
        return Collections.unmodifiableList(pages);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // One page that drew "Total" writes "%PDF-1.4\nTotal\n\f\n" as UTF-8, so a test can read
        // the drawn text as plain lines after the header.
        out.write(("%PDF-1.4\n" + text).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The shadowed PdfDocument itself, needed to reach its private close guard.
     */
    @RealObject
    private PdfDocument document;

    /**
     * Closing the guard marks the document as closed, so the guard does not report it as leaked.
     */
    @Implementation
    protected void close() {
        ((CloseGuard) ReflectionHelpers.getField(document, "mCloseGuard")).close();
    }

    /**
     * Captures text while still drawing it, so the bitmap output is the same as a plain Canvas.
     */
    private final class TextCanvas extends Canvas {

        TextCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        private void keep(CharSequence run) {
            // Runs that are empty or only whitespace are dropped; each kept run becomes one line,
            // so a label drawn in two calls yields two lines.
            if (run.toString().trim().length() > 0) text.append(run).append('\n');
        }

        @Override
        public void drawText(char[] chars, int index, int count, float x, float y, Paint paint) {
            // Only the slice from index for count chars is kept, not the whole array.
            keep(new String(chars, index, count));
            super.drawText(chars, index, count, x, y, paint);
        }

        @Override
        public void drawText(String s, float x, float y, Paint paint) {
            keep(s);
            super.drawText(s, x, y, paint);
        }

        @Override
        public void drawText(String s, int start, int end, float x, float y, Paint paint) {
            keep(s.substring(start, end));
            super.drawText(s, start, end, x, y, paint);
        }

        @Override
        public void drawText(CharSequence s, int start, int end, float x, float y, Paint paint) {
            // start and end are positions in s, so only that span is kept.
            keep(s.subSequence(start, end));
            super.drawText(s, start, end, x, y, paint);
        }

        @Override
        public void drawTextRun(char[] chars, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
            // The context chars around the run only shape it and are not kept; only
            // index..index+count is.
            keep(new String(chars, index, count));
            super.drawTextRun(chars, index, count, contextIndex, contextCount, x, y, isRtl, paint);
        }

        @Override
        public void drawTextRun(CharSequence s, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
            keep(s.subSequence(start, end));
            super.drawTextRun(s, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        }
    }
}
