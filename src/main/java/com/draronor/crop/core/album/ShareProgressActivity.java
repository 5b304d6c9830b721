/*
 * Shows a progress screen with a banner ad and asks at once how the album named by the AlbumName
 * extra should be shared. Choosing images starts SharePDFasyncTask directly. Choosing PDF first
 * asks for a file name, which defaults to the album name, and then starts the task. Either way the
 * task gets finish as its completion callback, so the screen closes when sharing ends; the button
 * closes it sooner.
 */
package com.draronor.crop.core.album;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.crop.core.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Progress screen while an album of the main folder is shared as images or as a PDF, through
 * SharePDFasyncTask.
 */
public class ShareProgressActivity extends AppCompatActivity {
    private String option;
    private String albumName;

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
        albumName = getIntent().getStringExtra("AlbumName");

        AdView adView = findViewById(R.id.shareImageAdview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        showOptionDialog();
    }

    private void showOptionDialog() {
        String options[] = {"Share as Image(s)", "Share as a PDF"};
        // The dialog preselects index 0, so option starts at the same value and OK works without a
        // tap.
        option = options[0];

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose the options");
        builder.setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                option = options[item];
            }
        });
        // Cancel only closes the dialog; the progress screen stays until its button is pressed.
        builder.setNegativeButton("CANCEL", null);

        builder.setPositiveButton("OK", (dialog, which) -> {
            // option is compared with the same strings the array holds, so a new label must be
            // changed in both places.
            if (option.equals("Share as Image(s)")) {
                new SharePDFasyncTask(albumName, this, option, null, this::finish).execute();
            } else if (option.equals("Share as a PDF")) {
                showInputDialogForPdf(pdfName ->
                        new SharePDFasyncTask(albumName, this, option, pdfName, this::finish).execute());
            }
        });

        builder.show();
    }

    /**
     * The callback fires only on OK and receives the field's text as typed; cancel starts nothing.
     */
    private void showInputDialogForPdf(final AlbumAdapter.Callback<String> callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter the PDF file name");

        final EditText input = new EditText(this);
        builder.setView(input);
        // The album name is the default PDF name.
        input.setText(albumName);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onSuccess(input.getText().toString());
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
}
