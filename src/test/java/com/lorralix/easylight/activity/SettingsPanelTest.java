/*
 * Exercises settings panel functions on a connected MainActivity with native graphics, so pictures
 * and QR codes drawn by the app can be read back pixel by pixel. DeviceCamera replaces
 * android.hardware.Camera in every test through @Config, and the photo test registers ImageStore
 * as the media provider. Their static switches let a test make the camera busy, flashless or
 * limited in size, or make the store full, and tearDown puts them back. Screens the app starts for
 * a result are run by hand: the test reads the started intent from the shadow, builds that
 * activity, and passes its result back with receiveResult.
 */
package com.lorralix.easylight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.camera.CameraActivity;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.crop.CropImageActivity;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.net.UdpClient;
import com.lorralix.easylight.util.PreferenceUtils;
import com.lorralix.easylight.util.UtilsPreferences;
import com.lorralix.easylight.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 12's settings that stay on the phone or talk to the box over TCP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SettingsPanelTest.DeviceCamera.class)
public class SettingsPanelTest {

    /**
     * The device's camera, taking the picture the test gives it a moment later. Like a device, it
     * may be held by another app, lists its own picture sizes and flash, and refuses a second
     * picture while one is on its way, or parameters it does not list.
     */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * JPEG bytes handed to the next picture callback; the test sets them before a capture.
         */
        static byte[] picture;
        /**
         * When true, open() throws instead of returning a camera.
         */
        static boolean busy;
        /**
         * When false, the parameters list no flash modes at all.
         */
        static boolean flash = true;
        /**
         * A comma-separated WIDTHxHEIGHT list that replaces the picture sizes on offer; null keeps
         * the defaults.
         */
        static String sizes;
        /**
         * Held per camera instance: true from takePicture until that call's callback has run.
         */
        private boolean taking;

        @Implementation
        protected static Camera open() {
            if (busy) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open();
        }

        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // getSupportedPictureSizes parses this key, so the app sees only these sizes.
            if (sizes != null) {
                parameters.set("picture-size-values", sizes);
            }
            // With both keys removed, getSupportedFlashModes and getFlashMode both return null.
            if (!flash) {
                parameters.remove("flash-mode-values");
                parameters.remove("flash-mode");
            }
            return parameters;
        }

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            List<String> modes = parameters.getSupportedFlashModes();
            // && binds tighter than ||, so this throws in two cases. The first is when sizes are
            // listed and the chosen one is not among them. The second is when a flash mode is set
            // that is not listed, or when no modes are listed; for example, with flash off,
            // setting FLASH_MODE_ON throws.
            if (sizes != null && !parameters.getSupportedPictureSizes().contains(parameters.getPictureSize())
                    || parameters.getFlashMode() != null && (modes == null || !modes.contains(parameters.getFlashMode()))) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // A second call before the posted callback has run fails.
            if (taking) {
                throw new RuntimeException("takePicture failed");
            }
            taking = true;
            // Delivery is posted to the main looper, so the picture arrives only when the test
            // lets the looper run. Only the jpeg callback is called, and it gets a null camera.
            new Handler(Looper.getMainLooper()).post(() -> {
                taking = false;
                jpeg.onPictureTaken(picture, null);
            });
        }
    }

    /** The device's image store, where the crop screen saves its picture, unless it is full. */
    public static class ImageStore extends ContentProvider {
        /**
         * When true, insert returns null, so a caller gets no URI to write to.
         */
        static boolean full;

        @Override
        public boolean onCreate() {
            return true;
        }

        private File file(Uri uri) {
            // Each content URI maps to a cache file named after its last segment, so insert and
            // openFile agree on where the bytes go.
            return new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends System.nanoTime() as a new last segment, so each insert gets its own file.
            return full ? null : Uri.withAppendedPath(uri, String.valueOf(System.nanoTime()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns strings such as "w" or "rw" into open flags; "w" creates and
            // truncates the file.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries find nothing; delete reports no rows and update reports one row, whatever is
            // passed.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }

    private AppHarness box;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        box = new AppHarness();
        // Starts the app already connected to the box and opens the settings panel.
        main = box.startConnected().get();
        main.findViewById(R.id.settingImageButton).performClick();
        AppHarness.idleUntil(() -> true, 0);
    }

    @After
    public void tearDown() throws Exception {
        // Resets the camera and store switches so later tests get a free camera with flash, the
        // default sizes, and a store with room; picture is left as it is.
        DeviceCamera.busy = ImageStore.full = false;
        DeviceCamera.flash = true;
        DeviceCamera.sizes = null;
        box.close();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        AppHarness.idleUntil(() -> true, 0);
    }

    @Test
    public void roomSetupRenamesLiveTogglesTypesAndLearnsARoom() {
        click(R.id.setting_room);
        // Room setup replaces the Wi-Fi button with the room layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_room_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setting_wifi).getVisibility());
        // Edit mode enables the name fields. A typed name shows on the room panel at once but
        // reaches UtilsPreferences.room_text only on save.
        click(R.id.setting_room_edit);
        EditText bedroom = (EditText) main.findViewById(R.id.setting_room_bedroom_text);
        assertTrue(bedroom.isEnabled());
        bedroom.setText("Den");
        AppHarness.idleUntil(() -> true, 0);
        assertEquals("Den", RoomFragment.room_text[0].getText().toString());

        // Without RGB the bedroom shows its remaining types on the room panel.
        SettingFragment.room_rgb_choose_icon[0].performClick();
        // Index 0 is the bedroom, and 0 means RGB is no longer chosen for it.
        assertEquals(0, UtilsPreferences.room_rgb_choose_status[0]);
        assertEquals(View.VISIBLE, RoomFragment.room_wgc_choose_choose[0].getVisibility());
        assertEquals(View.GONE, RoomFragment.room_rgb_choose_choose[0].getVisibility());

        // Learn mode sends DATA_LEARN with an empty mask; a tapped room then sends DATA_LEARN_ROOM
        // to its own bit, 0x04 for the kitchen.
        click(R.id.setting_room_learn);
        box.expect(0, Constant.DATA_LEARN);
        click(R.id.setting_room_kitchen_img);
        box.expect(0x04, Constant.DATA_LEARN_ROOM);
        click(R.id.setting_room_save);
        assertEquals("Den", UtilsPreferences.room_text[0]);
        // Back closes room setup and shows the Wi-Fi button again.
        click(R.id.setting_room_back);
        assertEquals(View.GONE, main.findViewById(R.id.setting_room_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_wifi).getVisibility());
    }

    private static void touch(Activity activity, int id) {
        // Sends only an ACTION_DOWN at (1, 1), with times 0 and no meta state, and no matching up
        // event.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Saves the crop screen opened with this intent, and returns its result. */
    private static Intent crop(Intent started) {
        // setup() takes the crop screen through create, start and resume before Save is pressed.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, started).setup().get();
        crop.findViewById(R.id.save).performClick();
        return shadowOf(crop).getResultIntent();
    }

    private int roomColour(int room) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) SettingFragment.setting_room_room_img[room]).getDrawable()).getBitmap();
        // Samples the centre pixel of the bitmap that the room's setting image shows.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void roomPhotoFromGalleryOrCameraGoesThroughTheCropScreenToBothPanels() throws Exception {
        // Content URIs under the media authority now go to ImageStore, where the crop screen
        // writes its output.
        Robolectric.setupContentProvider(ImageStore.class, MediaStore.AUTHORITY);
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        click(R.id.setting_room);
        click(R.id.setting_room_edit);

        // From the gallery: a blue picture for the garden.
        click(R.id.setting_room_garden_img);
        // In edit mode, tapping a room image starts CameraActivity for a result, and the test
        // builds that screen from the same intent.
        Intent cameraIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        Activity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        touch(camera, R.id.pickImageButton);
        // The blue picture is saved as a PNG file and returned as the pick result through a file
        // URI.
        File picked = new File(main.getCacheDir(), "picked.png");
        Bitmap blue = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // After the pick, the camera screen starts the crop screen. The crop's saved result goes
        // back to the camera screen, which finishes, and its own result is then handed to
        // MainActivity.
        Intent cropIntent = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(cropIntent, Activity.RESULT_OK, crop(cropIntent));
        assertTrue(camera.isFinishing());
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        AppHarness.idleUntil(() -> true, 0);
        // The picture passes through JPEG on its way, so its colour comes back close, not exact.
        assertTrue(Color.blue(roomColour(5)) > 240 && Color.red(roomColour(5)) < 16);
        // The room panel's garden image, also index 5, must show the same picture.
        int onRoomPanel = ((BitmapDrawable) RoomFragment.room_img[5].getDrawable()).getBitmap().getPixel(100, 100);
        assertTrue(Color.blue(onRoomPanel) > 240);
        // Waits up to five seconds for the picture to reach key_room6.png in the app's files; the
        // file name counts rooms from one.
        AppHarness.idleUntil(() -> new File(main.getFilesDir(), "key_room6.png").length() > 0, 5000);

        // From the camera: a red picture for the stairway.
        Bitmap red = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        DeviceCamera.picture = jpeg.toByteArray();
        // Its wider size holds fewer pixels: the 4:3 one is taken whole. A second tap while the
        // picture comes is dropped.
        DeviceCamera.sizes = "1280x960,1600x720";
        click(R.id.setting_room_stairway_img);
        cameraIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        // Both touches land before the looper runs, so the picture callback has not yet fired when
        // the second one comes.
        touch(camera, R.id.captureImageButton);
        touch(camera, R.id.captureImageButton);
        AppHarness.idleUntil(() -> true, 0);
        // 1280x960 holds 1,228,800 pixels and 1600x720 holds 1,152,000. The size set on the camera
        // is read back through the activity's mCamera.
        assertEquals(960, camera(camera).getParameters().getPictureSize().height);
        cropIntent = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(cropIntent, Activity.RESULT_OK, crop(cropIntent));
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        AppHarness.idleUntil(() -> true, 0);
        // Stairway is index 7. After JPEG, red stays near 255 and blue near 0.
        assertTrue(Color.red(roomColour(7)) > 240 && Color.blue(roomColour(7)) < 16);

        // A crop the full image store refuses closes as cancelled, and the garden keeps its picture.
        ImageStore.full = true;
        click(R.id.setting_room_garden_img);
        camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        touch(camera, R.id.pickImageButton);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, shadowOf(camera).getNextStartedActivityForResult().intent).setup().get();
        // With insert returning null, the save has nowhere to write, so the crop screen finishes
        // with RESULT_CANCELED.
        crop.findViewById(R.id.save).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void theCameraScreenClosesWhenTheCameraIsBusyAndItsFlashNeedsOne() throws Exception {
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        click(R.id.setting_room);
        click(R.id.setting_room_edit);
        click(R.id.setting_room_garden_img);
        Intent cameraIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // A busy camera makes open() throw, and the camera screen must finish during setup rather
        // than stay open.
        DeviceCamera.busy = true;
        ActivityController<CameraActivity> busy = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup();
        assertTrue(busy.get().isFinishing());
        // The finished screen is taken through pause, stop and destroy before the camera is freed
        // for the next build.
        busy.pause().stop().destroy();
        DeviceCamera.busy = false;

        Activity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        // With flash listed, the flash button sets FLASH_MODE_ON, which DeviceCamera accepts.
        touch(camera, R.id.flashImageButton);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera(camera).getParameters().getFlashMode());
        // Without flash, the flash button on a fresh camera screen leaves the mode null; setting
        // any mode would have thrown in setParameters.
        DeviceCamera.flash = false;
        camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        touch(camera, R.id.flashImageButton);
        assertEquals(null, camera(camera).getParameters().getFlashMode());
    }

    @Test
    public void deviceSelectRenamesAndReconnectsToTheCheckedBoxesOnly() {
        // Each device entry holds an IP, a MAC and a third field, separated by commas.
        String other = "127.0.0.2,ACCF23A1B2C4,HF-LPB100";
        UdpClient.device_list = new ArrayList<>(Arrays.asList(AppHarness.PEER, other));
        // Both boxes start out checked.
        UdpClient.select_device_list = new ArrayList<>(UdpClient.device_list);
        click(R.id.setting_select);
        ListView list = (ListView) main.findViewById(R.id.setting_select_listview);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("IP:127.0.0.1", ((TextView) first.findViewById(R.id.setting_select_item_ip)).getText().toString());
        assertEquals("MAC:ACCF23A1B2C4", ((TextView) second.findViewById(R.id.setting_select_item_mac)).getText().toString());
        // The name is saved keyed by the first box's MAC, ACCF23A1B2C3.
        first.findViewById(R.id.setting_select_item_edit).performClick();
        ((EditText) first.findViewById(R.id.setting_select_item_name)).setText("Hall lights");
        first.findViewById(R.id.setting_select_item_save).performClick();
        assertEquals("Hall lights", UtilsPreferences.setting_select_item_name.get("ACCF23A1B2C3"));

        // Cancel drops an unchecking; OK keeps it and reconnects to the first box alone.
        second.findViewById(R.id.setting_select_item_choose).performClick();
        // Cancel must undo the unchecking, so the reopened list shows the second box checked
        // again.
        click(R.id.setting_select_cancel);
        click(R.id.setting_select);
        second = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, second.findViewById(R.id.setting_select_item_choose).getVisibility());
        second.findViewById(R.id.setting_select_item_choose).performClick();
        // OK keeps only the first box as selected and replaces the second entry in
        // select_device_list with "unselect". After reconnecting, on/off sends DATA_OFF with an
        // empty mask.
        click(R.id.setting_select_ok);
        assertEquals(Arrays.asList(AppHarness.PEER), UdpClient.selected_device_list);
        assertEquals("unselect", UdpClient.select_device_list.get(1));
        AppHarness.idleUntil(TcpClient::connected, 5000);
        click(R.id.on_offImageButton);
        box.expect(0, Constant.DATA_OFF);
    }

    @Test
    public void timersNeedAConnectedBox() {
        // With the TCP link closed, the timer setting shows a dialog and starts no screen; the
        // test then presses tv_ok.
        TcpClient.socket_close();
        click(R.id.setting_removeSet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies every ARGB pixel row by row, then lets ZXing binarise the luminance and decode
        // it; decode throws if it finds no code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private void share(int item) {
        // Opens the share dialog and presses one of its items.
        click(R.id.setting_share);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        AppHarness.idleUntil(() -> true, 0);
    }

    @Test
    public void shareShowsTheAppIdAsAQrCodeAndRemoveSetMakesANewOne() throws Exception {
        // Packs three bytes, low byte first: 12 + 34*256 + 56*65536 = 3678732, which the QR code
        // must show as "12,34,56".
        PreferenceUtils.putInt(main, "random", 12 | 34 << 8 | 56 << 16);
        share(R.id.tv_share);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_code).getVisibility());
        Bitmap code = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.core)).getDrawable()).getBitmap();
        assertEquals("12,34,56", decode(code));
        click(R.id.close_code);
        assertEquals(View.GONE, main.findViewById(R.id.rl_code).getVisibility());

        // Remove set asks through the shared prompt, and Yes replaces the id with a different
        // value.
        share(R.id.tv_removeSet);
        assertEquals(main.getString(R.string.remove_set), MainActivity.prompt_text.getText().toString());
        MainActivity.prompt_yes.performClick();
        assertNotEquals(12 | 34 << 8 | 56 << 16, MainActivity.getImei());
    }

    /** Scans a QR code holding the text with the import screen and hands its result back. */
    private void importCode(String text) throws Exception {
        share(R.id.tv_import);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The QR code is drawn into a frame the size of the preview that DeviceCamera reports.
        Camera.Size size = Camera.open().getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
        // The frame uses the NV21 layout: a width*height luminance plane followed by half as many
        // chroma bytes. Only the luminance is filled, with white, and dark modules are zeroed. For
        // a 640x480 preview the frame holds 460800 bytes, and the 240-pixel code starts at row
        // 120, column 160.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xFF);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    frame[(y + size.height / 4) * size.width + x + size.width / 4] = 0;
                }
            }
        }
        // Hands the frame to the preview callback the capture screen set on its mCamera; a decoded
        // code makes that screen finish with a result.
        shadowOf(ShadowCamera.getLastOpenedCameraId() >= 0 ? camera(capture) : null).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        AppHarness.idleUntil(() -> true, 0);
    }

    private static Camera camera(Activity capture) throws Exception {
        // getDeclaredField looks only at the activity's own class, so mCamera must be declared
        // there; both CameraActivity and CaptureActivity are read this way.
        java.lang.reflect.Field field = capture.getClass().getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(capture);
    }

    @Test
    public void importScansACodeAndStoresItOnlyOnConfirm() throws Exception {
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // 5000 is the id before the import; the test checks that it holds until the import is
        // confirmed.
        PreferenceUtils.putInt(main, "random", 5000);
        importCode("12,34,56");
        // A valid code only asks first; the id changes on Yes.
        assertEquals(main.getString(R.string.import_tip), MainActivity.prompt_text.getText().toString());
        assertEquals(5000, MainActivity.getImei());
        MainActivity.prompt_yes.performClick();
        assertEquals(12 | 34 << 8 | 56 << 16, MainActivity.getImei());

        // Two numbers, or a part that is not a number, give the error toast and keep the imported
        // id.
        importCode("12,34");
        assertEquals(main.getString(R.string.error_code), ShadowToast.getTextOfLatestToast());
        importCode("1,2,x");
        assertEquals(main.getString(R.string.error_code), ShadowToast.getTextOfLatestToast());
        assertEquals(12 | 34 << 8 | 56 << 16, MainActivity.getImei());
    }
}
