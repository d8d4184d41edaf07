/*
 * Drives DownloadManager against a local HTTP server and checks the results through its rows in
 * the content resolver. It covers a full download followed by removal, a pause and resume that
 * must continue with a Range request from the paused byte count, and EncryptUtil.encryptFile
 * applied twice, which restores the bytes. setUp starts a fresh server and manager for each test.
 * Downloads finish on other threads, so the tests poll rows with waitForRow. serve and the tests
 * share two latches: mGoOn holds the slow response at its halfway point until the test has paused,
 * and mSlowSent tells the test that the slow response has ended.
 */
package com.elberex.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Downloads through DownloadManager from a file server on 127.0.0.1 that answers Range requests.
 * "/slow/..." sends half of the file, waits for the test to let it go on, then sends the rest in
 * small pieces.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * The 64 KiB payload, 65536 bytes, served for every path and compared byte for byte with the
     * downloaded file.
     */
    private static final byte[] DATA = new byte[64 * 1024];
    /**
     * Sent with every response; a request whose If-Range differs from it gets the whole file from
     * byte 0.
     */
    private static final String ETAG = "\"chapter-1\"";

    static {
        // A fixed seed, so the payload is the same on every run.
        new Random(7).nextBytes(DATA);
    }

    /**
     * The Range header of each request that had one, in arrival order. It is written on server
     * threads and read by the test, hence the thread-safe list.
     */
    private final List<String> mRanges = new CopyOnWriteArrayList<>();
    /**
     * Released after pauseDownload so the slow response sends its second half; tearDown releases
     * it as well, so no server thread is left waiting.
     */
    private final CountDownLatch mGoOn = new CountDownLatch(1);
    /**
     * Counted down when the slow response ends, whether it finished or was cut off.
     */
    private final CountDownLatch mSlowSent = new CountDownLatch(1);
    private HttpServer mServer;
    private Context mContext;
    private DownloadManager mManager;

    @Before
    public void setUp() throws IOException {
        // Port 0 picks a free port on loopback; request() reads the real port back from
        // getAddress.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
        mContext = RuntimeEnvironment.getApplication();
        mManager = new DownloadManager(mContext.getContentResolver(), mContext.getPackageName());
    }

    @After
    public void tearDown() {
        // Frees a server thread still waiting in serve before the server is stopped.
        mGoOn.countDown();
        mServer.stop(0);
    }

    @Test
    public void enqueuedFileIsDownloadedAndRemoveDeletesRowAndFile() throws Exception {
        long id = mManager.enqueue(mContext, request("/audio/1.mp3"), null);

        // Status 200 with both byte counts at 65536 means the whole file arrived.
        ContentValues row = waitForRow(id, r -> r.getAsInteger("status") == 200);
        assertEquals(DATA.length, (long) row.getAsLong("current_bytes"));
        assertEquals(DATA.length, (long) row.getAsLong("total_bytes"));
        // The _data column holds the path of the downloaded file.
        File file = new File(row.getAsString("_data"));
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));

        // remove must drop the row and delete the file on disk.
        mManager.remove(id);
        assertNull(readRow(id));
        assertFalse(file.exists());
    }

    @Test
    public void pausedDownloadResumesFromItsBytesAndFinishes() throws Exception {
        long id = mManager.enqueue(mContext, request("/slow/2.mp3"), null);
        // Some of the first half has been stored, so the pause lands mid-download.
        waitForRow(id, r -> r.getAsLong("current_bytes") > 0);

        mManager.pauseDownload(id);
        // Only now does the server send the second half, after the pause has been requested.
        mGoOn.countDown();
        assertTrue(mSlowSent.await(10, TimeUnit.SECONDS));
        // The row has settled once current_bytes equals the file's length on disk; that count is
        // the offset that resume must ask from.
        ContentValues paused = waitForRow(id, r -> r.getAsString("_data") != null
                && r.getAsLong("current_bytes") == new File(r.getAsString("_data")).length());
        // 193 is the status expected for this paused row, which holds fewer than all of the bytes.
        assertEquals(193, (int) paused.getAsInteger("status"));
        assertTrue(paused.getAsLong("current_bytes") < DATA.length);

        mManager.resumeDownload(id);
        ContentValues row = waitForRow(id, r -> r.getAsInteger("status") == 200);
        assertArrayEquals(DATA, Files.readAllBytes(new File(row.getAsString("_data")).toPath()));
        // The last request must be the resume, asking for bytes=N- where N is the paused count,
        // e.g. bytes=32768- if the pause came exactly at the half.
        assertEquals("bytes=" + paused.getAsLong("current_bytes") + "-", mRanges.get(mRanges.size() - 1));
    }

    @Test
    public void encryptFileTogglesTheEncoding() throws Exception {
        File file = new File(mContext.getFilesDir(), "chapter.mp3");
        Files.write(file.toPath(), DATA);
        String path = file.getAbsolutePath();

        EncryptUtil.encryptFile(path);
        assertTrue(EncryptUtil.isEncrypt(path));
        byte[] encoded = Files.readAllBytes(file.toPath());
        // Only the first DATA.length bytes are compared, so the check holds even if encoding
        // changes the file's length.
        assertFalse(Arrays.equals(DATA, Arrays.copyOf(encoded, DATA.length)));

        // A second call reverses the first: isEncrypt turns false and the original bytes come back
        // unchanged.
        EncryptUtil.encryptFile(path);
        assertFalse(EncryptUtil.isEncrypt(path));
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
    }

    private DownloadManager.Request request(String path) {
        // The loopback address and the port chosen in setUp; the path selects normal or slow
        // serving.
        String url = "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setBookName("book");
        request.setChapter("chapter");
        request.setMD5(DownloadUtils.getMD5(url));
        request.setUrl(url);
        request.setBook_id("1");
        request.setChapter_id("11");
        request.setUserId("u1");
        return request;
    }

    private ContentValues readRow(long id) {
        // Reads the row straight from the provider by _id; the result is null once the row is
        // gone, as it is after remove.
        try (Cursor cursor = mContext.getContentResolver().query(DownloadManager.Impl.CONTENT_URI, null,
                "_id = ?", new String[]{String.valueOf(id)}, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            return values;
        }
    }

    /**
     * Downloads run on the pool; this polls the row, idling the main looper, for at most 10 s.
     */
    private ContentValues waitForRow(long id, Predicate<ContentValues> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        ContentValues row = null;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks queued on Robolectric's main looper, which would otherwise stay
            // pending, so work posted there can reach the row.
            shadowOf(Looper.getMainLooper()).idle();
            row = readRow(id);
            if (row != null && done.test(row)) {
                return row;
            }
            Thread.sleep(20);
        }
        // The message includes the last row seen, so a failure shows how far the download got.
        throw new AssertionError("row " + id + " never got there: " + row);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        String ifRange = exchange.getRequestHeaders().getFirst("If-Range");
        int from = 0;
        if (range != null) {
            mRanges.add(range);
            // An If-Range that differs from ETAG leaves from at 0, so the range is ignored and the
            // full file goes out with 200.
            if (ifRange == null || ETAG.equals(ifRange)) {
                // Strips "bytes=" and the trailing dash: "bytes=32768-" gives 32768.
                from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            }
        }
        exchange.getResponseHeaders().set("ETag", ETAG);
        // A request from 0 gets no Content-Range; a request from 32768 gets "bytes
        // 32768-65535/65536".
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (DATA.length - 1) + "/" + DATA.length);
        }
        // The length is the number of bytes left to send, so a resumed response is shorter by from
        // bytes.
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, DATA.length - from);
        // Only a request from byte 0 is slow; a resume from an offset is served in full at once.
        boolean slow = from == 0 && exchange.getRequestURI().getPath().startsWith("/slow/");
        try (OutputStream out = exchange.getResponseBody()) {
            if (!slow) {
                out.write(DATA, from, DATA.length - from);
                return;
            }
            int half = DATA.length / 2;
            out.write(DATA, 0, half);
            out.flush();
            // Waits for the test to pause the download, but goes on after 10 s in any case.
            mGoOn.await(10, TimeUnit.SECONDS);
            // Sends the second half in 1 KiB pieces with short sleeps so the paused client can
            // stop partway; 32768 is a multiple of 1024, so the last piece ends at the end of the
            // file.
            for (int i = half; i < DATA.length; i += 1024) {
                out.write(DATA, i, 1024);
                out.flush();
                Thread.sleep(10);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        } finally {
            // Signals in finally, so a write that was cut off still releases the waiting test.
            if (slow) {
                mSlowSent.countDown();
            }
        }
    }
}
