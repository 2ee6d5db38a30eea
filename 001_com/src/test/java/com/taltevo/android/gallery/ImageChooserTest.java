/*
 * Robolectric test of choosing an avatar from the album. It writes one JPEG to external storage
 * and registers Gallery as the media store, so every image query returns that single path. It then
 * taps through the profile editor, the chooser's folder list and the image grid. Once the pick is
 * confirmed, it checks that the cached user's avatar url is on the harness server's content path
 * and that the served bytes begin with 0xFF, the first byte of a JPEG file.
 */
package com.taltevo.android.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.user.profile.MyProfileEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10.3: the image chooser of the avatar's album choice lists the phone's pictures by folder and picks one. */
@RunWith(RobolectricTestRunner.class)
public class ImageChooserTest {

    /**
     * The path of the written picture; it is static because Robolectric constructs Gallery itself
     * and the provider reads the path from here.
     */
    private static String sPicture;
    private AppHarness app;

    /** The phone's media store: the pictures on its card. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, selection or order, answers one row that holds only
            // the DATA column: the file path the chooser groups into folders.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{sPicture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing; only queries are exercised.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
        // The parent folder's name, Camera, becomes the folder label asserted later.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/park.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 600x400 bitmap compressed as JPEG at quality 90 produces a real image file
            // the app can decode.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set before the provider is registered, so even its first query sees the path.
        sPicture = picture.getAbsolutePath();
        // Registered under MediaStore's authority, so the app's image queries reach Gallery
        // instead of Robolectric's default store.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Gallery.class));
        app.logon("13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void thePictureTakenFromTheAlbumBecomesMyAvatar() throws IOException {
        app.tap("我的");
        app.tap("layout_user_info");
        app.tap("info_portrait");
        app.tap("从相册选择");
        assertEquals(ImageChooserActivity.class, app.current().getClass());
        // The folder row shows its name and a count of one picture; the message prints every text
        // if the check fails.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Camera", "1张")));
        app.tap("Camera");
        assertEquals(ImageGridActivity.class, app.current().getClass());
        GridView grid = (GridView) app.find("image_multi_chooser_grid");
        // The grid holds exactly one cell, the one picture Gallery returns.
        assertEquals(1, grid.getChildCount());
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        // The click bypasses app.tap, so settle is called before the done button's count of 1 of 1
        // is read.
        app.settle();
        assertTrue(app.texts().toString(), app.texts().contains("完成(1/1)"));
        // the picked picture, cropped, is uploaded: the server keeps it (served under /content/<n>) as my avatar
        app.tap("完成(1/1)");
        assertEquals(MyProfileEditorActivity.class, app.current().getClass());
        String avatar = UserCacheSupport.get(app.current()).getAvatarUrl();
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:" + app.server.getPort() + "/content/"));
        try (InputStream in = new URL(avatar).openStream()) {
            // Reading the first byte fetches the file from the server; 0xFF shows JPEG bytes were
            // stored.
            assertEquals(0xFF, in.read());
        }
    }
}
