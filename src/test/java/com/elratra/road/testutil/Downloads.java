package com.elratra.road.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadUtils;
import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.media.audio.download.DownloadSession;
import com.elratra.road.utils.UserUtils;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import stub.api.ApiServer;

/**
 * Shared steps of the download tests (issue 11): a fresh logged-in user, a bought book, the network
 * type, the download rows, and a gate that holds a chapter download half way.
 */
public final class Downloads {
    private Downloads() {
    }

    /**
     * Starts the stand-in, grants storage, forgets the download session of an earlier test (it keeps
     * the context it was first given) and logs a new phone number in.
     */
    public static RespUserInfo freshUser() {
        TestServer.start();
        try {
            Field instance = DownloadSession.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return Screens.loginAs(Screens.newPhone());
    }

    /** Orders the audio book through the app's ApiService; only a test marks it paid. */
    public static void buyAudio(String memberId, String audioId) {
        List<Object> done = new ArrayList<>();
        ApiService.getInstance().getOrder(memberId, audioId, "2", "1", "1").subscribe(done::add, done::add);
        TestServer.idleMainUntil(() -> !done.isEmpty());
        ApiServer server = TestServer.start();
        for (JsonObject order : server.getOrders()) {
            if (memberId.equals(order.get("memberId").getAsString()) && audioId.equals(order.get("goodsId").getAsString())) {
                order.addProperty("status", "1");
            }
        }
    }

    /** The book as the stand-in answers it to this user. */
    public static RespAudioDetail book(String audioId, String memberId) {
        List<RespAudioDetail> book = new ArrayList<>();
        ApiService.getInstance().getAudioDetail(audioId, memberId).subscribe(book::add, Throwable::printStackTrace);
        TestServer.idleMainUntil(() -> !book.isEmpty());
        return book.get(0);
    }

    /**
     * Queues one chapter the way AudioDetailActivity does (requestDownload), from url (the chapter's
     * own, or a Gate's); returns the row id.
     */
    public static long enqueue(RespAudioDetail book, int index, String url) {
        Context app = RuntimeEnvironment.getApplication();
        RespAudioChapter chapter = book.getList().get(index);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setBookName(book.getAudioTitle());
        request.setChapterCount(book.getList().size());
        request.setChapter(chapter.getFileName());
        request.setMD5(DownloadUtils.getMD5(chapter.getFxFileUrl()));
        request.setReader(book.getStudio());
        request.setSize(chapter.getSize());
        request.setBook_index(index);
        request.setIconUrl(book.getCoverFileUrl());
        request.setUrl(chapter.getFxFileUrl());
        request.setChapter_id(chapter.getId());
        request.setBook_id(book.getId());
        request.setIsBuy(book.getBuyFlag());
        request.setUserId(UserUtils.getUserId(app));
        return DownloadSession.get(app).getDownloadManager().enqueue(app, request, null);
    }

    /** ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, or -1 for no network. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The user's download rows in id order. */
    public static List<ContentValues> rows(String userId) {
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DownloadManager.Impl.CONTENT_URI,
                null, "download_user_id = ?", new String[]{userId}, "_id ASC")) {
            while (c.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, values);
                rows.add(values);
            }
        }
        return rows;
    }

    /** Idles the main looper until the user's rows satisfy done (at most about ten seconds). */
    public static List<ContentValues> waitRows(String userId, Predicate<List<ContentValues>> done) {
        List<List<ContentValues>> last = new ArrayList<>();
        TestServer.idleMainUntil(() -> {
            last.add(0, rows(userId));
            return done.test(last.get(0));
        });
        return last.get(0);
    }

    /** All rows finished (status 200) and count of them. */
    public static Predicate<List<ContentValues>> finished(int count) {
        return rows -> rows.size() == count && rows.stream().allMatch(r -> r.getAsInteger("status") == 200);
    }

    /**
     * A file server on 127.0.0.1 that relays the stand-in's chapter file: the first request of each
     * path gets half of it and is then held until release(); later requests get the whole file.
     */
    public static final class Gate implements AutoCloseable {
        private final HttpServer mServer;
        private final byte[] mData;
        private final CountDownLatch mRelease = new CountDownLatch(1);
        private final List<String> mHeld = new ArrayList<>();

        public Gate(String chapterUrl) throws IOException {
            try (InputStream in = new URL(chapterUrl).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                mData = out.toByteArray();
            }
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            mServer.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            mServer.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                boolean hold;
                synchronized (mHeld) {
                    hold = !mHeld.contains(path);
                    mHeld.add(path);
                }
                exchange.sendResponseHeaders(200, mData.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    int half = hold ? mData.length / 2 : mData.length;
                    out.write(mData, 0, half);
                    out.flush();
                    if (hold) {
                        mRelease.await(60, TimeUnit.SECONDS);
                        out.write(mData, half, mData.length - half);
                    }
                } catch (IOException | InterruptedException e) {
                    // the download was stopped
                }
            });
            mServer.start();
        }

        public String url(String name) {
            return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/audio/" + name;
        }

        public int size() {
            return mData.length;
        }

        public void release() {
            mRelease.countDown();
        }

        @Override
        public void close() {
            release();
            mServer.stop(0);
        }
    }

    /** Checks the latest dialog's message and presses its positive button. */
    public static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
