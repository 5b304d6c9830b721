/*
 * onCreate reads the album name from the "AlbumName" extra, starts a banner ad and an interstitial
 * load, and opens a dialog offering images or PDF. Confirming lists the files in that album's
 * favorite folder. For images, it shares them all in one multiple-send chooser started for a
 * result, so returning from it closes this screen. For PDF, it asks for a file name, builds the
 * PDF with ApachePDFUtil and shares that single file. Either branch first shows the interstitial
 * if it has loaded, and the close button finishes the activity at any point.
 */
package com.draronor.crop.core.album;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.draronor.crop.core.R;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.util.ApachePDFUtil;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity shows a progress screen while a favorite album is shared as images or as a PDF.
 */
public class FavShareProgressActivity extends AppCompatActivity {
    private String option;
    private String albumName;
    /**
     * Request code for the image chooser; onActivityResult closes the activity when it comes back,
     * whatever the result code.
     */
    private static final int IMAGE_SHARE_ACTIVITY_RESULTS = 1000;
    private static final String FAV_FOLDER = "scanclone favorite";

    private InterstitialAd mInterstitialAd;
    private boolean loadAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_progress);

        Button button = findViewById(R.id.progressViewButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before the dialog opens, because both share branches and the PDF name prompt use
        // it.
        albumName = getIntent().getStringExtra("AlbumName");


        AdView adView = findViewById(R.id.shareImageAdview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        loadAd();
        // Runs right after loadAd starts, so the interstitial may still be loading when the user
        // confirms, in which case initAd only logs.
        showOptionDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==IMAGE_SHARE_ACTIVITY_RESULTS)
            finish();
    }
    private void showOptionDialog() {
        String options[] = {"Share as Image(s)", "Share as a PDF"};
        // Preselects the first entry to match the checked item 0 below, so pressing OK without
        // touching the list shares images.
        option = options[0];

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose the options");
        builder.setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                option = options[item];
            }
        });
        // Cancelling leaves the progress screen open, and only its close button finishes it then.
        builder.setNegativeButton("CANCEL", null);

        builder.setPositiveButton("OK", (dialog, which) -> {

            final ArrayList<Uri> files = new ArrayList<>();
            // The images are read when OK is pressed, not when the dialog opens.
            final List<Image> imagesList = loadImages(albumName);
            if (option.equals("Share as Image(s)")) {
                initAd();
                try {
                    // This handler runs on the main thread, so the one-second pause holds the UI
                    // before the chooser opens.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (Image favShareImage : imagesList) {
                    File file = new File(favShareImage.getFileLocation());
                    // Each file is made readable by everyone and shared through the content
                    // provider with authority "com.draronor.scanclone.provider"; the PDF branch
                    // builds its authority from the package name instead.
                    file.setReadable(true, false);
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.draronor.scanclone.provider", file);

                    files.add(uri);
                }
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/jpeg");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

                startActivityForResult(Intent.createChooser(shareIntent, "Sending multiple attachments"), IMAGE_SHARE_ACTIVITY_RESULTS);

            } else if (option.equals("Share as a PDF")) {
                showInputDialogForPdf(pdfName -> {
                    initAd();
                    // The user's text is passed on unchanged, including an empty name, and the
                    // returned path is turned into a content URI below.
                    String pdfPath = ApachePDFUtil.createApachePdf(pdfName, imagesList);

                    File file1 = new File(pdfPath);
                    Uri pathUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file1);


                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The MIME type is guessed from the file name's extension, e.g. a path ending
                    // in ".pdf" gives "application/pdf".
                    String type = URLConnection.guessContentTypeFromName(pdfPath);
                    shareIntent.setType(type);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, pathUri);
                    // Grants the receiving app read access to the content URI; setFlags replaces
                    // any flags already on the intent.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Not started for a result, so this screen stays open after a PDF is shared
                    // until its button is pressed.
                    startActivity(Intent.createChooser(shareIntent, "Sending PDF attachment"));
                });
            }
        });

        builder.show();


    }

    private List<Image> loadImages(String albumName) {

        // Reads from the "ScanClone Favorite" folder; a missing or empty album folder gives an
        // empty list, in listFiles order.
        File[] files = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/" + "ScanClone Favorite" + "/" + albumName).listFiles();
        List<Image> imagesList = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File f : files) {
                Image a = new Image();

                a.setFileLocation(f.getAbsolutePath());
                a.setFileName(f.getName());

                imagesList.add(a);
            }
        }
        return imagesList;
    }

    private void showInputDialogForPdf(final AlbumAdapter.Callback<String> callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter the PDF file name");

        final EditText input = new EditText(this);
        builder.setView(input);
        // Prefilled with the album name, so accepting without edits names the PDF after the album.
        input.setText(albumName);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = input.getText().toString();
                // The callback runs only on OK, so cancelling the name dialog shares nothing.
                callback.onSuccess(text);

            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        // Only preloads: unlike the closing screen, a loaded ad is stored here and shown later by
        // initAd.
        InterstitialAd.load(this,getResources().getString(R.string.app_closing_ad_value), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * Called once per share action; since loadAd runs only in onCreate and a shown ad clears the
     * reference, each activity instance shows at most one interstitial.
     */
    private void initAd(){
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(FavShareProgressActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

}
