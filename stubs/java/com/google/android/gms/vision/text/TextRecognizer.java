// Stand-in for com.google.android.gms.vision.text.TextRecognizer (Google Mobile Vision), handing
// on to the tesseract command-line OCR engine.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Recognizes text by running `tesseract IMAGE stdout` on the frame's bitmap, written to a
 * temporary PNG. Its output is cut into paragraphs at blank lines, and each non-empty paragraph,
 * trimmed, becomes one TextBlock, keyed 0..n-1 in reading order.
 */
public class TextRecognizer {

    private static final String TAG = "TextRecognizer";
    private static final String TESSERACT = "tesseract";
    private static final long TIMEOUT_SECONDS = 120;

    private static Boolean operational;

    private TextRecognizer() {
    }

    /** True when `tesseract --version` runs and exits 0. Checked once per process. */
    public boolean isOperational() {
        synchronized (TextRecognizer.class) {
            if (operational == null) {
                operational = checkTesseract();
            }
            return operational;
        }
    }

    /** Each detect runs its own tesseract process, so nothing stays to be freed. */
    public void release() {
    }

    /**
     * Recognizes the frame's text. Gives an empty array when tesseract cannot run or fails on
     * the image. Blocks the calling thread while tesseract runs.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        String text = recognize(frame.getBitmap());
        if (text == null) {
            return blocks;
        }
        for (String paragraph : text.split("\\r?\\n\\s*\\n")) {
            String value = paragraph.trim();
            if (!value.isEmpty()) {
                blocks.append(blocks.size(), new TextBlock(value));
            }
        }
        return blocks;
    }

    private static boolean checkTesseract() {
        try {
            Result result = run(Arrays.asList(TESSERACT, "--version"));
            return result != null && result.exitCode == 0;
        } catch (IOException e) {
            Log.w(TAG, "tesseract cannot be run", e);
            return false;
        }
    }

    private static String recognize(Bitmap bitmap) {
        File png = null;
        try {
            png = File.createTempFile("ocr-frame", ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    Log.w(TAG, "cannot write the frame as PNG");
                    return null;
                }
            }
            Result result = run(Arrays.asList(TESSERACT, png.getAbsolutePath(), "stdout",
                    "--psm", "3"));
            if (result == null || result.exitCode != 0) {
                Log.w(TAG, "tesseract failed" + (result == null ? " (timeout)"
                        : " with exit code " + result.exitCode));
                return null;
            }
            return result.output;
        } catch (IOException e) {
            Log.w(TAG, "tesseract cannot be run", e);
            return null;
        } finally {
            if (png != null && !png.delete()) {
                png.deleteOnExit();
            }
        }
    }

    /** Runs the command, collecting stdout; null when it does not finish in time. */
    private static Result run(List<String> command) throws IOException {
        File stdout = File.createTempFile("ocr-out", ".txt");
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            builder.redirectOutput(stdout);
            builder.redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread per run keeps several parallel runs from overloading the machine.
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            try {
                if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    process.destroyForcibly();
                    return null;
                }
            } catch (InterruptedException e) {
                process.destroyForcibly();
                Thread.currentThread().interrupt();
                return null;
            }
            String output = new String(Files.readAllBytes(stdout.toPath()),
                    StandardCharsets.UTF_8);
            return new Result(process.exitValue(), output);
        } finally {
            if (!stdout.delete()) {
                stdout.deleteOnExit();
            }
        }
    }

    private static final class Result {

        final int exitCode;
        final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
