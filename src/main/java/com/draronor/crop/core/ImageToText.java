/*
 * Runs Google Mobile Vision text recognition on the first bitmap held by the CropImageCache
 * instance. It shows that picture with the recognised text in an editable field. On start it
 * checks for an active network: with one it runs recognition at once, and without one it shows a
 * dialog whose OK button closes the screen. The rotate button turns the current bitmap a quarter
 * turn and recognises it again, and the copy button puts the field's text on the clipboard.
 * Pressing back finishes the screen and then starts loading an interstitial ad.
 */
package com.draronor.crop.core;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

public class ImageToText extends AppCompatActivity {

  Bitmap imageBitmap;
  ImageView imageView;
  EditText textView;
  ImageButton imageButton;
  Button button;
  /**
   * Holds the rotation; it is rebuilt before each turn so that every click adds exactly 90
   * degrees.
   */
  Matrix mat = new Matrix();
  private InterstitialAd mInterstitialAd;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_to_text);
    getSupportActionBar().hide();
    textView = findViewById(R.id.ocrText);
    imageView = findViewById(R.id.ocrImage);
    imageButton = findViewById(R.id.imageRotate);
    button = findViewById(R.id.copyText);
    imageBitmap = CropImageCache.getInstance().getFirstBitmap();
    ConnectivityManager cm =
            (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // The device counts as online only when an active network exists and is both connected and
    // available; a null network means none is active.
    boolean isConnected = activeNetwork != null &&
            activeNetwork.isConnected() && activeNetwork.isAvailable();
    if (isConnected) {
      getTextFromImage(imageBitmap);
    }else{
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("");
      // Inflated with a null parent because the dialog supplies its own container.
      View viewInflated = getLayoutInflater().inflate(R.layout.internet_dialog, null);
      builder.setView(viewInflated);

      TextView textView1 = viewInflated.findViewById(R.id.alert);
      ImageView imageView1 = viewInflated.findViewById(R.id.alertImage);
      imageView1.setImageResource(R.drawable.ic_nosignal);
      textView1.setText("No Internet connection. Make sure \nthat Wi-Fi or Mobile data is turned on,\nthen try again.");

      builder.setPositiveButton("OK", (dialog, which) -> {
        finish();
      });
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
    }
    imageButton.setOnClickListener(v -> {
      // A fresh matrix keeps each click to one turn; reusing the old one with postRotate would
      // stack another 90 degrees each time, giving 180 on the second click. The rotated copy swaps
      // its sides, so 400x300 becomes 300x400, and four clicks bring the image back upright.
      mat = new Matrix();
      mat.postRotate(90f);
      imageBitmap = Bitmap.createBitmap(imageBitmap,0,0,imageBitmap.getWidth(),imageBitmap.getHeight(),mat,true);
      // Recognition runs on the rotated copy, which also replaces the image on screen.
      getTextFromImage(imageBitmap);
    });
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Copies the field's current content, so any edits the user made go to the clipboard too.
        String val = textView.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("TextView", val);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(ImageToText.this,"Copied the click board",Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Builds a recognizer on each call and releases it at the end of either branch. Each block is
   * followed by a newline, so blocks reading A and B give A, newline, B, newline. When the
   * recognizer is not operational, only a toast appears and the shown image and text stay as they
   * were.
   */
  public void getTextFromImage(Bitmap bitmap){
    TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
    if(!textRecognizer.isOperational()){
      Toast.makeText(getApplicationContext(),"Could not get the text",Toast.LENGTH_LONG).show();
    }else{
      Frame frame = new Frame.Builder().setBitmap(bitmap).build();
      SparseArray<TextBlock> textBlockSparseArray = textRecognizer.detect(frame);
      StringBuilder stringBuilder = new StringBuilder();
      for(int i = 0;i<textBlockSparseArray.size();i++){
        TextBlock textBlock = textBlockSparseArray.valueAt(i);
        stringBuilder.append(textBlock.getValue());
        stringBuilder.append("\n");
      }
      imageView.setImageBitmap(bitmap);
      textView.setText(stringBuilder.toString());
    }
    textRecognizer.release();
  }
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // super.onBackPressed runs first, so the ad starts loading while the screen is already
    // finishing; the callback only stores the loaded ad, or clears the field on failure.
    loadAd();
  }


  private void loadAd(){
    AdRequest adRequest = new AdRequest.Builder().build();

    InterstitialAd.load(this,getResources().getString(R.string.app_closing_ad_value), adRequest,
            new InterstitialAdLoadCallback() {
              @Override
              public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
              }

              @Override
              public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                mInterstitialAd = null;
              }
            });

  }
}
