package app.net.core.rx;

import static org.junit.Assert.assertEquals;

import app.net.core.api.ApiClient;

import com.chat.chaliao.AppTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ErrorParserTest extends AppTest {

    private static Throwable failureOfUnknownTab() {
        return ApiClient.api().getDynamicList("nope", 0, 40, true).test().awaitDone(5, TimeUnit.SECONDS).errors().get(0);
    }

    @Test
    public void givesTheServersRefusalANetworkErrorOrTheMessage() throws Exception {
        assertEquals("Unknown tab: nope", ErrorParser.getMessage(failureOfUnknownTab()));
        server.stop(0);
        assertEquals("Network error: the server can't be reached", ErrorParser.getMessage(failureOfUnknownTab()));
        assertEquals("boom", ErrorParser.getMessage(new IllegalStateException("boom")));
    }
}
