/*
 * Drives the app under Robolectric as a user would, starting every test from the entry screen's
 * button so the editor and grid fields are set afresh before each test. Each test taps the
 * editor's views and checks what a user would see: views, toasts, dialogs, started activities and
 * broadcasts. A photo travels through a chain of activity results, from the editor to the crop
 * screen to the content picker and back. Robolectric only records started activities and does not
 * answer them, so choosePhoto replays each result by hand. JUnit builds a new instance per test,
 * so no state carries between tests.
 */
package elmevik.com.ptiflexbanners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The app's jobs, run from the entry screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    private EditoreActiviy editor;
    private RecyclerView grid;

    /**
     * Runs before every test. The entry screen must start EditoreActiviy, and the editor is built
     * from that very intent so that anything the entry screen puts in it reaches the editor.
     */
    @Before
    public void entryScreenButtonOpensTheEditor() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.imageviewbuttonID).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditoreActiviy.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume, so the editor's views exist before findViewById.
        editor = Robolectric.buildActivity(EditoreActiviy.class, next).setup().get();
        grid = editor.findViewById(R.id.recycler_view_sticker);
    }

    @Test
    public void editorOpensWithoutTitleBarWithAdsAndEightFramesInFourColumns() {
        assertNull(editor.getSupportActionBar());
        // The ad view gets a background only once loadAd has run, so a non-null background shows
        // that the editor asked for a banner.
        assertNotNull(editor.findViewById(R.id.adView).getBackground());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    @Test
    public void aCroppedPictureFillsThePhotoViewAndACropErrorLeavesItEmpty() throws Exception {
        // A text file can't be decoded as a picture, so the crop screen finishes with the error
        // code and the photo view must stay empty.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, choosePhoto(File.createTempFile("empty", ".txt", editor.getCacheDir())));
        assertNull(photo().getDrawable());

        assertEquals(Activity.RESULT_OK, choosePhoto(bluePicture()));
        assertNotNull(photo().getDrawable());
    }

    @Test
    public void aFingerMovesThePhotoUnderTheFrameAndStickerLayers() {
        View saved = editor.findViewById(R.id.testid);
        // DOWN at (100, 100) then MOVE to (130, 140) must shift the photo by 30 and 40 pixels; the
        // 0.5 tolerance absorbs float rounding.
        saved.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        saved.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 130, 140, 0));
        assertEquals(30, photo().getTranslationX(), 0.5);
        assertEquals(40, photo().getTranslationY(), 0.5);
    }

    @Test
    public void aTappedFrameSetsTheOverlayAndTheFramesButtonTogglesTheGrid() {
        tapGridItem(0);
        assertNotNull(((ImageView) editor.findViewById(R.id.ImageFrames)).getDrawable());

        // Showing the stickers first proves that the frames button brings back the eight frames
        // rather than only toggling whatever the grid holds.
        click(R.id.sticker_image_view);
        click(R.id.imageViewFrames);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(8, grid.getAdapter().getItemCount());
        click(R.id.imageViewFrames);
        assertEquals(View.INVISIBLE, grid.getVisibility());
    }

    @Test
    public void stickerButtonTogglesTheGridAndATappedStickerLandsOverThePhoto() {
        // One press fills the grid with the sixteen stickers but leaves it invisible and toasts a
        // hint; the second press shows it.
        click(R.id.sticker_image_view);
        assertEquals("Please press again to hide", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertEquals(16, grid.getAdapter().getItemCount());
        click(R.id.sticker_image_view);
        assertEquals(View.VISIBLE, grid.getVisibility());

        // A tapped sticker is placed in the middle of the sticker view, so the centre is covered
        // only after the tap.
        assertFalse(stickerAtCentre());
        tapGridItem(0);
        assertTrue(stickerAtCentre());
    }

    @Test
    public void textDialogYesThenAColourAddsTheTextInThatColourAndNoAddsNothing() {
        Dialog dialog = openTextDialog();
        dialog.findViewById(R.id.button_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(stickerAtCentre());

        dialog = openTextDialog();
        dialog.findViewById(R.id.button_yes).performClick();
        assertFalse(dialog.isShowing());
        // Yes closes the text dialog and opens a colour picker, now the latest dialog; the first
        // child of android.R.id.content is the picker's own layout. No slider is moved, so the
        // colour chosen is the one the editor opened the picker with.
        ViewGroup picker = (ViewGroup) content(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
        picker.getChildAt(picker.getChildCount() - 1).performClick(); // its select button
        assertTrue(stickerAtCentre());
        View stickers = editor.findViewById(R.id.sticker_view);
        // The sticker view is drawn into a bitmap and its middle row scanned. The exact colour
        // rgb(23, 45, 78) must appear there, which only solid glyph pixels, not anti-aliased
        // edges, give.
        Bitmap drawn = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(drawn));
        int[] row = new int[drawn.getWidth()]; // through the middle of the text
        drawn.getPixels(row, 0, row.length, 0, drawn.getHeight() / 2, row.length, 1);
        assertTrue(java.util.Arrays.stream(row).anyMatch(p -> p == Color.rgb(23, 45, 78)));
    }

    @Test
    public void savingWithNoPhotoAsksForOneAndWritesNothing() {
        for (int i = 0; i < 2; i++) { // through the interstitial, then without it
            // Without the reset, the toast from the first pass would still be the latest and the
            // second check would pass without a new toast.
            ShadowToast.reset();
            click(R.id.image_view_save_button);
            assertEquals("Please choose your image first", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty()); // no media scan of a file
    }

    @Test
    public void savingWritesPhotoAndFrameAsAJpegAndOpensTheGallery() throws Exception {
        choosePhoto(bluePicture());
        tapGridItem(0); // the red frame
        click(R.id.image_view_save_button); // through the interstitial
        // The pass through the interstitial must show no toast and must open the image gallery's
        // content URI.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(editor).getNextStartedActivity().getData());

        click(R.id.image_view_save_button);
        assertEquals("Saved succesfully", ShadowToast.getTextOfLatestToast());
        // Index 1 is the scan from this save; one broadcast was already sent before it.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        Bitmap jpeg = BitmapFactory.decodeFile(scan.getData().getPath());
        // The blue photo must fill the middle of the saved picture and the frame must make the
        // column at x = 3 red. JPEG is lossy, hence the > 200 checks instead of exact colours.
        assertTrue(Color.blue(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)) > 200);
        assertTrue(Color.red(jpeg.getPixel(3, jpeg.getHeight() / 2)) > 200);
        assertFalse(scan.getData().getPath().contains(":"));

        // External storage now points at a directory that doesn't exist, so this save must fail,
        // and the broadcast count must stay at 2 because no scan is sent for it.
        ShadowEnvironment.setExternalStorageDirectory(new File(editor.getCacheDir(), "gone").toPath());
        click(R.id.image_view_save_button);
        assertEquals("Saving failed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(editor.getApplication()).getBroadcastIntents().size()); // no scan
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private ImageView photo() {
        return editor.findViewById(R.id.image_view_gallary);
    }

    /** Picks the file on the crop screen, crops it and hands the crop screen's result back. */
    private int choosePhoto(File file) {
        click(R.id.image_View_gallery_button);
        // The editor started the crop screen for a result; its intent carries the request code
        // that receiveResult must send back.
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The crop screen in turn asked for a picture, and the file's URI is handed back as the
        // user's choice.
        IntentForResult pick = shadowOf(cropScreen).getNextStartedActivityForResult();
        shadowOf(cropScreen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // An unreadable picture finishes the crop screen at once, so Crop is pressed only while it
        // is still open. Child 1 of its layout is the Crop button, after the crop view.
        if (!cropScreen.isFinishing()) {
            ((ViewGroup) content(cropScreen.findViewById(android.R.id.content))).getChildAt(1).performClick();
        }
        int result = shadowOf(cropScreen).getResultCode();
        // The crop screen's result code and intent reach the editor as if Android had returned
        // them.
        shadowOf(editor).receiveResult(crop.intent, result, shadowOf(cropScreen).getResultIntent());
        return result;
    }

    private static View content(View parent) {
        // The first child of android.R.id.content is the view that was passed to setContentView.
        return ((ViewGroup) parent).getChildAt(0);
    }

    private File bluePicture() throws Exception {
        // A solid blue 40 x 30 picture saved as PNG, which is lossless, so the colour reaches the
        // crop screen unchanged.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = File.createTempFile("picked", ".png", editor.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void tapGridItem(int position) {
        // Runs pending main-thread work so the grid has laid out and bound its rows; before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Dialog openTextDialog() {
        click(R.id.edit_text_frame);
        // The dialog that the click just showed; text is set so that Yes has something to add.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_dialog)).setText("Hello");
        return dialog;
    }

    private boolean stickerAtCentre() {
        View stickers = editor.findViewById(R.id.sticker_view);
        // dispatchTouchEvent returns whether the sticker view consumed a DOWN at its centre, which
        // the tests read as a sticker covering that point.
        return stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                stickers.getWidth() / 2f, stickers.getHeight() / 2f, 0));
    }
}
