package com.elratra.road.mvp;

import static org.junit.Assert.assertEquals;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespHelp;
import com.elratra.road.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** How BaseObserver turns what a real ApiService call fails with into a ServerException. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private ServerException mError;

    @Before
    public void setUp() {
        TestServer.start();
    }

    private <T> void subscribe(Observable<T> observable) {
        observable.subscribe(new BaseObserver<T>(new BaseMvpPresenter<>()) {
            @Override
            public void onError(ServerException e) {
                mError = e;
            }
        });
        TestServer.idleMainUntil(() -> mError != null);
    }

    @Test
    public void httpErrorBodyGivesItsCodeAndMsg() {
        // the stand-in answers a page number that is no number with HTTP 400 and an ApiResponse body
        subscribe(ApiService.getInstance().getNewsList("abc", "10"));

        assertEquals(400, mError.getErrCode());
        assertEquals("pageNum 应为正整数：abc", mError.getMessage());
    }

    @Test
    public void codeCommaTextMessageIsSplit() {
        // an error raised while handling the reply, whose message carries "code,text"
        subscribe(ApiService.getInstance().getHelpList().map(help -> {
            throw new IllegalStateException("202," + help.getItems().get(0).getTitle());
        }));

        assertEquals(202, mError.getErrCode());
        assertEquals("如何购买内容？", mError.getMessage());
    }
}
