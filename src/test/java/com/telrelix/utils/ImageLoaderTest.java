/*
 * Runs ImageLoader end to end against a MockWebServer that serves one generated 30 by 20 PNG.
 * Tests load into views, load bitmaps off the main thread, save to files, and fetch sizes. Each
 * then polls with await, which also drains the main looper so main-thread callbacks can run.
 * RxManagerTest imports await.
 */
package com.telrelix.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanono.base.net.Rx.RxManagerTest.Result;
import com.quanono.base.utils.SpUtil;
import com.telrelix.R;
import com.telrelix.TextContent.MainActivityText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ImageLoader against a local image server serving a 30 x 20 PNG made here.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * Started once for the class in serveImage and shut down in stopServer.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void serveImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A fresh TYPE_INT_RGB image is all black; only its 30 by 20 size is checked.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path not ending in .png, such as /missing, gets a 404 for the failure cases.
                return request.getPath().endsWith(".png")
                        ? new MockResponse().setBody(new Buffer().write(png.toByteArray()))
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    static String url(String path) {
        return server.url(path).toString();
    }

    /** Runs the main looper until value gives something, for at most about 5 s. */
    public static <T> T await(Callable<T> value) throws Exception {
        // 500 rounds of a looper drain plus a 10 ms sleep bound the wait at about 5 s. value is
        // called once more at the end, so a result arriving during the last sleep still counts,
        // and a null return means nothing arrived.
        for (int i = 0; i < 500 && value.call() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.call();
    }

    @Test
    public void loadsPutTheImageIntoTheView() throws Exception {
        MainActivityText screen = Robolectric.buildActivity(MainActivityText.class).setup().get();
        ImageView byUrl = new ImageView(screen);
        ImageView fresh = new ImageView(screen);
        ImageView byRes = new ImageView(screen);
        for (ImageView view : new ImageView[]{byUrl, fresh, byRes}) {
            // Attaches each view to the screen with fixed 30 by 20 params, so the loader gets an
            // attached target of known size.
            screen.addContentView(view, new ViewGroup.LayoutParams(30, 20));
        }
        // The .png suffix makes the server send the image; load and loadPublic must both end with
        // a drawable set.
        ImageLoader.load(screen, url("/a.png"), byUrl);
        ImageLoader.loadPublic(screen, url("/b.png"), fresh);
        // a PNG among the app's own resources (from appcompat)
        ImageLoader.load(screen, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, byRes);

        // getDrawable stays null until the loader sets an image, which is what await waits for.
        assertNotNull(await(byUrl::getDrawable));
        assertNotNull(await(fresh::getDrawable));
        assertNotNull(await(byRes::getDrawable));
    }

    @Test
    public void bitmapOffTheMainThreadHasFullSizeOrIsNull() throws Exception {
        MainActivityText screen = Robolectric.buildActivity(MainActivityText.class).setup().get();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Runs the Bitmap overload on a worker thread while await keeps draining the main looper
        // on this one.
        Future<Bitmap> found = worker.submit(() -> ImageLoader.load(screen, url("/c.png")));
        Bitmap bitmap = await(() -> found.isDone() ? found.get() : null);
        assertEquals(30, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());

        // A 404 must give a null bitmap; missing.get would throw if the loader had thrown instead.
        Future<Bitmap> missing = worker.submit(() -> ImageLoader.load(screen, url("/missing")));
        // Maps "done" to true, because await treats null as not ready and the expected result here
        // is null.
        await(() -> missing.isDone() ? true : null);
        assertNull(missing.get());
        worker.shutdown();
    }

    @Test
    public void savedImageLandsInFilesDirWithItsPathInPreferences() throws Exception {
        MainActivityText screen = Robolectric.buildActivity(MainActivityText.class).setup().get();
        // Mounted external storage lets the save go ahead; the unmounted case below checks the
        // other branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageLoader.getSaveImagePath(screen, url("/d.png"), "42");
        // Once saved, the file path is stored in SpUtil under the id "42", which await polls for.
        String path = await(() -> SpUtil.getString("42", null));
        // The file lands in the external files dir, named after the id with a .png suffix.
        assertEquals(new File(screen.getExternalFilesDir(null), "42.png").getPath(), path);
        assertTrue(new File(path).length() > 0);

        // A name without a dot has no file type, so getFileType returns null.
        assertNull(ImageLoader.getFileType("noDot"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, saveBitmap must return null and toast the SD-card message
        // instead of writing.
        assertNull(ImageLoader.saveBitmap(screen, "43.png", new byte[]{1}));
        assertEquals("请检查SD卡是否可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageSizeGoesToSuccessOrError() throws Exception {
        MainActivityText screen = Robolectric.buildActivity(MainActivityText.class).setup().get();
        Result<ImageUtil> found = new Result<>();
        // The size arrives through ApiResultListener, so RxManagerTest's Result captures it; a 404
        // must go to error instead.
        ImageLoader.getImageSize(screen, url("/e.png"), found);
        ImageUtil size = (ImageUtil) await(found.value::get);
        assertEquals(30, size.getWidth());
        assertEquals(20, size.getHeight());

        Result<ImageUtil> missing = new Result<>();
        ImageLoader.getImageSize(screen, url("/missing"), missing);
        assertTrue(await(missing.value::get) instanceof Throwable);
    }
}
