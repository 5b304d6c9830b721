/*
 * Turns a list of images into a PDF with pdfbox-android. Each image that decodes gets its own A4
 * page, scaled to fit and centred, in list order. The file is written as name.pdf into a fixed
 * folder, and its absolute path is returned.
 */
package com.draronor.crop.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.draronor.crop.core.model.Image;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Builds a PDF of album images with pdfbox-android, one A4 page per image in list order.
 */
public class ApachePDFUtil {
    private static final String PDF_FOLDER = "/storage/emulated/0/Android/media/com.draronor.scanclone/PDF/";

    /**
     * Writes PDF/name.pdf under the app's media folder, each image fitted to its page and
     * centred, and returns its path.
     */
    public static String createApachePdf(String name, List<Image> images) {
        File dir = new File(PDF_FOLDER);
        // mkdirs makes any missing parent folders and does nothing when the folder is already
        // there.
        dir.mkdirs();
        File pdf = new File(dir, name + ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (Image image : images) {
                Bitmap bitmap = BitmapFactory.decodeFile(image.getFileLocation());
                // An image file that BitmapFactory cannot decode gets no page, so the PDF can have
                // fewer pages than the list has images.
                if (bitmap == null) {
                    continue;
                }
                PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                PDImageXObject pdImage = JPEGFactory.createFromImage(document, bitmap);
                PDRectangle box = page.getMediaBox();
                // Taking the smaller ratio keeps the whole bitmap on the page. For example, a
                // 1000x2000 bitmap on A4 (about 595x842 points) gets scale min(0.595, 0.421) =
                // 0.421 and is drawn at about 421x842. Small images are enlarged, because the
                // scale can be above 1.
                float scale = Math.min(box.getWidth() / bitmap.getWidth(), box.getHeight() / bitmap.getHeight());
                float width = bitmap.getWidth() * scale;
                float height = bitmap.getHeight() * scale;
                // The content stream is closed before the next page and before save, which flushes
                // the drawing into the page.
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // Half of the leftover width and height becomes the offset. For the 421x842
                    // example that gives x = (595 - 421) / 2, about 87, and y = 0.
                    content.drawImage(pdImage, (box.getWidth() - width) / 2, (box.getHeight() - height) / 2, width, height);
                }
            }
            document.save(pdf);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pdf.getAbsolutePath();
    }
}
