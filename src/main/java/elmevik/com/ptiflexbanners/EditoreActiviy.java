/*
 * Runs the banner editor screen: the user crops a photo into a touch-driven image view, lays a
 * frame over it, adds image stickers and colored text stickers to a sticker view, then saves the
 * composed layout as a JPEG. One grid RecyclerView is shared by the sticker and frame buttons, and
 * each button swaps in its own adapter built from a fresh list of drawable ids. Saving goes
 * through an interstitial ad when one has loaded, and the capture then runs when that ad closes;
 * otherwise it runs at once. In both paths takeScreenshort writes the file, refreshGallery asks
 * the media scanner to index it, and gallery opens the device's image browser.
 */
package elmevik.com.ptiflexbanners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;
import com.pes.androidmaterialcolorpickerdialog.ColorPickerCallback;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.thuytrinh.android.collageviews.MultiTouchListener;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EditoreActiviy extends AppCompatActivity {

    /**
     * Request code sent with the pick intent in pickimageGallery; the crop flow returns under the
     * cropper library's own code instead.
     */
    private static final int PICK_IMAGE = 100;
    Uri imageUri;

    String mShare = "share here";

    private ImageView mImageViewSticker;
    private ImageView mImageViewSaveButton;//for saving all
    private ImageView mImageGalleryButton;//for choosing image
    private ImageView mImageViewGallery;
    private ImageView mImageButtonFrame;
    private ImageView mImageFrames;
    private TextView mTviewEditText;
    private ImageView mEditTextFrame;
    private ImageView mButtonCustomdialog;
    private TextView mTextviewInput;
    /**
     * Text of the most recent text sticker, read from the dialog when a color is chosen.
     */
    private String mText;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Single grid shared by the sticker and frame buttons; whichever button was pressed last
     * decides which adapter it shows.
     */
    private RecyclerView recyclerView;
    Intent mSIntent;


    /**
     * Holds every image sticker and text sticker added from the grid and from the text dialog.
     */
    StickerView mSticker;
    /**
     * Most recently created text sticker; replaced each time a color is chosen.
     */
    TextSticker sticker;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_editore_activiy);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        // The interstitial is loaded up front so that the save button can check isLoaded when
        // pressed.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // When the save button showed the ad, the save happens here after the user closes
                // it, with the same empty-photo check as the direct path.
                if (mImageViewGallery.getDrawable()==null){
                    Toast.makeText(EditoreActiviy.this, "Please choose your image first", Toast.LENGTH_SHORT).show();
                }else {
                    String path = takeScreenshort();
                    // A null path means takeScreenshort already showed its failure toast, so no
                    // scan or gallery launch follows.
                    if (path == null) return;
                    refreshGallery(path,getApplicationContext());
                    gallery();

                }
            }
        });


        mSticker = findViewById(R.id.sticker_view);

        mImageViewSticker = findViewById(R.id.sticker_image_view);
        mImageViewSaveButton = findViewById(R.id.image_view_save_button);
        mImageGalleryButton = findViewById(R.id.image_View_gallery_button);
        mImageViewGallery = findViewById(R.id.image_view_gallary);
        mImageButtonFrame = findViewById(R.id.imageViewFrames);
        mImageFrames = findViewById(R.id.ImageFrames);
        mEditTextFrame = findViewById(R.id.edit_text_frame);




        // Attaches multi-touch gesture handling to the photo view so the cropped image can be
        // positioned inside the layout.
        mImageViewGallery.setOnTouchListener(new MultiTouchListener());

        // One picker instance is reused by every text dialog; the three numbers are its starting
        // red, green and blue.
        final ColorPicker cp = new ColorPicker(this, 23, 45, 78);




        recyclerView = findViewById(R.id.recycler_view_sticker);
        // Four columns: the 16 stickers fill four rows and the 8 frames fill two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),4);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Frame adapter that the grid shows before either button is pressed.
        final EditorAdapter editorAdapter = new EditorAdapter(getlistframe(), new EditorAdapter.OnItemCLickListener() {
            @Override
            public void onItemClick(Modle modle) {

                // The chosen drawable replaces the frame shown before, so only one frame is
                // visible at a time.
                mImageFrames.setImageDrawable(getResources().getDrawable(modle.getImageId()));
            }
        });


        // Text stickers take three steps: this dialog asks for the text, Yes opens the color
        // picker, and the chosen color creates the sticker.
        mEditTextFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditoreActiviy.this);
                View view = getLayoutInflater().inflate(R.layout.custom_dialog_box, null);
                final TextView textViewTitle = view.findViewById(R.id.textView_title);
                final EditText mEditText = view.findViewById(R.id.edittext_dialog);
                final Button buttonYes = view.findViewById(R.id.button_yes);
                final Button buttonNo = view.findViewById(R.id.button_no);
                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                // A transparent window background leaves only the inflated layout visible, without
                // the default dialog box behind it.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                buttonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No closes the dialog and adds nothing.
                        alertDialog.cancel();
                    }
                });

                buttonYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cp.show();



                        // The callback is replaced on every Yes, so each sticker uses the text of
                        // the dialog that opened the picker this time.
                        cp.setCallback(new ColorPickerCallback() {
                            @Override
                            public void onColorChosen(int color) {
                                sticker = new TextSticker(getApplicationContext());
                                sticker.setTextColor(color);
                                // The EditText is read after its dialog was dismissed; the
                                // captured reference still holds the typed text, and empty text
                                // still produces a sticker.
                                mText = mEditText.getText().toString();

                                sticker.setText(mEditText.getText().toString());
                                sticker.resizeText();
                                sticker.setMaxTextSize(40);


                                // Each chosen color adds a new sticker; earlier ones stay on the
                                // view.
                                mSticker.addSticker(sticker);

                                cp.dismiss();



                            }
                        });


                        // The text dialog closes at once while the color picker stays open.
                        alertDialog.dismiss();


                    }
                });
            }
        });
        recyclerView.setAdapter(editorAdapter);


        mImageViewSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Toggles the grid: visible becomes invisible and invisible becomes visible,
                 // while a GONE grid is left as it is; the toast appears when hiding.
                 if(recyclerView.getVisibility()==View.VISIBLE){
                     Toast.makeText(EditoreActiviy.this, "Please press again to hide", Toast.LENGTH_SHORT).show();
                     recyclerView.setVisibility(View.INVISIBLE);

                 }else if (recyclerView.getVisibility()==View.INVISIBLE){
                     recyclerView.setVisibility(View.VISIBLE);

                 }

                // The sticker adapter is rebuilt and attached on every press, even when the grid
                // was just hidden, so the next time it is shown it lists stickers.
                EditorAdapter stickerAdapter = new EditorAdapter(getlist(), new EditorAdapter.OnItemCLickListener() {
                    @Override
                    public void onItemClick(Modle modle) {
                        // Wraps the chosen drawable and adds it to the sticker view; picking the
                        // same item twice adds two stickers.
                        BitmapStickerIcon bitmapStickerIcon =new BitmapStickerIcon(getResources().getDrawable(modle.getImageId()), 17);
                        mSticker.addSticker(bitmapStickerIcon);







                    }
                });
                recyclerView.setAdapter(stickerAdapter);
            }
        });

        mImageButtonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the sticker button, except the toast appears when the grid
                // becomes visible.
                if (recyclerView.getVisibility()==View.INVISIBLE){
                    Toast.makeText(EditoreActiviy.this, "Please press again to hide", Toast.LENGTH_SHORT).show();
                    recyclerView.setVisibility(View.VISIBLE);

                }else  if(recyclerView.getVisibility()==View.VISIBLE){
                    recyclerView.setVisibility(View.INVISIBLE);
                }

                // Rebuilt on every press so the grid switches back to frames after showing
                // stickers.
                EditorAdapter frameAdapter = new EditorAdapter(getlistframe(), new EditorAdapter.OnItemCLickListener() {
                    @Override
                    public void onItemClick(Modle modle) {
                        mImageFrames.setImageDrawable(getResources().getDrawable(modle.getImageId()));         }
                });
                recyclerView.setAdapter(frameAdapter);
            }
        });









        mImageGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cropper with guidelines on; its result comes back in onActivityResult
                // under the library's request code.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(EditoreActiviy.this);
            }
        });

        mImageViewSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a loaded ad, saving waits for onAdClosed; otherwise the same save runs here
                // and also reports success.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // With no photo loaded there is nothing to save, so only a toast is shown.
                    if (mImageViewGallery.getDrawable() == null){
                        Toast.makeText(EditoreActiviy.this, "Please choose your image first", Toast.LENGTH_SHORT).show();
                    }else {
                        String path = takeScreenshort();
                        if (path == null) return;
                        refreshGallery(path,getApplicationContext());
                        gallery();
                        Toast.makeText(EditoreActiviy.this, "Saved succesfully", Toast.LENGTH_SHORT).show();

                    }
                }



            }
        });

    }

    /**
     * Makes sure /Images/ exists, then captures the testid view to a timestamped JPEG. Returns its
     * path, or null after a "Saving failed" toast when the file could not be written.
     */
    private String takeScreenshort() {
        try {
            // Folder directly under the external storage root; mkdir creates only this last level.
            String mpath = Environment.getExternalStorageDirectory().toString() +"/Images/";
                File mediaStorageDir = new File(mpath);
                if (!mediaStorageDir.isDirectory()) {
                    mediaStorageDir.mkdir();
                    Log.i("ChooseFrame", "takeScreenshort: Making Dir");
                }
                if (mediaStorageDir.isDirectory()) {
                    Log.i("ChooserFrame", "takeScreenshort: Dir Exists");
                }


            }catch (Exception e) {
            // A failure here is only logged; if the folder is still missing, the write below fails
            // and the method returns null.
            Log.i("ChooserFrame", "takeScreenshort: " + e);

            }
            Calendar c = Calendar.getInstance();
            // The timestamp has one-second resolution, so two saves within the same second build
            // the same name and the later file overwrites the earlier one.
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault()).format(c.getTime());
            String mPath = Environment.getExternalStorageDirectory().toString() + "/Images/APML" + formattedDate + "screenshot_1.jpg";
            try {
                // create bitmap screen capture
                View v1 = findViewById(R.id.testid);
                // The drawing cache must be on to obtain the view's rendered bitmap, and the
                // bitmap is taken from it before the cache is turned off again.
                v1.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                v1.setDrawingCacheEnabled(false);

                File imageFile = new File(mPath);

                // Try-with-resources closes the stream even when compress throws.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    // 100 is the highest JPEG quality, trading file size for detail.
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                }

            } catch (Throwable e) {
                // Several errors may come out with file handling
                e.printStackTrace();
                // Catching Throwable also covers a null testid view and an out-of-memory error
                // while copying the bitmap; null tells both callers to skip the scan and gallery
                // steps.
                Toast.makeText(this, "Saving failed", Toast.LENGTH_SHORT).show();
                return null;

            }

        // Reached only after the JPEG was written.
        return mPath;


        }

    private void openScreenshot(File imageFile) {
        // Opens the given file in any app that handles image types, through a file URI.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    private void gallery() {
        // Opens the device's browser of external images, where the new file appears once it has
        // been scanned.
        Intent intent = new Intent(Intent.ACTION_VIEW,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivity(intent);
    }
    /**
     * Broadcasts a scan request for the file at path so that media galleries list it; it is
     * static, so the caller passes the context.
     */
    static void refreshGallery (String path,Context context){
        Intent mediaSacnIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contenturi = Uri.fromFile(file);

        mediaSacnIntent.setData(contenturi);
        context.sendBroadcast(mediaSacnIntent);

    }

    private void pickimageGallery() {

        // Picks from internal-storage images; the result would come back under PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        startActivityForResult(intent,PICK_IMAGE);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the cropper's result is handled; a canceled crop leaves the current photo
        // unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK){
                Uri resultUri = result.getUri();
               // Setting an image here is what lets both save paths pass their empty-photo check.
               mImageViewGallery.setImageURI(resultUri);
            }else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                Exception error = result.getError();
                // The cropper reports its error object only with this result code, so getError is
                // read only on this branch.
                Toast.makeText(this, "Cropping failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds a new list of 16 sticker ids on each call; list order is grid order.
     */
    public List<Modle> getlist(){
        List<Modle> cordinates = new ArrayList<Modle>();
        Modle a = new Modle(R.drawable.sone); cordinates.add(a);
        Modle b = new Modle(R.drawable.stwo); cordinates.add(b);
        Modle c = new Modle(R.drawable.sthree); cordinates.add(c);
        Modle d = new Modle(R.drawable.sfour); cordinates.add(d);
        Modle e = new Modle(R.drawable.sfive); cordinates.add(e);
        Modle f = new Modle(R.drawable.ssix); cordinates.add(f);
        Modle g = new Modle(R.drawable.sseven); cordinates.add(g);
        Modle h = new Modle(R.drawable.seight); cordinates.add(h);
        Modle i = new Modle(R.drawable.snine); cordinates.add(i);
        Modle j = new Modle(R.drawable.sten); cordinates.add(j);
        Modle k = new Modle(R.drawable.sticker_one); cordinates.add(k);
        Modle l = new Modle(R.drawable.sticker_two); cordinates.add(l);
        Modle m = new Modle(R.drawable.sticker_three); cordinates.add(m);
        Modle n = new Modle(R.drawable.sticker_four); cordinates.add(n);
        Modle o = new Modle(R.drawable.sticker_eleven); cordinates.add(o);
        Modle t = new Modle(R.drawable.sticker_thirteen); cordinates.add(t);

        return cordinates;

    }
    /**
     * Builds a new list of 8 frame ids on each call, in grid order.
     */
    public List<Modle> getlistframe() {
        List<Modle> cordinates = new ArrayList<Modle>();
        Modle a = new Modle(R.drawable.fram_one);  cordinates.add(a);
        Modle b = new Modle(R.drawable.fram_two);  cordinates.add(b);
        Modle c = new Modle(R.drawable.fram_three);  cordinates.add(c);
        Modle d = new Modle(R.drawable.fram_four);  cordinates.add(d);
        Modle e = new Modle(R.drawable.fram_five);  cordinates.add(e);
        Modle f = new Modle(R.drawable.fram_six);  cordinates.add(f);
        Modle g = new Modle(R.drawable.fram_seven);  cordinates.add(g);
        Modle h = new Modle(R.drawable.fram_eight);  cordinates.add(h);
        return cordinates;

    }


}
