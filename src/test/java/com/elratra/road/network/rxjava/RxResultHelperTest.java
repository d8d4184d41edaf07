/*
 * Drives real ApiService.getEditor calls against the server started in setUp and records what a
 * BaseObserver subclass receives, in arrival order, into mEvents. A known writer id must yield the
 * unwrapped RespEditor followed by completion. An unknown id must reach onError as one
 * ServerException carrying the server's code and message. Each test waits on the number of
 * recorded events, so the assertions run only after the asynchronous call has delivered.
 */
package com.elratra.road.network.rxjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ApiService;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** handleResult() through a real ApiService call to the stand-in: code 200 gives data, others an error. */
@RunWith(RobolectricTestRunner.class)
public class RxResultHelperTest {
    /**
     * Holds events in the order the observer sees them: data objects, the "completed" marker or
     * errors. The index checks below rely on that order. JUnit makes a new instance for each test
     * method, so the list starts empty every time.
     */
    private final List<Object> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void successCodeDeliversDataOfTheRequestedWriter() {
        ApiService.getInstance().getEditor("603").subscribe(new BaseObserver<RespEditor>(new BaseMvpPresenter<>()) {
            @Override
            public void onNext(RespEditor editor) {
                mEvents.add(editor);
            }

            @Override
            public void onCompleted() {
                mEvents.add("completed");
            }
        });
        // Waits for two events, the data and the completion marker, so the casts and index reads
        // below never run on a short list.
        TestServer.idleMainUntil(() -> mEvents.size() == 2);

        RespEditor editor = (RespEditor) mEvents.get(0);
        assertEquals("603", editor.getId());
        assertEquals("马骁", editor.getRealName());
        assertEquals("completed", mEvents.get(1));
    }

    @Test
    public void otherCodeBecomesServerExceptionWithCodeAndMsg() {
        ApiService.getInstance().getEditor("999").subscribe(new BaseObserver<RespEditor>(new BaseMvpPresenter<>()) {
            @Override
            public void onNext(RespEditor editor) {
                mEvents.add(editor);
            }

            @Override
            public void onError(Throwable e) {
                // Records the raw Throwable before super.onError passes it on. The assertions
                // expect it to be a ServerException already, and the very same object that then
                // reaches the typed overload at index 1.
                mEvents.add(e);
                super.onError(e);
            }

            @Override
            public void onError(ServerException e) {
                mEvents.add(e);
            }
        });
        TestServer.idleMainUntil(() -> mEvents.size() == 2);

        ServerException e = (ServerException) mEvents.get(0);
        assertSame(e, mEvents.get(1));
        assertEquals(204, e.getErrCode());
        assertEquals("内容不存在：999", e.getMessage());
    }
}
