// Stand-in (cropper library), the crop screen: asks for a picture, shows it and, on Crop, returns the
// cropped picture's file in the cache; an unreadable picture returns the error code and exception.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only the content picker is asked; the library's chooser can also offer the camera.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + data.getData());
            }
            cropImageView = new CropImageView(this, bitmap, getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES) != null);
            // A button below the picture takes the place of the library's Crop action in the app
            // bar.
            Button crop = new Button(this);
            crop.setText("Crop");
            crop.setOnClickListener(v -> crop());
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(cropImageView, new LinearLayout.LayoutParams(-1, 0, 1));
            layout.addView(crop);
            setContentView(layout);
        } catch (Exception e) {
            fail(e);
        }
    }

    private void crop() {
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, Uri.fromFile(file)));
            finish();
        } catch (IOException e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
